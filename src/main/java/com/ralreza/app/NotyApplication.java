/*
 * Hooks an activity tracker into lifecycle callbacks at process start, then runs app
 * initialization on an IO-dispatched coroutine so onCreate returns without waiting for it.
 */
package com.ralreza.app;

import android.app.Application;

import unnamed.ActivityLifecycleAdapter;
import unnamed.ActivityTracker;
import unnamed.AppInitializer;
import unnamed.AppInitTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class NotyApplication extends Application {
    /**
     * Set once to 0 by the static initializer below and fixed after that.
     */
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ActivityTracker activityTracker = new ActivityTracker(13);
        // Registered before initialization is launched, so the first activity's lifecycle events
        // are caught even while background setup runs.
        registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter(activityTracker));
        AppInitializer appInitializer = new AppInitializer(this);
        // Run app initialization in the background
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new AppInitTask(appInitializer, this, null, 29));
    }
}
