/*
 * Drives the reminder and chat features under Robolectric through the app's own services,
 * repositories, view models and activities. The reminder test runs its steps in a fixed order:
 * schedule and cancel the alarm, call the receiver by hand, start the service it queued, then read
 * the posted notification. Each step uses what the one before it recorded. The chat tests first
 * seed the local store through ChatRepository, then open ChatActivity and read the screen back
 * from the RecyclerView rows. Polling is exercised by advancing the main looper's clock rather
 * than by waiting in real time.
 */
package com.velrolio.participants

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrolio.participants.data.repositories.ChatRepository
import com.velrolio.participants.models.ChatMessage
import com.velrolio.participants.ui.chat.ChatActivity
import com.velrolio.participants.ui.welcome.WelcomeActivity
import com.velrolio.participants.utils.NotificationIntentService
import com.velrolio.participants.utils.NotificationReceiver
import com.velrolio.participants.viewmodels.ChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ReminderAndChatTest : AppTest() {

    @Test
    fun reminderIsScheduledTenMinutesAheadCancelledAndPostsTheNotificationThatOpensWelcome() {
        // The shadow records alarms set through the real AlarmManager, so the schedule can be read
        // back without waiting for it to fire.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Taken before scheduling, so the offset below is at least the ten-minute delay. For
        // example, a trigger 600200 ms after this gives 600200, inside the 600000..605000 window,
        // which allows five seconds of slack.
        val before = System.currentTimeMillis()
        NotificationIntentService.scheduleNotification(app)
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertTrue(alarm.triggerAtTime - before in 600000..605000)
        // The alarm's PendingIntent must target NotificationReceiver, which is what turns the
        // alarm into the service start checked below.
        assertEquals(NotificationReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        NotificationIntentService.cancelNotification(app)
        // Cancelling must leave no alarm queued at all, not just replace the old one.
        assertNull(alarms.peekNextScheduledAlarm())

        // Calling onReceive directly with an empty Intent plays the part of the alarm firing. The
        // receiver must set the destination tab to the profile and start
        // NotificationIntentService.
        NotificationReceiver().onReceive(app, Intent())
        assertEquals(R.id.navigation_profile, App.goTo)
        // nextStartedService pops the recorded start, so the intent is taken once and reused to
        // build the service.
        val started = shadowOf(app).nextStartedService
        assertEquals(NotificationIntentService::class.java.name, started.component!!.className)
        // Robolectric does not run started services by itself. create and startCommand drive the
        // lifecycle with this intent, flags 0 and start id 1.
        Robolectric.buildService(NotificationIntentService::class.java, started).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is posted asynchronously, so the test polls for id 1234 before reading
        // it.
        waitUntil { notifications.getNotification(1234) != null }
        val note = notifications.getNotification(1234)
        assertEquals("Rappel important :", note.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(WelcomeActivity::class.java.name, shadowOf(note.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun chatShowsStoredMessagesPollsAtTheRefreshRateAndSendsTypedMessages() {
        val chat = GlobalContext.get().get<ChatRepository>()
        // Reads the server's copy of the chat as message texts only, to compare with what the
        // screen shows.
        fun remote() = runBlocking(Dispatchers.IO) { chat.getChatMessages() }.data!!.messages.map { it.message }
        signIn()
        // A single message is stored before the activity opens, so the first list can only come
        // from local storage.
        runBlocking(Dispatchers.IO) { chat.saveMessages(listOf(ChatMessage(90000, "Stored hello", "2020-01-01T00:00:00.000Z"))) }
        val activity = start(ChatActivity::class.java).get()
        val list = activity.findViewById<RecyclerView>(R.id.messages_list)
        // Collects the texts of the rows currently laid out. Each row is a TextView, and only
        // attached children are counted.
        fun shown() = List(list.childCount) { (list.getChildAt(it) as TextView).text.toString() }
        waitUntil { shown() == listOf("Stored hello") }

        // Posts straight to the server, outside the UI, so this message can reach the screen only
        // through polling.
        runBlocking(Dispatchers.IO) { chat.sendMessage("From the team") }
        // Advancing the main looper ten seconds runs the refresh callbacks due in that span.
        // Afterwards the list holds only the server's message, so a polled result replaces the
        // stored list rather than being appended to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        waitUntil { shown() == listOf("From the team") }

        val input = activity.findViewById<EditText>(R.id.message_input)
        val send = activity.findViewById<View>(R.id.send_button)
        // A message of only spaces must be ignored, so after both clicks the only new row is
        // Hello.
        input.setText("   ")
        send.performClick()
        input.setText("Hello")
        send.performClick()
        waitUntil { shown() == listOf("From the team", "Hello") }
        // The input is cleared after a successful send.
        assertEquals("", input.text.toString())
        // The server holds the same two texts, so the send went out and was not only shown
        // locally.
        assertEquals(listOf("From the team", "Hello"), remote())
    }

    @Test
    fun chatRecreatedHoldsEachStoredMessageOnceAndStopsPollingWhenClosed() {
        runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<ChatRepository>().saveMessages(listOf(ChatMessage(90000, "Stored hello", "2020-01-01T00:00:00.000Z")))
        }
        // signed out, so every poll fails and only the stored messages reach the screen
        val controller = start(ChatActivity::class.java)
        // Kept across the recreate below. If the new activity loaded the stored message into this
        // list again, its size would become 2 and the assert would fail.
        val messages = controller.get().getViewModel<ChatViewModel>().messages
        waitUntil { messages.isNotEmpty() }
        // recreate runs a configuration-change cycle, creating a new activity instance on the same
        // controller.
        controller.recreate()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.messages_list)
        waitUntil { list.childCount == 1 }
        assertEquals(1, messages.size)
        // Once the activity is destroyed, its handler must hold no pending refresh runnable, so
        // polling has stopped.
        controller.pause().stop().destroy()
        assertFalse(activity.mainHandler.hasCallbacks(activity.mainRunnable))
    }
}
