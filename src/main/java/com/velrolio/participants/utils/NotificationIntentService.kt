/*
 * Schedules, cancels and posts a single reminder notification. The companion functions set or
 * clear an exact ten-minute wake-up alarm that targets NotificationReceiver, or start this service
 * with ACTION_FIRENOTIF after writing a profile destination into the shared App.goTo.
 * onHandleIntent passes that action to handleActionFireNotif. That method creates a notification
 * channel on Android O and later, then posts a notification that opens WelcomeActivity.
 */
package com.velrolio.participants.utils

import android.app.AlarmManager
import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.velrolio.participants.App
import com.velrolio.participants.R
import com.velrolio.participants.ui.welcome.WelcomeActivity

class NotificationIntentService : IntentService("NotificationIntentService") {

    companion object {

        /**
         * onHandleIntent compares incoming actions to this value, so startNotificationService must
         * set exactly this string for the notification to be posted.
         */
        private const val ACTION_FIRENOTIF = "i.apps.notifications"

        /**
         * Schedules the reminder broadcast ten minutes from now.
         */
        fun scheduleNotification(context: Context) {

            val notificationIntent = Intent(context, NotificationReceiver::class.java)
            // The receiver intent with request code 0 identifies the alarm, and AlarmManager
            // cancels an earlier alarm for an equal PendingIntent, so calling this again moves the
            // reminder rather than adding a second one.
            val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP uses wall-clock time and wakes the device, and the allow-while-idle
            // variant still fires in Doze; 10 * 60000 = 600,000 ms, which is ten minutes from the
            // current time.
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    (System.currentTimeMillis() + (10 * 60000)),
                    pendingIntent
            )
        }

        fun cancelNotification(context: Context) {

            val notificationIntent = Intent(context, NotificationReceiver::class.java)
            // This must build the same intent and request code 0 as scheduleNotification, or
            // cancel will not match the pending alarm and it will still fire.
            val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE
            )

            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(
                    pendingIntent
            )
        }

        fun startNotificationService(context: Context) {
            // The shared App.goTo is written before the service starts, so it already holds the
            // profile destination when the notification is posted.
            App.goTo = R.id.navigation_profile
            val intent = Intent(context, NotificationIntentService::class.java).apply {
                action = ACTION_FIRENOTIF
            }
            context.startService(intent)
        }
    }

    private val channelId = "i.apps.notifications"
    private val description = "safer notification"
    private val notificationTitle = "Rappel important :"
    private var eventName = "Safer"
    private var notificationContent = "Vous n’avez pas enregistré votre numéro de téléphone, voilà pourquoi c’est important de le faire…"

    /**
     * Both lateinit fields are assigned in handleActionFireNotif before use; notificationChannel
     * is assigned only on Android O and later.
     */
    lateinit var builder: Notification.Builder
    lateinit var notificationChannel: NotificationChannel

    private fun handleActionFireNotif() {

        val intent = Intent(this, WelcomeActivity::class.java)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O. Before O, the builder without a channel
        // id is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = NotificationChannel(channelId, description, NotificationManager.IMPORTANCE_HIGH).apply {
                enableLights(true)
                enableVibration(false)
            }
            notificationManager.createNotificationChannel(notificationChannel)
            builder = Notification.Builder(this, channelId)
                .setContentTitle(notificationTitle)
                .setContentText(notificationContent)
                .setSmallIcon(R.drawable.safer_placeholder)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        }
        else {
            builder = Notification.Builder(this)
                .setContentTitle(notificationTitle)
                .setContentText(notificationContent)
                .setSmallIcon(R.drawable.safer_placeholder)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        }

        val note: Notification = builder.build()
        // This is a plain assignment, so it replaces any flags the builder set with auto-cancel
        // alone, and tapping the notification removes it.
        note.flags = Notification.FLAG_AUTO_CANCEL
        // The fixed id 1234 makes each new post replace the previous reminder instead of stacking.
        notificationManager.notify(1234, note)
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or any other action does nothing.
        when (intent?.action) {
            ACTION_FIRENOTIF -> handleActionFireNotif()
        }
    }
}
