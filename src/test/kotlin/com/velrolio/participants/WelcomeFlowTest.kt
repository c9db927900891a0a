/*
 * Follows a participant from the event list, through sign-in or profile completion, to the home
 * screen, using the real activities, repositories and local database. Helpers read the server's
 * copy of the user and count rows in the local saferuser table, so tests check both sides. settle
 * pumps the main looper repeatedly with short sleeps so results posted from background threads get
 * handled. nextStarted pops launches in order, so two started calls in a row check two launches in
 * sequence.
 */
package com.velrolio.participants

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.velrolio.participants.data.local.Database
import com.velrolio.participants.data.repositories.EventRepository
import com.velrolio.participants.data.repositories.UserRepository
import com.velrolio.participants.models.SaferEvent
import com.velrolio.participants.models.SaferUser
import com.velrolio.participants.models.remote.UserData
import com.velrolio.participants.ui.ask_phone.AskPhoneActivity
import com.velrolio.participants.ui.complete_profile.CompleteProfileActivity
import com.velrolio.participants.ui.navigation_engine.NavigationEngineActivity
import com.velrolio.participants.ui.welcome.EventItem
import com.velrolio.participants.ui.welcome.WelcomeActivity
import com.velrolio.participants.ui.welcome.WelcomeSecondActivity
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.utils.NotificationIntentService
import com.velrolio.participants.utils.PrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.time.Duration

class WelcomeFlowTest : AppTest() {

    /**
     * A getter, so each use fetches the repository from the current Koin graph instead of keeping
     * one across tests.
     */
    private val users get() = GlobalContext.get().get<UserRepository>()

    /**
     * Runs before each test, after which the shadow app reports fine location as granted.
     */
    @Before
    fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    private fun remoteUser() = runBlocking(Dispatchers.IO) { users.getRemoteUser().data!!.saferUser }

    /**
     * Counts rows in the local saferuser table straight through the database, to see whether a
     * user was stored or cleared.
     */
    private fun storedUsers() = runBlocking(Dispatchers.IO) {
        GlobalContext.get().get<Database>().query("SELECT * FROM saferuser", null).use { it.count }
    }

    /**
     * Fifty rounds of idle plus a 20 ms sleep give about a second for background threads to post
     * results and for the main looper to run them.
     */
    private fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun started(activity: Activity) = nextStarted(activity).component!!.className

    /**
     * An event that ended in the past, id 99, which the server does not list. Tests store it
     * locally to see whether the list drops it or, in SDK mode, picks it.
     */
    private val old = """{"id":99,"name":"Old Fest","starts_at":"2020-01-01T10:00:00.000Z","ends_at":"2020-01-02T10:00:00.000Z"}"""

    private fun event(json: String) = Gson().fromJson(json, SaferEvent::class.java)

    private fun storeOldFest() = runBlocking(Dispatchers.IO) { GlobalContext.get().get<EventRepository>().saveEvents(listOf(event(old))) }

