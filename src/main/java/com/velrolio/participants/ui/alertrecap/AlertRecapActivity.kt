/*
 * Drives the screen shown while a help alert is active. On creation it reads the alert level and
 * an optional zone id, creates an alert for that zone or for the device's last known position, and
 * then re-sends updates every ten seconds. Each update waits on a background thread, then on the
 * UI thread sends level, position or zone and updateCible, and observes the view model's LiveData.
 * A non-null success schedules the next update, a timeout shows a no-connection warning, and other
 * errors end the alert with a notification and a return home. Cancel and back press both go
 * through a confirmation that closes the alert.
 */
package com.velrolio.participants.ui.alertrecap

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.orhanobut.logger.Logger
import com.velrolio.participants.App
import com.velrolio.participants.Navigator
import com.velrolio.participants.R
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.databinding.ActivityAlertRecapBinding
import com.velrolio.participants.databinding.IncludeInfoComplementaryAlertBinding
import com.velrolio.participants.databinding.IncludeInfoComplementaryAlertCompleteBinding
import com.velrolio.participants.models.remote.AlertData
import com.velrolio.participants.models.remote.AlertHelpRequestData
import com.velrolio.participants.models.remote.AlertHelpRequestReceivedData
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.utils.PrefsUtils
import com.velrolio.participants.utils.resolveStringResource
import com.velrolio.participants.viewmodels.AlertSaferViewModel
import com.velrolio.participants.viewmodels.EventSaferViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlertRecapActivity : AppCompatActivity() {

    private val alertSaferViewModel by viewModel<AlertSaferViewModel>()
    private val eventSaferViewModel by viewModel<EventSaferViewModel>()
    private lateinit var mLocationManager: LocationManager

    /**
     * eventId, referentNumber and alertLevel are read from PrefsUtils once, when the activity
     * instance is built, so later preference changes are not seen by this screen.
     */
    private val eventId = PrefsUtils.getEventId()

    /**
     * Last position sent to the server. It starts at 0.0 and keeps its previous value whenever
     * permissions are missing or no provider has a cached location.
     */
    var longitude: Double = 0.0
    var latitude: Double = 0.0

    /**
     * Target sent with every update. updateTargetAlert sets it to "requested_for_me" or
     * "requested_for_someone_else", and the default is the former.
     */
    var updateCible: String = "requested_for_me"
        private set

    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    private var referentNumber = PrefsUtils.getReferentNumber()

    /**
     * Chooses the level label and tint in onCreate, and is sent with every create and update
     * request.
     */
    var alertLevel: Int = PrefsUtils.getAlertLevel()
        private set

    lateinit var notificationManager : NotificationManager
    lateinit var notificationChannel : NotificationChannel

    lateinit var builder : Notification.Builder
    private val channelId = "i.apps.notifications"
    private val description = "safer notification"

    private val notificationTitle = "Safer"
    private var eventName = "Safer"
    private val notificationContent = "Votre demande est désormais finie"


    /**
     * LiveData and observer of the most recent update request. Each cycle replaces both, and the
     * observer removes itself through these fields once it handles a success with data or a final
     * error.
     */
    private lateinit var observerLiveData: Observer<DataResult<AlertHelpRequestReceivedData?>>
    private lateinit var livedata: LiveData<DataResult<AlertHelpRequestReceivedData?>>
    private var thread: Thread? = null

    private lateinit var activityAlertRecap: ActivityAlertRecapBinding
    private lateinit var includeInfoComplementaryAlert: IncludeInfoComplementaryAlertBinding

    private lateinit var includeInfoComplementaryAlertComplete: IncludeInfoComplementaryAlertCompleteBinding

    /**
     * Maps the checked radio button's label text to updateCible, then swaps the selection panel
     * for the summary panel. With nothing checked (id -1), nothing changes and the selection panel
     * stays visible. A label matching neither string falls back to "requested_for_me".
     */
    private fun updateTargetAlert(){
        val selectedRadioButtonId = includeInfoComplementaryAlert.radioGroupSelect.checkedRadioButtonId

        if(selectedRadioButtonId != View.NO_ID){
            val selectedRadioButton = findViewById<RadioButton>(selectedRadioButtonId)
            val selectedTargetLabel = selectedRadioButton.text.toString()

            if(selectedTargetLabel == getString(R.string.alert_for_me)){
                updateCible = "requested_for_me"
                includeInfoComplementaryAlertComplete.radioResult.text = getString(R.string.alert_for_me)
            } else if(selectedTargetLabel == getString(R.string.alert_for_someone_else)){
                updateCible = "requested_for_someone_else"
                includeInfoComplementaryAlertComplete.radioResult.text = getString(R.string.alert_for_someone_else)
            } else {
                updateCible = "requested_for_me"
                includeInfoComplementaryAlertComplete.radioResult.text = getString(R.string.alert_for_me)
            }

            includeInfoComplementaryAlert.root.visibility = View.GONE
            includeInfoComplementaryAlertComplete.root.visibility = View.VISIBLE
        }
    }

    /**
     * Creates a zone alert with no coordinates. The result is only logged, because onCreate starts
     * the zone update loop itself right after this call.
     */
    private fun createCurrentZoneAlert(zoneId: Int) {
        val alertData = AlertData(
                alertLevel,
                null,
                null,
                zoneId
        )
        alertSaferViewModel.createAlert(AlertHelpRequestData(alertData)).observe(this) {
            Logger.d(it)
        }
    }

    /**
     * Creates a position-based alert. The location is refreshed only when both location
     * permissions are granted; otherwise the stored coordinates, 0.0 at first, are sent. Success
     * starts the update loop, and most errors start it too; only the too-far and timeout messages
     * take other paths.
     */
    private fun createCurrentGeolocatedAlert() {
        if (checkPermissions()) {
            val location = getLastKnownLocation()
            longitude = location?.longitude ?: longitude
            latitude = location?.latitude ?: latitude
        }
        val alertData = AlertData(
                alertLevel,
                latitude,
                longitude,
                null
        )

        alertSaferViewModel.createAlert(AlertHelpRequestData(alertData)).observe(this) {
            // Statuses other than SUCCESS and ERROR only reach the log call at the end.
            when (it.status) {

                DataResult.Status.SUCCESS -> {
                    updateCurrentGeolocatedAlert()
                }

                DataResult.Status.ERROR -> {

                    Logger.d("ALERT", "message ${it.message}")
                    Logger.d("ALERT", "data ${it.data}")

                    // Matching is by substring, so "too_far_away" anywhere in the error message
                    // selects this dialog. Its button returns home and finishes this screen, so no
                    // update loop is started.
                    if (it.message?.contains("too_far_away") == true) {
                        val alertDialog = AlertDialog.Builder(this).create()
                        alertDialog.setMessage("Selon votre position, vous ne semblez pas être présent.e sur la zone sur laquelle Safer opère. " +
                                "Vous devez sélectionner le lieu dans lequel vous êtes ou en cas d'urgence appelez les services de police : 17")
                        alertDialog.setButton(
                                AlertDialog.BUTTON_NEUTRAL, "OK"
                        ) { dialog, _ ->
                            Navigator.openNavigationEngine(this)
                            dialog.dismiss()
                            finish()
                        }
                        alertDialog.show()
                    }
                    else if (it.message?.contains("timed out") == true  || it.message?.contains("timeout") == true){
                        noConnection()
                    }
                    else {
                        updateCurrentGeolocatedAlert()
                    }
                }
                else -> {}
            }
            Logger.d(it)
        }
    }

    /**
     * "Non" only dismisses. "Oui" calls closeAlert and finishes on SUCCESS and ERROR alike, so a
     * failed close still leaves the screen. Any other status is only logged until a final one
     * arrives.
     */
    private fun confirmCloseAlert(){
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setMessage("Êtes vous sur de vouloir annuler votre demande d'assistance ?")
        alertDialog.setButton(
            AlertDialog.BUTTON_NEUTRAL, "Non"
        ) { dialog, _ -> dialog.dismiss() }
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE, "Oui"
        ) { dialog, _ ->
            alertSaferViewModel.closeAlert().observe(this) {
                Logger.d(it)
                when (it.status) {
                    DataResult.Status.ERROR, DataResult.Status.SUCCESS -> {
                        dialog.dismiss()
                        finish()
                    }
                    else -> { }
                }
            }
        }
        alertDialog.show()
    }

    // Sends an alert update 10 seconds later and keeps doing so while the update succeeds
    private fun updateCurrentGeolocatedAlert() {
        // Each run rereads the location under the same permission rule as creation and sends the
        // current updateCible, so a target chosen in the selection panel takes effect on the next
        // cycle.
        val handleUpdate: Runnable = Runnable {
            if (checkPermissions()){
                val location = getLastKnownLocation()
                longitude = location?.longitude ?: longitude
                latitude = location?.latitude ?: latitude
            }
            val alertData = AlertData(
                alertLevel,
                latitude,
                longitude,
                null,
                updateCible
            )
            livedata = alertSaferViewModel.updateAlert(AlertHelpRequestData(alertData))
            observerLiveData = Observer {
                Logger.d(it)
                when(it.status) {
                    DataResult.Status.SUCCESS -> {
                        // A success with null data schedules no further cycle, so updates stop
                        // while the screen stays open.
                        if (it.data != null) {
                            // Scheduling first still removes the right observer, because the new
                            // cycle reassigns livedata and observerLiveData only after its
                            // ten-second sleep.
                            updateCurrentGeolocatedAlert()
                            livedata.removeObserver(observerLiveData)
                        }
                    }
                    DataResult.Status.ERROR -> {
                        // A timeout shows the no-connection dialog but neither removes this
                        // observer nor schedules a new cycle.
                        if (it.message?.contains("timed out") == true  || it.message?.contains("timeout") == true){
                            noConnection()
                        }
                        else{
                            // Any other error is taken as the end of the alert: post the
                            // completion notice, unregister, go home, finish.
                            postCompletionNotification()
                            livedata.removeObserver(observerLiveData)
                            Navigator.openNavigationEngine(this)
                            finish()
                        }

                    }
                    else -> {}
                }
            }
            // observeForever ties the observer to no lifecycle, so it keeps receiving results
            // whatever the activity's state; the branches above remove it by hand.
            livedata.observeForever(observerLiveData)
        }
        // The wait runs on a plain thread so the UI thread is not blocked. The work is posted back
        // with runOnUiThread because LiveData.observeForever must be called on the main thread.
        thread = Thread {
            Thread.sleep(10000)
            runOnUiThread {
                // If the activity was destroyed during the wait, this cycle is dropped, which ends
                // the chain.
                if (lifecycle.currentState === Lifecycle.State.DESTROYED)
                    return@runOnUiThread
                handleUpdate.run()
            }
        }
        thread?.start()
    }

    /**
     * Zone version of the geolocated loop, with the same ten-second delay and the same
     * rescheduling on a success with data. It sends only the zone id and updateCible, and every
     * error, timeouts included, ends the alert with the completion notice and a return home.
     */
    private fun updateCurrentZoneAlert(zoneId: Int) {
        val handleUpdate: Runnable = Runnable {
            val alertData = AlertData(
                alertLevel,
                null,
                null,
                zoneId,
                updateCible
            )
            livedata = alertSaferViewModel.updateAlert(AlertHelpRequestData(alertData))
            observerLiveData = Observer {
                Logger.d(it)
                when(it.status) {
                    DataResult.Status.SUCCESS -> {
                        if (it.data != null) {
                            updateCurrentZoneAlert(zoneId)
                            livedata.removeObserver(observerLiveData)
                            }
                        }
                    DataResult.Status.ERROR -> {
                        postCompletionNotification()
                        livedata.removeObserver(observerLiveData)
                        Navigator.openNavigationEngine(this)
                        finish()
                        }
                    else -> {}
                }
            }
            livedata.observeForever(observerLiveData)
        }
        thread = Thread {
            Thread.sleep(10000)
            runOnUiThread {
                if (lifecycle.currentState === Lifecycle.State.DESTROYED)
                    return@runOnUiThread
                handleUpdate.run()
            }
        }
        thread?.start()
    }


    @SuppressLint("MissingPermission")
    private fun getLastKnownLocation(): Location? {
        mLocationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers: List<String> = mLocationManager.getProviders(true)
        var bestLocation: Location? = null
        for (provider in providers) {
            val l: Location = mLocationManager.getLastKnownLocation(provider) ?: continue
            if (bestLocation == null || l.accuracy < bestLocation.accuracy) {
                bestLocation = l
            }
        }
        return bestLocation
    }

    /**
     * True only when both coarse and fine location permissions are granted; nothing here asks the
     * user for them.
     */
    private fun checkPermissions() = (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)

    /**
     * Warns of the lost connection by notification and by a dialog with the same text. The
     * referent number is read from preferences at this moment, not from referentNumber. When it is
     * blank, the emergency sentence and the call button are both left out. "OK" returns home. The
     * call button opens the dialer with the number filled in, without placing the call, and
     * finishes.
     */
    private fun noConnection() {
        val phoneNumber = PrefsUtils.getReferentNumber()
        val text ="Votre téléphone semble rencontrer des difficultés pour se connecter à Safer. " + if (phoneNumber.isNotBlank()) "En cas d’urgence, contactez ce numéro : $phoneNumber" else ""
        postNotification(text = text)
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setMessage(text)
        alertDialog.setButton(
            AlertDialog.BUTTON_NEUTRAL, "OK"
        ) { dialog, _ ->
            Navigator.openNavigationEngine(this)
            dialog.dismiss()
            finish()
        }
        if (phoneNumber.isNotBlank()){
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, "Appeler le responsable"
            ) { dialog, _ ->
                val intent =  Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                startActivity(intent)
                dialog.dismiss()
                finish()
            }
        }
        alertDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityAlertRecap = ActivityAlertRecapBinding.inflate(layoutInflater)
        // Both panels are the ones the layout includes, bound before the listeners below and
        // updateTargetAlert touch them.
        includeInfoComplementaryAlertComplete = activityAlertRecap.includeInfoComplementaryAlertComplete

        includeInfoComplementaryAlert = activityAlertRecap.includeInfoComplementaryAlert

        setContentView(activityAlertRecap.root)
        supportActionBar?.hide()
        FunctionUtils.applyWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        activityAlertRecap.cancelAlert.setOnClickListener {
            confirmCloseAlert()
        }

        includeInfoComplementaryAlert.validateRadioGroup.setOnClickListener{

            updateTargetAlert()
        }

        // The description text comes from a map of application type to string resource.
        activityAlertRecap.textSaferAlertRecap.text = resolveStringResource(this, App.applicationType, mapOf(
            0 to R.string.alert_recap_description,
            1 to R.string.alert_recap_description_bis,
        ))
        eventSaferViewModel.getEvent(eventId).observe(this) {
            eventName = it.getName()
        }

        // The label is the level string followed by the complementary string, and each of levels 1
        // to 3 has its own tint. Any other value, including 0, hides the label.
        when (alertLevel) {
            1 -> {
                activityAlertRecap.alertLevel.text =
                    "${applicationContext.getText(R.string.alert_level_1)} ${
                        applicationContext.getText(R.string.alert_level_complementary)
                    }"
                activityAlertRecap.alertLevel.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.light_warning)
            }
            2 -> {
                activityAlertRecap.alertLevel.text =
                    "${applicationContext.getText(R.string.alert_level_2)} ${
                        applicationContext.getText(R.string.alert_level_complementary)
                    }"
                activityAlertRecap.alertLevel.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.warning)
            }
            3 -> {
                activityAlertRecap.alertLevel.text =
                    "${applicationContext.getText(R.string.alert_level_3)} ${
                        applicationContext.getText(R.string.alert_level_complementary)
                    }"
                activityAlertRecap.alertLevel.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.secondary)
            }
            else -> {
                activityAlertRecap.alertLevel.visibility = View.GONE
            }
        }

        // A missing zone_id extra gives 0, which selects the geolocated path, so 0 never works as
        // a zone. Zone alerts start their update loop right away, alongside creation, while
        // geolocated alerts wait for the create result.
        val zoneId = intent.getIntExtra("zone_id", 0)
        if (zoneId != 0){
            createCurrentZoneAlert(zoneId)
            updateCurrentZoneAlert(zoneId)
        } else {
            createCurrentGeolocatedAlert()
        }
    }

    /**
     * Back navigation does not leave directly; it first asks whether to cancel the alert.
     */
    override fun onBackPressed() {

        confirmCloseAlert()
    }

    /**
     * Posts the fixed completion message. On API 26 and above it first registers a high-importance
     * channel with lights and no vibration. Both notification methods use id 12345, so each post
     * replaces the previous one instead of adding another.
     */
    fun postCompletionNotification() {


        notificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationChannel = NotificationChannel(channelId, description, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(false)
            notificationManager.createNotificationChannel(notificationChannel)

            builder = Notification.Builder(this, channelId)
                .setContentTitle(notificationTitle)
                .setContentText(notificationContent)
                .setSmallIcon(R.drawable.safer_placeholder)
        } else {

            builder = Notification.Builder(this)
                .setContentTitle(notificationTitle)
                .setContentText(notificationContent)
                .setSmallIcon(R.drawable.safer_placeholder)

        }
        notificationManager.notify(12345, builder.build())
    }


    /**
     * Same path as postCompletionNotification, but with caller text and an optional title that
     * falls back to the default title. noConnection uses it, and because the id is shared it
     * replaces a completion notice, and a completion notice replaces it.
     */
    fun postNotification(title : String? = null, text: String) {


        notificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationChannel = NotificationChannel(channelId, description, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(false)
            notificationManager.createNotificationChannel(notificationChannel)

            builder = Notification.Builder(this, channelId)
                .setContentTitle(title ?: notificationTitle)
                .setContentText(text)
                .setSmallIcon(R.drawable.safer_placeholder)
        } else {

            builder = Notification.Builder(this)
                .setContentTitle(title ?: notificationTitle)
                .setContentText(text)
                .setSmallIcon(R.drawable.safer_placeholder)

        }
        notificationManager.notify(12345, builder.build())
    }
}
