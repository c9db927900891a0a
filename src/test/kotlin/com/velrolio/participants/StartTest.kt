/*
 * Opens the launcher activity and checks that it loaded the configuration and filled the event
 * list from the server. The configuration, the adapter's three events and the first laid-out row
 * all arrive asynchronously, so a single wait covers all three. Only then does it check the stored
 * logo address, the order of the event names and the first row's eye icon.
 */
package com.velrolio.participants

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrolio.participants.ui.welcome.EventListAdapter
import com.velrolio.participants.ui.welcome.WelcomeSecondActivity
import com.velrolio.participants.utils.PrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun launcherLoadsTheConfigurationAndListsTheEventsWithTheirEyes() {
        val activity = start(WelcomeSecondActivity::class.java).get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_list_events)
        waitUntil { list.adapter!!.itemCount == 3 && list.childCount > 0 && App.applicationType == 1 }

        // The logo address is the base URL with its v1/ segment replaced by the static logo path.
        assertEquals(server.baseUrl.replace("v1/", "static/logo.png"), PrefsUtils.getAppLogo())
        assertEquals(listOf("Harbour Nights", "Le Club Intérieur", "Summer Beach Festival"),
            (list.adapter as EventListAdapter).currentList.map { it.getName() })
        val row = list.getChildAt(0)
        assertEquals("Harbour Nights", row.findViewById<TextView>(R.id.title_event).text.toString())
        // The first event's row shows the eye icon.
        assertEquals(View.VISIBLE, row.findViewById<ImageView>(R.id.eyes).visibility)
    }
}