    /**
     * Opens the list, waits for its three events and clicks the first row, Harbour Nights. This
     * must store event 3 and that event's referent number.
     */
    private fun pickHarbourNights(): WelcomeSecondActivity {
        val activity = start(WelcomeSecondActivity::class.java).get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_list_events)
        waitUntil { list.adapter!!.itemCount == 3 && list.childCount > 0 }
        list.getChildAt(0).performClick()
        assertEquals(3, PrefsUtils.getEventId())
        assertEquals("+33400000003", PrefsUtils.getReferentNumber())
        return activity
    }

    @Test
    fun theListDropsEventsNoLongerServedShowsTheEyeOnReusedRowsAndPickingSignedOutOpensSignIn() {
        // Old Fest is stored first, yet the list still ends with three items, so the stale event
        // is removed once the server's list arrives.
        storeOldFest()
        val activity = pickHarbourNights()
        assertEquals(CompleteProfileActivity::class.java.name, started(activity))

        // Rebinding an existing holder checks that bind resets the eye. It is hidden for an event
        // without an opening status and shown once opening_status is open.
        val row = activity.findViewById<RecyclerView>(R.id.recycler_view_list_events).findViewHolderForAdapterPosition(0) as EventItem
        val eye = row.itemView.findViewById<View>(R.id.eyes)
        row.bind(event(old))
        assertEquals(View.GONE, eye.visibility)
        row.bind(event(old.replace("}", ""","opening_status":"open"}""")))
        assertEquals(View.VISIBLE, eye.visibility)
    }

    @Test
    fun pickingAnEventSignedInOpensHomeUpdatesTheUserOnceAndAsksThePhoneOnce() {
        signIn()
        val activity = pickHarbourNights()
        assertEquals(NavigationEngineActivity::class.java.name, started(activity))
        assertEquals(AskPhoneActivity::class.java.name, started(activity))
        // Asking for the phone comes together with starting the reminder service and clearing
        // firstLaunch.
        assertEquals(NotificationIntentService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
        assertFalse(App.firstLaunch)
        // The event choice reaches the server in the background, so the test waits for the remote
        // user to hold 3. Only one local user row results.
        waitUntil { remoteUser().getCurrentEventId() == 3 }
        assertEquals(1, storedUsers())
        // after AskPhone's back, a later emission of the stored user neither updates nor asks again
        App.goTo = null
        // Saving a changed user both remotely and locally makes the stored user emit again. The
        // screen must neither send its own update back nor start another activity.
        val user = remoteUser().apply { setCurrentEventId(2) }
        runBlocking(Dispatchers.IO) { users.updateUser(UserData(user)); users.saveUser(user) }
        settle()
        // The remote value stays 2, so the activity did not push event 3 again.
        assertEquals(2, remoteUser().getCurrentEventId())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aUserWithAPhoneIsNotAskedForIt() {
        // Signing in with a phone skips the phone prompt and the reminder service, and leaves
        // firstLaunch set.
        signIn("0611223344")
        val activity = pickHarbourNights()
        assertEquals(NavigationEngineActivity::class.java.name, started(activity))
        waitUntil { remoteUser().getCurrentEventId() == 3 }
        settle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(shadowOf(activity).nextStartedService)
        assertTrue(App.firstLaunch)
    }

    @Test
    fun anExpiredTokenOnPickingSignsOut() {
        // A token the server rejects, plus a stored user. Picking still opens home and then the
        // profile form, while the token goes back to its default and the stored user is deleted.
        PrefsUtils.setToken("made-up")
        runBlocking(Dispatchers.IO) { users.saveUser(SaferUser(7, "Old", "", "", null, 3)) }
        val activity = pickHarbourNights()
        assertEquals(NavigationEngineActivity::class.java.name, started(activity))
        assertEquals(CompleteProfileActivity::class.java.name, started(activity))
        assertEquals("token", PrefsUtils.getToken())
        waitUntil { storedUsers() == 0 }
    }

    @Test
    fun inSdkModeASingleStoredEventIsPickedBeforeTheListRefreshes() {
        // In SDK mode with exactly one stored event, the activity picks it at start without
        // waiting for the list.
        App.isSdk = true
        storeOldFest()
        val port = server.port
        offline {
            // a server that takes the requests and never answers
            ServerSocket(port).use {
                // The port is held by a socket that never answers, so the chosen event can only be
                // the stored Old Fest, id 99.
                val activity = start(WelcomeSecondActivity::class.java).get()
                assertEquals(CompleteProfileActivity::class.java.name, started(activity))
                assertEquals(99, PrefsUtils.getEventId())
            }
        }
    }

    @Test
    fun olderWelcomeFollowsTheSpinnerChoiceOnlyOnceOneIsMade() {
        signIn()
        val activity = start(WelcomeActivity::class.java).get()
        val follow = activity.findViewById<View>(R.id.follow)
        // Before the spinner has a choice, follow only shows a toast.
        follow.performClick()
        assertEquals(app.getString(R.string.no_selected_item), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        val spinner = activity.findViewById<Spinner>(R.id.open_list_festival)
        waitUntil { spinner.adapter?.count == 3 }
        // Index 1 is event 2. settle lets the selection listener run before following.
        spinner.setSelection(1)
        settle()
        follow.performClick()
        assertEquals(2, PrefsUtils.getEventId())
        assertEquals("+33400000002", PrefsUtils.getReferentNumber())
        assertEquals(NavigationEngineActivity::class.java.name, started(activity))
        assertEquals(AskPhoneActivity::class.java.name, started(activity))
        waitUntil { remoteUser().getCurrentEventId() == 2 }
    }

    @Test
    fun completingTheProfileSignsInAndOpensHome() {
        val activity = start(CompleteProfileActivity::class.java).get()
        val photo = Uri.parse("content://gallery/photo/1")
        // The picked image resolves to a bundled PNG through the shadow content resolver, so the
        // picture is read from real bytes.
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { File("stubs/server/static/logo.png").inputStream() }
        activity.findViewById<View>(R.id.add_profile_image).performClick()
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        // Delivers the picker result with the registered URI, as the gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(photo))
        activity.findViewById<EditText>(R.id.pseudo).setText("Zoe")
        activity.findViewById<EditText>(R.id.phone).setText("0611223344")
        activity.findViewById<View>(R.id.validate).performClick()
        assertEquals(NavigationEngineActivity::class.java.name, started(activity))
        // Sign-in replaced the default token.
        assertNotEquals("token", PrefsUtils.getToken())
        assertEquals(1, storedUsers())
        val user = remoteUser()
        // A completed profile is created on event 1.
        assertEquals(listOf("Zoe", "0611223344", 1), listOf(user.getUsername(), user.getPhone(), user.getCurrentEventId()))
        assertTrue(user.getProfileImage().startsWith("data:image/jpeg;base64,"))
    }

    @Test
    fun aProfileThatCannotBeSavedClosesTheProgressAndSaysSo() {
        val activity = start(CompleteProfileActivity::class.java).get()
        // With the server unreachable, validation must end in the generic error toast. Each wait
        // step also advances the looper clock so delayed UI work runs.
        offline {
            activity.findViewById<View>(R.id.validate).performClick()
            waitUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                ShadowToast.getTextOfLatestToast() == "Une erreur est survenue, veuillez réesayer plus tard"
            }
            // The progress dialog is dismissed and no screen is opened.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aWidePictureIsScaledToFillTheWholeMask() {
        // A 400 by 300 picture against a 100 by 100 mask. Scaled to fill, the height 300 becomes
        // 100 and the width becomes about 133, so even the bottom row at y 99 is red.
        val mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        val picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        assertEquals(Color.RED, FunctionUtils.applyMask(picture, mask).getPixel(50, 99))
    }

    @Test
    fun skippingTheProfileSignsInWithEmptyFields() {
        val activity = start(CompleteProfileActivity::class.java).get()
        // Skipping still signs in, with an empty name and phone.
        activity.findViewById<View>(R.id.skip_step).performClick()
        assertEquals(NavigationEngineActivity::class.java.name, started(activity))
        val user = remoteUser()
        assertEquals(listOf("", ""), listOf(user.getUsername(), user.getPhone()))
    }

    @Test
    fun askPhoneBackForgetsTheDestinationAndValidateChoosesTheProfile() {
        // Back clears the pending destination, while validate sets it to the profile tab. Both
        // finish the prompt.
        App.goTo = R.id.navigation_info
        val back = start(AskPhoneActivity::class.java).get()
        back.findViewById<View>(R.id.back_ask_phone).performClick()
        assertNull(App.goTo)
        assertTrue(back.isFinishing)
        val ok = start(AskPhoneActivity::class.java).get()
        ok.findViewById<View>(R.id.validate_ask_phone).performClick()
        assertEquals(R.id.navigation_profile, App.goTo)
        assertTrue(ok.isFinishing)
    }

    /**
     * Reads the current destination of the home screen's NavController, which is the tab actually
     * shown.
     */
    private fun destination(activity: NavigationEngineActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination!!.id

    @Test
    fun homeOpensOnTheRequestedTabAndSwitchesBetweenItsFiveTabs() {
        signIn()
        // goTo makes home open on the profile tab instead of its first tab.
        App.goTo = R.id.navigation_profile
        storeEvents()
        val activity = start(NavigationEngineActivity::class.java).get()
        settle()
        assertEquals(R.id.navigation_profile, destination(activity))
        val tabs = listOf(R.id.navigation_alerts, R.id.navigation_info, R.id.navigation_zones,
            R.id.navigation_profile, R.id.navigation_partner)
        // The bottom menu holds the five tabs in this order.
        assertEquals(tabs, (0 until activity.navView.menu.size()).map { activity.navView.menu.getItem(it).itemId })
        // Each selection must move the NavController to the matching destination, without any
        // other activity being started.
        tabs.forEach {
            activity.navView.selectedItemId = it
            settle()
            assertEquals(it, destination(activity))
        }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun homeSendsASignedOutUserBackToTheEventList() {
        // With no one signed in, home hands over to the event list.
        storeEvents()
        val activity = start(NavigationEngineActivity::class.java).get()
        assertEquals(WelcomeSecondActivity::class.java.name, started(activity))
    }

    @Test
    fun homeInSdkModeHidesPartnersAndAsksBeforeClosing() {
        signIn()
        storeEvents()
        var closed = false
        // A specific API key puts home in SDK mode, and the closeSdk closure records that it was
        // called.
        App.specificApiKey = "key"
        App.closeSdk = { closed = true }
        try {
            val activity = start(NavigationEngineActivity::class.java).get()
            // The partners tab is hidden in this mode.
            assertFalse(activity.navView.menu.findItem(R.id.navigation_partner).isVisible)
            activity.findViewById<View>(R.id.back_sdk).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Êtes-vous sûr.e de vouloir quitter Safer ?",
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            assertFalse(closed)
            // Only confirming the dialog calls closeSdk, and only after the main looper runs.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(closed)
        } finally {
            // Reset so later tests do not keep this closure, which captures a local of this test.
            App.closeSdk = {}
        }
    }
}
