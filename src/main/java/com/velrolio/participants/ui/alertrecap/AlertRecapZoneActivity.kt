/*
 * Lets the user pick one zone of the current event from a spinner and then opens the alert recap
 * for that zone. setZoneList observes the zones from ZoneSaferViewModel and, on each successful
 * result, rebuilds a list of zone names and a name-to-id map, then gives the spinner a new
 * adapter. Picking an item stores its name in zoneSelected, and the validate button turns that
 * name back into an id through the map before navigating. Other buttons close the screen or open
 * the dialer.
 */
package com.velrolio.participants.ui.alertrecap

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.orhanobut.logger.Logger
import com.velrolio.participants.App
import com.velrolio.participants.Navigator
import com.velrolio.participants.R
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.databinding.ActivityAlertRecapZoneBinding
import com.velrolio.participants.models.SaferZone
import com.velrolio.participants.utils.PrefsUtils
import com.velrolio.participants.utils.resolveStringResource
import com.velrolio.participants.viewmodels.ZoneSaferViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlertRecapZoneActivity : AppCompatActivity() {
    var zoneSelected = ""
    /**
     * Keyed by zone name, so if two zones share a name, the later one's id overwrites the earlier
     * one.
     */
    private var zoneIdMap = HashMap<String, Int>()
    /**
     * Read once, when the activity object is constructed.
     */
    private val eventId = PrefsUtils.getEventId()
    private val zoneSaferViewModel: ZoneSaferViewModel by viewModel()
    private lateinit var activityAlertRecapZone: ActivityAlertRecapZoneBinding

    private fun setZoneList() {
        val zonesList = ArrayList<String>()

        // The observer follows this activity's lifecycle and can fire many times; zonesList is
        // shared with the selection listener below.
        zoneSaferViewModel.getEventZone(eventId).observe(this) { result ->
            Logger.d(result)
            when (result.status) {
                DataResult.Status.ERROR -> {
                    Log.e("error:", result.toString())
                }

                DataResult.Status.SUCCESS -> {
                    result.data?.let { data ->
                        zonesList.clear()
                        zoneIdMap.clear()
                        data.forEach {
                            zonesList.add(it.getName())
                            zoneIdMap[it.getName()] = it.getId()
                        }

                        val adapter = ArrayAdapter(
                            this@AlertRecapZoneActivity,
                            android.R.layout.simple_spinner_item,
                            zonesList
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_custom_row)
                        activityAlertRecapZone.openListZone.adapter = adapter
                    }
                }

                else -> {}
            }
        }

        activityAlertRecapZone.openListZone.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // The adapter wraps this same list, so spinner positions match list indexes:
                    // with zones A (id 4) and B (id 9), position 1 gives "B", and validating then
                    // yields id 9.
                    zoneSelected = zonesList[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityAlertRecapZone = ActivityAlertRecapZoneBinding.inflate(layoutInflater)
        setContentView(activityAlertRecapZone.root)
        supportActionBar?.hide()

        // Must come after the binding is inflated, because setZoneList uses openListZone.
        setZoneList()

        activityAlertRecapZone.closeBtn.setOnClickListener {
            finish()
        }

        // Message resource per application type
        activityAlertRecapZone.textSaferAlertZone.text = resolveStringResource(
            this,
            App.applicationType,
            mapOf(
                0 to R.string.alert_zone_main_text1,
                1 to R.string.alert_zone_main_text1_bis
            )
        )

        activityAlertRecapZone.validateZone.setOnClickListener {
            // If zoneSelected matches no key in the map, the lookup returns null and the click
            // does nothing.
            val selectedZoneResponse = zoneIdMap[zoneSelected]
            selectedZoneResponse?.let { zoneId ->
                Navigator.openAlertRecapForZone(this, zoneId)
                finish()
            }
        }
        activityAlertRecapZone.button15.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still
            // places the call and no call permission is needed.
            val phoneNumber = Uri.parse("tel:15")
            val dial = Intent(Intent.ACTION_DIAL, phoneNumber)
            startActivity(dial)
        }
        activityAlertRecapZone.button18.setOnClickListener {
            val phoneNumber = Uri.parse("tel:18")
            val dial = Intent(Intent.ACTION_DIAL, phoneNumber)
            startActivity(dial)
        }
    }
}
