/*
 * Exercises the tabs of the home screen, NavigationEngineActivity, mostly one tab per test. The
 * tabs helper signs in and loads events through the app's own view models and waits for both to
 * finish. It then sets event 1 and only after that starts the activity, so the tab reads data
 * already stored. find waits for a fragment to inflate the requested view. Outgoing intents are
 * read with nextStarted, and dialogs and toasts through Robolectric's shadows.
 */
package com.velrolio.participants

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.data.repositories.PartnerRepository
import com.velrolio.participants.data.repositories.UserRepository
import com.velrolio.participants.models.PartnerCategory
import com.velrolio.participants.models.remote.LoginData
import com.velrolio.participants.models.remote.LoginSentData
import com.velrolio.participants.ui.alertlevel.AlertLevelActivity
import com.velrolio.participants.ui.goldrule.GoldRuleActivity
import com.velrolio.participants.ui.navigation_engine.NavigationEngineActivity
import com.velrolio.participants.ui.zone.ZoneDetailActivity
import com.velrolio.participants.utils.NotificationIntentService
import com.velrolio.participants.utils.PrefsUtils
import com.velrolio.participants.viewmodels.EventSaferViewModel
import com.velrolio.participants.viewmodels.UserSaferViewModel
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class TabsTest : AppTest() {

    /** Signs in and loads the events through the app's view models, then opens the tabs (event 1) on [tab]. */
    private fun tabs(tab: Int, picture: String = server.baseUrl.replace("v1/", "static/event.png")): NavigationEngineActivity {
        val koin = GlobalContext.get()
        // Each LiveData gets an empty observer so it stays active while the test waits on its
        // result.
        val events = koin.get<EventSaferViewModel>().also { vm -> vm.getEvent().observeForever {} }
        // The picture defaults to the server's event image address. One test passes an empty
        // string to sign in without a picture.
        val login = koin.get<UserSaferViewModel>().login(LoginData(LoginSentData("0611223344", 1, picture, "Alice")))
        login.observeForever {}
        waitUntil { events.finishedSaving && login.value?.status == DataResult.Status.SUCCESS }
        PrefsUtils.setEventId(1)
        // Setting the bottom navigation's selected item switches to that tab's fragment.
        return start(NavigationEngineActivity::class.java).get().also { it.navView.selectedItemId = tab }
    }

    /**
     * Fragments inflate after the tab switch, so the lookup waits until the id is in the view
     * hierarchy.
     */
    private fun <T : View> NavigationEngineActivity.find(id: Int): T {
        waitUntil { findViewById<T>(id) != null }
        return findViewById(id)
    }

    private fun TextView.str() = text.toString().trim()

    @Test
    fun infoTabShowsTheEventTextAndPictureAndOpensTheGoldRule() {
        val activity = tabs(R.id.navigation_info)
        val text = activity.find<TextView>(R.id.evenement_security_text)
        val image = activity.find<ImageView>(R.id.evenement_image)
        // Waiting for the drawable's intrinsic width to equal the view's width makes sure the
        // event picture has loaded, not just that the text arrived.
        waitUntil { text.text.isNotEmpty() && image.drawable?.intrinsicWidth == image.width }
        assertEquals("Three days of music on the beach. Safer teams are on site.", text.str())
        activity.find<View>(R.id.safer_rule).performClick()
        assertEquals(GoldRuleActivity::class.java.name, nextStarted(activity).component!!.className)
    }

    @Test
    fun zonesTabListsTheEventZonesAndOpensTheirDetail() {
        val activity = tabs(R.id.navigation_zones)
        val list = activity.find<RecyclerView>(R.id.recycler_view_zones)
        // Event 1 has two zones. Clicking the second row must pass its id, 12, under zone_id.
        waitUntil { list.childCount == 2 }
        assertEquals(listOf("Blue Tent", "First Aid Point"),
            (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.zone_name).str() })
        list.getChildAt(1).performClick()
        val intent = nextStarted(activity)
        assertEquals(ZoneDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(12, intent.getIntExtra("zone_id", 0))

        // The detail screen is started with that same intent, so it loads zone 12 from the extra.
        val detail = start(ZoneDetailActivity::class.java, intent).get()
        val name = detail.findViewById<TextView>(R.id.zone_name)
        waitUntil { name.text.isNotEmpty() }
        assertEquals("First Aid Point", name.str())
        assertEquals("By the north entrance.", detail.findViewById<TextView>(R.id.zone_description).str())
        // Retries the click until performClick returns true, which happens only once the plan
        // button has a click listener.
        waitUntil { detail.findViewById<View>(R.id.festival_plan).performClick() }
        val plan = nextStarted(detail)
        assertEquals(Intent.ACTION_VIEW, plan.action)
        assertEquals("https://static.example.com/events/1/plan.pdf", plan.dataString)
        // The close button finishes the detail activity.
        detail.findViewById<View>(R.id.close_btn).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun partnersTabShowsOneSectionPerCategoryAndOpensThePartnerPage() {
        // a category the server no longer lists is dropped
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<PartnerRepository>().savePartners(listOf(PartnerCategory("Old", listOf()))) }
        // The stale Old category saved beforehand must be gone once the server's list arrives,
        // leaving exactly two sections: Health, then Transport.
        val activity = tabs(R.id.navigation_partner)
        val sections = activity.find<RecyclerView>(R.id.recycler_view_partner_with_sections)
        waitUntil { sections.childCount == 2 }
        val cards = (0..1).map { sections.getChildAt(it).findViewById<RecyclerView>(R.id.recycler_view_partner) }
        assertEquals(listOf("Health", "Transport"), (0..1).map { sections.getChildAt(it).findViewById<TextView>(R.id.title).str() })
        // Each section's inner list fills separately, with two cards and one card.
        waitUntil { cards[0].childCount == 2 && cards[1].childCount == 1 }
        // A partner card opens the partner's site with ACTION_VIEW.
        cards[0].getChildAt(1).performClick()
        val intent = nextStarted(activity)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://partners.example.com/nightcare", intent.dataString)
    }

    @Test
    fun profileTabShowsTheUserAndSendsTheChangesThenRechecksTheTiming() {
        // A reminder is scheduled first so the test can check below that changing the event
        // removes it.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        NotificationIntentService.scheduleNotification(app)
        assertNotNull(alarms.peekNextScheduledAlarm())
        val activity = tabs(R.id.navigation_alerts)
        // Event 2 is Le Club Intérieur, so the profile spinner must open on it.
        PrefsUtils.setEventId(2)
        // The tab is switched after the event is set, so the profile loads with event 2.
        activity.navView.selectedItemId = R.id.navigation_profile
        val username = activity.find<EditText>(R.id.username)
        val phone = activity.find<EditText>(R.id.userphone)
        val spinner = activity.find<Spinner>(R.id.open_list_festival_profil)
        val photo = activity.find<ImageView>(R.id.profile_image)
        // Three festivals in the spinner and the photo's CENTER scale type together mark the
        // profile as fully loaded.
        waitUntil { spinner.adapter?.count == 3 && photo.scaleType == ImageView.ScaleType.CENTER }
        assertEquals("Alice", username.str())
        assertEquals("0611223344", phone.str())
        assertEquals("Le Club Intérieur", spinner.selectedItem)
        // The data rule line stays hidden unless applicationType is 1, as the type-one test below
        // shows.
        assertEquals(View.GONE, activity.find<View>(R.id.data_rule_profile).visibility)

        username.setText("Bob")
        phone.setText("0699887766")
        // Index 2 is event 3. Validating shows that event's notice in an AlertDialog and stores
        // its id and referent number.
        spinner.setSelection(2)
        // No dialog exists yet, so the one found after the click comes from validation.
        assertNull(ShadowDialog.getLatestDialog())
        activity.find<View>(R.id.validate_profile).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("Closed today because of the storm warning.",
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.str())
        assertEquals(3, PrefsUtils.getEventId())
        assertEquals("+33400000003", PrefsUtils.getReferentNumber())
        // Changing the event cancels the reminder scheduled at the start.
        assertNull(alarms.peekNextScheduledAlarm())
        val user = runBlocking { GlobalContext.get().get<UserRepository>().getRemoteUser() }.data!!.saferUser
        assertEquals(listOf("Bob", "0699887766", 3), listOf(user.getUsername(), user.getPhone(), user.getCurrentEventId()))
        // The picture is sent as a base64 JPEG data URI.
        assertTrue(user.getProfileImage().startsWith("data:image/jpeg;base64,"))

        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))
        // With an unknown token the second validation fails. The generic error toast appears, and
        // after the looper runs on, no dialog is left showing.
        PrefsUtils.setToken("unknown")
        activity.find<View>(R.id.validate_profile).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Une erreur est survenue, veuillez réesayer plus tard" }
        looper.idleFor(Duration.ofSeconds(1))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun profileOfAUserWithoutPictureWhoseEventIsNoLongerListedOpensOnTheFirstFestival() {
        // Exceptions thrown on other threads would not fail the test on their own, so they are
        // collected and asserted empty.
        val crashes = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            // An empty picture signs in with no profile image.
            val activity = tabs(R.id.navigation_alerts, picture = "")
            // Event 99 is not among the three listed, so the spinner must fall back to its first
            // entry, Summer Beach Festival, without crashing.
            PrefsUtils.setEventId(99)
            activity.navView.selectedItemId = R.id.navigation_profile
            val spinner = activity.find<Spinner>(R.id.open_list_festival_profil)
            val username = activity.find<EditText>(R.id.username)
            waitUntil { spinner.adapter?.count == 3 && username.str() == "Alice" }
            // A short real-time sleep followed by an idle lets background work post back to the
            // main thread before the checks.
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Summer Beach Festival", spinner.selectedItem)
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            // Puts the previous handler back so other tests keep their normal crash behaviour.
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun profileValidatedBeforeTheUserHasLoadedOnlySaysSo() {
        // Events are stored locally, but the unknown token means the user never loads. Validating
        // can then only show the error toast and no dialog.
        storeEvents()
        PrefsUtils.setToken("unknown")
        val activity = start(NavigationEngineActivity::class.java).get().also { it.navView.selectedItemId = R.id.navigation_profile }
        activity.find<View>(R.id.validate_profile).performClick()
        assertEquals("Une erreur est survenue, veuillez réesayer plus tard", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun profileTabOfTypeOneShowsTheDataRuleWithItsMailAction() {
        // Type one is set before the tabs open so the profile shows the data rule.
        App.applicationType = 1
        val activity = tabs(R.id.navigation_profile)
        activity.find<View>(R.id.data_rule_profile).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.notif_data_rule_profile),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button starts a chooser whose EXTRA_INTENT is the mail intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val mail = nextStarted(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:dpo@municipality.example", mail.dataString)
    }

    @Test
    fun alertsTabAsksForHelpOrShowsTheOtherLayoutForTypeOne() {
        val activity = tabs(R.id.navigation_alerts)
        activity.find<View>(R.id.ask_help).performClick()
        assertEquals(AlertLevelActivity::class.java.name, nextStarted(activity).component!!.className)
        // The default alerts layout has no application image.
        assertNull(activity.findViewById(R.id.image_application))

        // With type one set, a newly started activity inflates the other alerts layout, which has
        // the image.
        App.applicationType = 1
        val other = start(NavigationEngineActivity::class.java).get()
        assertNotNull(other.find<ImageView>(R.id.image_application))
    }
}
