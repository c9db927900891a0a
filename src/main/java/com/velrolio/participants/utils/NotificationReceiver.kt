/*
 * A broadcast receiver that hands each alarm straight to the notification service and ignores the
 * intent's contents.
 */
package com.velrolio.participants.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the reminder alarm set by NotificationIntentService.scheduleNotification.
 */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        NotificationIntentService.startNotificationService(context)
    }
}
