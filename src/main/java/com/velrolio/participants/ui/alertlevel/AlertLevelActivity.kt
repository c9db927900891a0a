/*
 * Lets the user pick one of three alert levels, stores the choice through PrefsUtils, then routes
 * to a recap screen. Each button saves its level and calls createAlert, which observes the event
 * for the stored event id and picks the destination: the zone recap for "inside" events, the
 * location recap only when both location permissions are granted and a GPS or network provider is
 * on, otherwise the zone recap. The activity finishes once it has navigated.
 */
package com.velrolio.participants.ui.alertlevel

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.velrolio.participants.Navigator
import com.velrolio.participants.databinding.ActivityAlertLevelBinding
import com.velrolio.participants.utils.PrefsUtils
import com.velrolio.participants.viewmodels.EventSaferViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlertLevelActivity : AppCompatActivity() {

    private val eventSaferViewModel by viewModel<EventSaferViewModel>()
    /**
     * Read once when the activity is constructed, so a later change to the stored event id is not
     * picked up here.
     */
    private val eventId = PrefsUtils.getEventId()

    /**
     * Opens a recap screen once the event loads, then closes this one; null event data opens
     * nothing.
     */
    private fun createAlert(){
        // The observer is tied to this activity's lifecycle, so results arriving after it is
        // destroyed are not delivered.
        eventSaferViewModel.getEvent(eventId).observe(this) { eventData ->
            if (eventData != null) {
                if (eventData.getEventType() == "inside"){
                    Navigator.openAlertRecapZone(this)
                }else{
                    // Example: an outside event with fine location granted but coarse denied fails
                    // this check and falls back to the zone recap.
                    if (checkPermissions() && isLocationEnabled()) {
                        Navigator.openAlertRecap(this)
                    }else{
                        Navigator.openAlertRecapZone(this)
                    }
                }
                // finish runs after either navigation, so going back does not return to the level
                // picker.
                finish()
            }
        }

    }

    private fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location counts as on when either provider is enabled.
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }

    private fun checkPermissions(): Boolean {
        // Both coarse and fine location must be granted; if either is missing the result is false.
        return if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
            false
        }
    }

    private lateinit var activityAlertLevel: ActivityAlertLevelBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityAlertLevel = ActivityAlertLevelBinding.inflate(layoutInflater)
        setContentView(activityAlertLevel.root)

        supportActionBar?.hide()

        activityAlertLevel.level1.setOnClickListener{
            // The level is saved before createAlert so the recap screen it opens can read it from
            // PrefsUtils.
            PrefsUtils.setAlertLevel(1)
            createAlert()
        }
        activityAlertLevel.level2.setOnClickListener{
            PrefsUtils.setAlertLevel(2)
            createAlert()
        }
        activityAlertLevel.level3.setOnClickListener{
            PrefsUtils.setAlertLevel(3)
            createAlert()
        }
    }
}
