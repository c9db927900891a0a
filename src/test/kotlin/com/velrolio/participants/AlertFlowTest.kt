/*
 * Robolectric tests that drive the app's alert screens against the test API server. They check
 * which screen follows each choice, which help requests the server holds, and the dialogs and
 * notification shown. Each test signs in, picks an event and sometimes a GPS fix, then starts
 * activities through AppTest and waits on the looper with waitUntil. requestOpen checks from
 * outside whether a request is open, and nextStarted reads the intent each screen launches.
 */
package com.velrolio.participants

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.data.remote.RemoteService
import com.velrolio.participants.data.repositories.AlertRepository
import com.velrolio.participants.models.remote.AlertData
import com.velrolio.participants.models.remote.AlertHelpRequestData
import com.velrolio.participants.ui.alertlevel.AlertLevelActivity
import com.velrolio.participants.ui.alertrecap.AlertRecapActivity
import com.velrolio.participants.ui.alertrecap.AlertRecapZoneActivity
import com.velrolio.participants.ui.alertsecurityverification.AlertSecurityVerificationActivity
import com.velrolio.participants.ui.navigation_engine.NavigationEngineActivity
import com.velrolio.participants.ui.securityverification.SecurityVerificationActivity
import com.velrolio.participants.utils.PrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AlertFlowTest : AppTest() {

    /**
     * A getter rather than a stored value, so every use reads the Koin context current at that
     * moment; AppTest stops Koin after each test.
     */
    private val koin get() = GlobalContext.get()
    /**
     * Screens are compared by class name against the component of each started intent.
     */
    private val recap = AlertRecapActivity::class.java.name
    private val recapZone = AlertRecapZoneActivity::class.java.name

    /**
     * Stores the event id first, then signs in through AppTest, which saves the token. Finally it
     * copies the server's events into Room so that screens reading local events find this one.
     */
    private fun signIn(eventId: Int) {
        PrefsUtils.setEventId(eventId)
        signIn()
        storeEvents()
    }

    /**
     * Grants both location permissions and turns on location and the GPS provider, then simulates
     * a GPS fix that the shadow LocationManager reports to the app.
     */
    private fun locateAt(lat: Double, lon: Double) {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon })
    }

    /** True when the stand-in holds an open help request for the signed-in user. */
    private fun requestOpen() = runBlocking(Dispatchers.IO) {
        // Probes by sending an update with AlertData(1, null, null, null) and counts SUCCESS as
        // open, so each probe is itself an update. It relies on the server failing updates when no
        // request is open.
        koin.get<AlertRepository>().updateAlert(AlertHelpRequestData(AlertData(1, null, null, null))).status ==
            DataResult.Status.SUCCESS
    }

    /**
     * Fails the test with a cast error when no dialog was shown or the latest one is not an
     * AppCompat AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun levelButtonsStoreTheLevelAndOpenTheRecapForTheEventAndLocation() {
        // Signed in at event 1, with no location fix yet.
        signIn(1)
        fun press(button: Int, level: Int): String {
            // A fresh activity is started for each press, because each press finishes the screen.
            val controller = start(AlertLevelActivity::class.java)
            val activity = controller.get()
            activity.findViewById<View>(button).performClick()
            assertEquals(level, PrefsUtils.getAlertLevel())
            // the system stops a finishing screen, so the recap must be on its way by then
            if (!activity.isFinishing) waitUntil { activity.isFinishing }
            // Destroying the controller before the next press keeps only one level screen alive at
            // a time.
            controller.pause().stop().destroy()
            return nextStarted(activity).component!!.className
        }
        // Without a fix, the level leads to the zone recap.
        assertEquals(recapZone, press(R.id.level_1, 1))
        locateAt(48.8566, 2.3522)
        // With a fix near event 1, the level leads straight to the recap.
        assertEquals(recap, press(R.id.level_2, 2))
        PrefsUtils.setEventId(2)
        // The fix is the same but event 2 is selected, and the result is the zone recap again: the
        // choice depends on the stored event as well as on having a fix.
        assertEquals(recapZone, press(R.id.level_3, 3))
    }

    @Test
    fun zoneRecapListsOnlyTheCurrentEventZonesOpensTheRecapForTheChosenOneAndDials() {
        signIn(2)
        // Reads every adapter item; an adapter that is not yet set counts as no zones.
        fun zones(spinner: Spinner) = List(spinner.adapter?.count ?: 0) { spinner.adapter.getItem(it) }
        val other = start(AlertRecapZoneActivity::class.java).get().findViewById<Spinner>(R.id.open_list_zone)
        // Event 2 has only this one zone; the wait lets the zones load from the server.
        waitUntil { zones(other) == listOf("Cloakroom") }
        PrefsUtils.setEventId(1)
        // A new screen is started after switching to event 1, and it must show that event's zones
        // instead.
        val activity = start(AlertRecapZoneActivity::class.java).get()
        val spinner = activity.findViewById<Spinner>(R.id.open_list_zone)
        waitUntil { "Blue Tent" in zones(spinner) }
        // Exactly these two zones in this order, with event 2's zone excluded.
        assertEquals(listOf("Blue Tent", "First Aid Point"), zones(spinner))
        spinner.setSelection(1)
        // Waits until the spinner reports the new position before validating.
        waitUntil { spinner.selectedItemPosition == 1 }
        activity.findViewById<View>(R.id.validate_zone).performClick()
        val opened = nextStarted(activity)
        assertEquals(recap, opened.component!!.className)
        // The test expects index 1, First Aid Point, to carry zone id 12 in the intent.
        assertEquals(12, opened.getIntExtra("zone_id", 0))
        // The zone screen is finishing, but its views still take clicks, so the dial buttons are
        // tried after this.
        assertTrue(activity.isFinishing)
        // nextStartedActivity takes intents off a queue in order, and nextStarted already took the
        // recap intent, so each read here gets the dial intent from that click.
        for ((button, number) in listOf(R.id.button_15 to "tel:15", R.id.button_18 to "tel:18")) {
            activity.findViewById<View>(button).performClick()
            val dial = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals(number, dial.dataString)
        }
    }

    @Test
    fun recapShowsTheLevelCreatesTheZoneRequestAndUpdatesItWithTheChosenTarget() {
        signIn(1)
        // The level is stored before the screen starts, because the screen reads it for the label.
        PrefsUtils.setAlertLevel(2)
        // The zone id is passed as the zone_id extra, the same way the zone screen sends it.
        val controller = start(AlertRecapActivity::class.java, Intent(app, AlertRecapActivity::class.java).putExtra("zone_id", 11))
        // Taken after setup, so the timing below counts from a started screen.
        val started = System.currentTimeMillis()
        val activity = controller.get()
        val label = activity.findViewById<TextView>(R.id.alert_level)
        assertEquals("Niveau 2 : j'ai besoin d'aide – alerte envoyée", label.text.toString())
        // The label's tint for level 2 is checked as one exact ARGB value.
        assertEquals(0xFFEF6C00.toInt(), label.backgroundTintList!!.defaultColor)
        // The screen creates the request itself; the test only waits for the server to hold it.
        waitUntil { requestOpen() }

        activity.findViewById<View>(R.id.radio_someone_else).performClick()
        activity.findViewById<View>(R.id.validate_radio_group).performClick()
        // Validating swaps the question panel for the completed one, which shows the chosen
        // answer.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.include_info_complementary_alert).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.include_info_complementary_alert_complete).visibility)
        assertEquals("Pour quelqu'un d'autre", activity.findViewById<TextView>(R.id.radio_result).text.toString())

        // Holds the test for just over eleven seconds and relies on the screen sending its update
        // of the request within that time; the 12-second timeout leaves one second of margin.
        waitUntil(12000) { System.currentTimeMillis() - started > 11000 }
        // Closing the request returns its final state, which the test reads to see what the screen
        // sent.
        val closed = runBlocking(Dispatchers.IO) { koin.get<RemoteService>().deleteHelpRequest().body() }
        // The body is read as a Gson tree, so the check needs only the help_request object and its
        // requested_for field.
        val request = Gson().toJsonTree(closed).asJsonObject["help_request"].asJsonObject
        assertEquals("requested_for_someone_else", request["requested_for"].asString)
        controller.pause().stop().destroy()
    }

    @Test
    fun recapCreatesTheRequestAtTheLastPositionAndCancelClosesItOnlyWhenConfirmed() {
        signIn(1)
        // A fix near event 1 and no zone, so the recap creates the request from the fix alone.
        locateAt(48.8566, 2.3522)
        val controller = start(AlertRecapActivity::class.java)
        val activity = controller.get()
        waitUntil { requestOpen() }

        // Back asks for confirmation. The neutral button dismisses it, leaving the screen open and
        // the request in place.
        activity.onBackPressed()
        latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        assertFalse(activity.isFinishing)
        assertTrue(requestOpen())

        activity.findViewById<View>(R.id.cancel_alert).performClick()
        // Only the cancel dialog's positive button finishes the screen and closes the request.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
        assertFalse(requestOpen())
        controller.pause().stop().destroy()
    }

    @Test
    fun recapFarFromTheEventShowsTheTooFarDialogWhoseOkGoesHome() {
        signIn(1)
        // A fix the test expects to be too far from event 1.
        locateAt(43.2965, 5.3698)
        val activity = start(AlertRecapActivity::class.java).get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = latestDialog()
        // The message is matched by its opening words only.
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Selon votre position"))
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        assertEquals(NavigationEngineActivity::class.java.name, nextStarted(activity).component!!.className)
        assertTrue(activity.isFinishing)
        // The too-far path creates no request.
        assertFalse(requestOpen())
    }

    @Test
    fun recapUpdateErrorEndsTheAlertWithTheCompletionNotificationAndGoesHome() {
        signIn(1)
        locateAt(48.8566, 2.3522)
        val activity = start(AlertRecapActivity::class.java).get()
        waitUntil { requestOpen() }
        // Closes the request without the screen knowing, so the screen's next update fails.
        runBlocking(Dispatchers.IO) { koin.get<AlertRepository>().closeAlert() }

        // The failure must show within 12 seconds, so the screen's update is expected to run
        // within that time.
        waitUntil(12000) { activity.isFinishing }
        assertEquals(NavigationEngineActivity::class.java.name, nextStarted(activity).component!!.className)
        // The completion notification is looked up by the id the screen posts it with.
        val note = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(12345)
        assertEquals("Votre demande est désormais finie", note.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun securityVerificationClosesOnAcceptAndContinuesToTheRecapForTheLocationState() {
        // No sign-in here; this screen is checked on its own.
        val accepted = start(AlertSecurityVerificationActivity::class.java).get()
        accepted.findViewById<View>(R.id.accept_security_verification).performClick()
        assertTrue(accepted.isFinishing)
        // Accepting only closes the screen and starts nothing.
        assertNull(shadowOf(accepted).nextStartedActivity)

        // Cancel also closes the screen but then continues, and the returned class shows where it
        // goes.
        fun proceed(): String {
            val activity = start(AlertSecurityVerificationActivity::class.java).get()
            activity.findViewById<View>(R.id.cancel_security_verification).performClick()
            assertTrue(activity.isFinishing)
            return nextStarted(activity).component!!.className
        }
        // With no fix, the next screen is the zone recap.
        assertEquals(recapZone, proceed())
        locateAt(48.8566, 2.3522)
        // With a fix near the event, the next screen is the recap.
        assertEquals(recap, proceed())
        // Location is switched off while the simulated fix remains, and the zone recap comes back,
        // so disabled location counts as no fix.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        assertEquals(recapZone, proceed())

        // The non-alert verification screen uses the same cancel button id.
        assertNotNull(start(SecurityVerificationActivity::class.java).get().findViewById<View>(R.id.cancel_security_verification))
    }
}
