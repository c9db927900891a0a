package com.velrolio.participants

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import com.velrolio.participants.App.Companion.dataStore
import com.velrolio.participants.data.repositories.EventRepository
import com.velrolio.participants.data.repositories.UserRepository
import com.velrolio.participants.models.remote.LoginData
import com.velrolio.participants.models.remote.LoginSentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.ApiServer

/**
 * Runs the real App under Robolectric against the API stand-in, with fresh preferences and statics.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        val server: ApiServer = ApiServer().start().also { System.setProperty("api.base.url", it.baseUrl) }
    }

    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun resetState() {
        runBlocking { app.dataStore.edit { it.clear() } }
        App.goTo = null
        App.isSdk = false
        App.specificApiKey = null
        App.firstLaunch = true
        App.showAskPhone = true
        App.applicationType = 0
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Lets the main looper and the app's background work run until the condition holds. */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            Thread.sleep(20)
        }
    }

    /** Signs in through the app's repository at event 1, so the stand-in knows the stored token. */
    fun signIn(phone: String = "") = runBlocking(Dispatchers.IO) {
        val users = GlobalContext.get().get<UserRepository>()
        users.login(LoginData(LoginSentData(phone, 1, "", "Zoe"))).data!!.also { users.saveToken(it.token) }.saferUser
    }

    /** Stores the stand-in's events in Room, as the welcome screen does. */
    fun storeEvents() = GlobalContext.get().get<EventRepository>().run {
        runBlocking(Dispatchers.IO) { saveEvents(getRemoteEvent().data!!.saferEvents) }
    }

    /** Runs [block] with the API stand-in stopped, as when the network is down. */
    fun offline(block: () -> Unit) {
        val port = server.port
        server.stop()
        try {
            block()
        } finally {
            server.start(port)
        }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** The next activity the given one started, by class name, waiting for it. */
    fun nextStarted(activity: Activity): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }
}
