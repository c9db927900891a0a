/*
 * Checks the dialog that FunctionUtils.observeEventTiming shows for events in each opening state:
 * none for an open event, the closing message, the start or end dates, today's hours or the next
 * ones. It also checks what the dialog's button does in app and SDK mode. Nine events are stored
 * in Room before each test, then checked against a GoldRuleActivity through an
 * EventSaferViewModel.
 */
package com.velrolio.participants

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.velrolio.participants.data.repositories.EventRepository
import com.velrolio.participants.models.SaferEvent
import com.velrolio.participants.ui.goldrule.GoldRuleActivity
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.viewmodels.EventSaferViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import kotlin.concurrent.thread

class EventTimingTest : AppTest() {

    private val repository get() = GlobalContext.get().get<EventRepository>()

    /**
     * Builds a SaferEvent from server JSON. A null hours or message argument becomes the literal
     * null in the template, which Gson reads as an absent value.
     */
    private fun event(id: Int, status: String, starts: String = "2020-01-01T10:00:00.000Z",
                      ends: String = "2099-12-31T23:00:00.000Z", hours: String? = null, message: String? = null) =
        Gson().fromJson("""{"id":$id,"name":"E$id","starts_at":"$starts","ends_at":"$ends","opening_status":"$status",
            "opening_hours":${hours?.let { """{"from_date":"2020-01-01","hours":$it}""" }},
            "exceptional_closing_message":${message?.let { "\"$it\"" }}}""", SaferEvent::class.java)

    /**
     * The lower-case weekday name of today plus the given number of days, in the form the hours'
     * day field uses, so the hours stay relative to the day the test runs.
     */
    private fun day(plus: Long) = LocalDate.now().plusDays(plus).dayOfWeek.name.lowercase()

    @Before
    fun saveEvents() {
        val evening = """[{"start":"18:00","end":"23:00"}]"""
        val events = listOf(
            event(1, "open"),
            event(2, "closed_temporarily", message = "Closed because of the storm."),
            event(3, "closed_temporarily"),
            event(4, "closed", starts = "2099-12-31T10:00:00.000Z", ends = "2100-01-02T18:30:00.000Z"),
            event(5, "closed", ends = "2021-09-30T23:00:00.000Z"),
            event(6, "closed", hours = """[{"day":"${day(0)}","openings":[{"start":"10:00","end":"12:00"},{"start":"14:00","end":"16:00"}]}]"""),
            event(7, "closed", hours = """[{"day":"${day(2)}","openings":$evening},{"day":"${day(3)}","openings":$evening}]"""),
            event(8, "closed", hours = """[{"day":"any","openings":$evening}]"""),
            event(9, "closed", hours = """[{"day":"${day(5)}","openings":$evening}]"""),
        )
        // The Room write runs on its own thread and is joined, which keeps it off the test's main
        // thread and finishes it before any test starts.
        thread { repository.saveEvents(events) }.join()
    }

    /**
     * Lazy, so the activity starts inside the test, after the events are stored.
     */
    private val activity by lazy { start(GoldRuleActivity::class.java).get() }
    private val viewModel by lazy { EventSaferViewModel(repository) }

    /** Runs the timing check of the event on the activity and returns the dialog it shows. */
    private fun dialogFor(id: Int, on: GoldRuleActivity = activity): AlertDialog {
        // Remembered so that the wait below accepts only a dialog shown by this call.
        val before = ShadowDialog.getLatestDialog()
        FunctionUtils.observeEventTiming(id, on, on, viewModel)
        waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun message(id: Int) = dialogFor(id).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun openEventShowsNothingAndClosedForNowShowsItsMessageOrTheDefault() {
        // Nothing is asserted until the view model has delivered event 1, so a missing dialog
        // means none was shown.
        FunctionUtils.observeEventTiming(1, activity, activity, viewModel)
        var loaded = false
        viewModel.getEvent(1).observe(activity) { loaded = true }
        waitUntil { loaded }
        assertNull(ShadowDialog.getLatestDialog())

        assertEquals("Closed because of the storm.", message(2))
        // Showing a closing dialog also clears showAskPhone.
        assertFalse(App.showAskPhone)
        assertEquals("Fermeture exceptionnelle du service Safer. \nA très bientôt !", message(3))
    }

    @Test
    fun eventOutsideItsDatesShowsWhenItStartsOrEnded() {
        // Event 4 starts in the future, so the message gives both its start and its end.
        assertEquals("Le service safer n'est pas actif actuellement.\nIl sera disponible le 31/12/2099 à 10:00" +
            " et se termine le 02/01/2100 à 18:30.", message(4))
        // Event 5 has ended, so the message gives only its end.
        assertEquals("Le service safer a pris fin le 30/09/2021 à 23:00. \nA très bientôt !", message(5))
    }

    @Test
    fun closedEventShowsTodaysHoursOrTheNextOpeningWithinFourDaysOrThatItIsClosed() {
        // Event 6 has two openings today, and both appear.
        message(6).let {
            assertTrue(it, it.startsWith("Le service safer n'est pas actif actuellement."))
            assertTrue(it, it.contains("10:00 à 12:00") && it.contains("14:00 à 16:00"))
        }
        // Event 7 first opens two days out, and the day name follows est with no space.
        message(7).let { assertTrue(it, it.startsWith("Le prochain service safer est${day(2)}") && it.contains("18:00 à 23:00")) }
        // Event 8's day is any, which the test expects to produce the colon form of the
        // next-service message.
        message(8).let { assertTrue(it, it.startsWith("Le prochain service safer est:") && it.contains("18:00 à 23:00")) }
        // Event 9 opens five days out, beyond the window, so it reads as closed.
        assertEquals("Le service Safer est actuellement fermée", message(9))
    }

    @Test
    fun okLeavesTheAppOrClosesTheSdk() {
        // Outside the SDK, OK finishes the activity and sets showAskPhone back to true.
        dialogFor(5).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        waitUntil { activity.isFinishing }
        assertTrue(App.showAskPhone)

        var closed = false
        App.isSdk = true
        // In SDK mode, OK calls closeSdk instead of finishing.
        App.closeSdk = { closed = true }
        val sdkActivity = start(GoldRuleActivity::class.java).get()
        dialogFor(2, sdkActivity).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        waitUntil { closed }
        assertFalse(sdkActivity.isFinishing)
        // resetState does not reset closeSdk, so the test puts back a no-op.
        App.closeSdk = {}
    }
}
