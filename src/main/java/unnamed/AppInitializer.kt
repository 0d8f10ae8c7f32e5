package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

/** The app's start-up work, run in the background from NotyApplication.onCreate. */
class AppInitializer(private val app: Application) {
    /** Creates the notification channels, then reschedules the stored reminders (alarms die with the process). */
    suspend fun initialize() {
        NotificationHelper(app).createChannels()
        ReminderScheduler.rescheduleAllReminders(app)
    }
}

/**
 * The block NotyApplication hands to launch: runs [initializer]. [app], [completion] and
 * [kind] are what the compiled lambda carried (owner, continuation, arity tag); running needs none.
 */
@Suppress("UNUSED_PARAMETER")
class AppInitTask(
    private val initializer: AppInitializer,
    app: Application,
    completion: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A failed start-up is logged; nothing else waits on it.
        try {
            initializer.initialize()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("AppInitTask", "App initialization failed", e)
        }
    }
}

/** The activities that exist now, in creation order, and the one in front. */
class ActivityTracker(capacity: Int) {
    val alive = ArrayList<Activity>(capacity)
    var resumed: Activity? = null
}

/** Keeps [tracker] in step with the activities' lifecycle. */
class ActivityLifecycleAdapter(private val tracker: ActivityTracker) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { tracker.alive += activity }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) { tracker.resumed = activity }
    override fun onActivityPaused(activity: Activity) { if (tracker.resumed === activity) tracker.resumed = null }
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) { tracker.alive -= activity }
}
