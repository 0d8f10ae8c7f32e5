package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralreza.app.R
import com.ralreza.app.data.Note
import com.ralreza.app.ui.MainActivity

/**
 * The app's notifications: a pinned note keeps an ongoing one under its id; a reminder is posted
 * under the same id with tag [REMINDER_TAG], so the two never replace each other.
 */
class NotificationHelper(private val context: Context) {
    @JvmField val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Creates the two channels; creating an existing channel again changes nothing. */
    fun createChannels() {
        notificationManager.createNotificationChannels(
            listOf(
                NotificationChannel(PINNED_CHANNEL, context.getString(R.string.channel_pinned), NotificationManager.IMPORTANCE_LOW),
                NotificationChannel(REMINDER_CHANNEL, context.getString(R.string.channel_reminders), NotificationManager.IMPORTANCE_HIGH),
            )
        )
    }

    fun showPinned(note: Note) {
        val notification = Notification.Builder(context, PINNED_CHANNEL)
            .setSmallIcon(android.R.drawable.ic_menu_edit)
            .setContentTitle(note.title)
            .setContentText(note.description)
            .setOngoing(true)
            .build()
        notificationManager.notify(note.id.toInt(), notification)
    }

    /** Removes the pinned notification of note [id]. */
    fun cancel(id: Int) = notificationManager.cancel(id)

    /** Shows the reminder of [note]; a tap opens MainActivity with the note's noty://reminder/<id> data. */
    fun showReminder(note: Note) {
        val open = PendingIntent.getActivity(
            context,
            note.id.toInt(),
            Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.parse("noty://reminder/${note.id}")
            },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = Notification.Builder(context, REMINDER_CHANNEL)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(note.title)
            .setContentText(note.description)
            .setCategory(Notification.CATEGORY_REMINDER)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(REMINDER_TAG, note.id.toInt(), notification)
    }

    companion object {
        private const val PINNED_CHANNEL = "pinned_notes"
        private const val REMINDER_CHANNEL = "reminders"
        const val REMINDER_TAG = "reminder"
    }
}
