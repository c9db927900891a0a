/*
 * Shows a spinner of events from EventSaferViewModel and, when the follow button is pressed, saves
 * the chosen event's id and manager phone to PrefsUtils before opening the next screen. The event
 * observer fills three collections that share the event name as key: the spinner list, the
 * name-to-id map and the name-to-phone map. loginEvent then reads festivalSelected through those
 * maps and either fetches and updates the user while opening the navigation engine, or opens
 * profile completion when the stored token is the placeholder. onCreate must inflate the binding
 * before setFestivalList, because that method sets the spinner adapter and listener on it. In SDK
 * mode a single returned event is selected and logged into without a tap, guarded by
 * wentToNavigation, which onRestart clears.
 */
package com.velrolio.participants.ui.welcome

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.PermissionChecker
import androidx.lifecycle.lifecycleScope
import com.orhanobut.logger.Logger
import com.velrolio.participants.App
import com.velrolio.participants.Navigator
import com.velrolio.participants.R
import com.velrolio.participants.SaferLibrary
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.databinding.ActivityWelcomeBinding
import com.velrolio.participants.models.remote.UserData
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.utils.NotificationIntentService
import com.velrolio.participants.utils.PrefsUtils
import com.velrolio.participants.viewmodels.EventSaferViewModel
import com.velrolio.participants.viewmodels.UserSaferViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeActivity : AppCompatActivity() {
    private lateinit var activityWelcomeBinding: ActivityWelcomeBinding
    private val eventSaferViewModel: EventSaferViewModel by viewModel()
    private val userSaferViewModel: UserSaferViewModel by viewModel()

    /**
     * Empty means no event chosen yet, and loginEvent then only shows a toast instead of
     * navigating.
     */
    var festivalSelected = ""
    /**
     * Set just before any navigation so that later event emissions do not call loginEvent a second
     * time; reset in onRestart.
     */
    var wentToNavigation = false
    /**
     * Stops updateUser from running again when the getUser observer fires more than once.
     */
    var updatedUser = false
    /**
     * Read when the activity is constructed; onCreate reads it again only when App.appContext was
     * still null.
     */
    private var token = PrefsUtils.getToken()
    /**
     * Keyed by display name, so if two events share a name the later one's id replaces the earlier
     * one.
     */
    private val festivalIdMap = HashMap<String, Int>()
    /**
     * A missing manager phone is stored as an empty string, so setReferentNumber still gets called
     * with "".
     */
    private val festivalCallMap = HashMap<String, String>()

    @SuppressLint("SuspiciousIndentation")
    private fun setFestivalList() {
        // The adapter and the item listener both hold this same list, so clearing and refilling it
        // on each emission changes what they both see.
        val festivals = ArrayList<String>()

        // The config result is only logged here; nothing else in this class uses it.
        this.userSaferViewModel.loadConfig().observe(this) { dataResult ->
            Logger.d(dataResult)
            when (dataResult.status) {
                DataResult.Status.SUCCESS -> {
                    Log.d("CONFIG", "config saved")
                }

                else -> {}
            }
        }
        this.eventSaferViewModel.getEvent().observe(this) { dataResult ->
            Logger.d(dataResult)
            when (dataResult.status) {
                DataResult.Status.SUCCESS -> {
                    val saferEvents = dataResult.data

                    if (saferEvents != null) {
                        festivals.clear()
                        festivalIdMap.clear()

                        for (event in saferEvents) {
                            festivals.add(event.getName())
                            festivalIdMap[event.getName()] = event.getId()
                            festivalCallMap[event.getName()] = event.getManagerPhone() ?: ""
                        }



                        // An empty result shows one placeholder entry, and the listener below
                        // refuses to select it.
                        if (festivals.isEmpty()) {
                            festivals.add(
                                getString(R.string.welcome_no_festival)
                            )
                        } else if (App.isSdk) {
                            // Example: in SDK mode with exactly one event "A", festivalSelected
                            // becomes "A" and loginEvent runs at once. This does not happen if the
                            // view model has finishedSaving or the activity already navigated.
                            if (festivals.size == 1) {
                                festivalSelected = festivals.first()
                                if (!eventSaferViewModel.finishedSaving && !wentToNavigation) loginEvent()
                            }
                        }

                        val adapter: ArrayAdapter<*> = ArrayAdapter<String>(
                            this@WelcomeActivity,
                            android.R.layout.simple_spinner_item,
                            festivals
                        )
                        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
                        activityWelcomeBinding.openListFestival.adapter = adapter
                        Log.d("welcome", activityWelcomeBinding.openListFestival.isScrollContainer.toString())
                        Log.d("welcome", activityWelcomeBinding.openListFestival.height.toString())
                    }
                }

                // On error, a previous selection is still used to log in, but only when the view
                // model has finishedSaving and nothing has navigated yet.
                DataResult.Status.ERROR -> {
                    Log.e("error:", dataResult.toString())
                    if (
                        eventSaferViewModel.finishedSaving
                        && !wentToNavigation
                        && festivalSelected.isNotBlank()
                    ) loginEvent()

                }

                else -> {}
            }
        }
        this.activityWelcomeBinding.openListFestival.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Picking the placeholder entry keeps the previous selection, so
                    // festivalSelected never holds the "no festival" text.
                    if (festivals[position] != getString(R.string.welcome_no_festival)) {
                        festivalSelected = festivals[position]
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
    }

    /**
     * Stores the selected event in preferences, then chooses a route based on the stored token.
     */
    private fun loginEvent() {
        if (festivalSelected == "") Toast.makeText(
            this,
            getString(R.string.no_selected_item),
            Toast.LENGTH_SHORT
        ).show()
        else {
            // The maps are keyed by name, so a selection that is not in the current list stores no
            // id and no phone.
            festivalIdMap[festivalSelected]?.let { PrefsUtils.setEventId(it) }
            festivalCallMap[festivalSelected]?.let {
                PrefsUtils.setReferentNumber(it)
            }
            // "token" is the stored value when no user is logged in
            if (token != "token") {
                // The observer is attached here, but the navigation below starts at once without
                // waiting for the result.
                userSaferViewModel.getUser(true)
                    .observe(this@WelcomeActivity) { dataResult ->
                        Logger.d(dataResult)
                        when (dataResult.status) {
                            DataResult.Status.SUCCESS -> {
                                var user = dataResult.data
                                if (user != null) {
                                    // The event_id just saved in preferences takes priority, and
                                    // the user's existing current event id is used only as the
                                    // fallback.
                                    user.setCurrentEventId(PrefsUtils.readInt(
                                        "event_id",
                                        user.getCurrentEventId()
                                    ))
                                    // lifecycleScope runs on the main dispatcher, so the update
                                    // request is launched here, while updatedUser is still false.
                                    lifecycleScope.launch {
                                        if (!updatedUser) {
                                            userSaferViewModel.updateUser(
                                                UserData(user)
                                            ).observe(this@WelcomeActivity) { dataResult
                                                ->
                                                if (dataResult.status == DataResult.Status.SUCCESS) {
                                                    updatedUser = true
                                                    Log.d(
                                                        "update",
                                                        "the update : $updatedUser"
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    // Set right away, not only on update success, so that a later
                                    // getUser emission does not send the update again.
                                    updatedUser = true
                                    // The phone check runs only while the check flag is set and
                                    // App.goTo is null, and it clears the flag afterwards, so it
                                    // happens once.
                                    if (PrefsUtils.getCheckPhone() && App.goTo == null) {
                                        if (user.getPhone().isNullOrBlank()) {
                                            PrefsUtils.setPhone(false)
                                            // App.firstLaunch is switched off before the service
                                            // starts, so the notification service is started at
                                            // most once while that flag stays false.
                                            if (App.firstLaunch) {
                                                App.firstLaunch = false
                                                NotificationIntentService.startNotificationService(this@WelcomeActivity)
                                            }
                                            Log.d("coucou", "go nav engine")
                                            if (App.showAskPhone) Navigator.openAskPhone(this@WelcomeActivity)
                                        } else {
                                            PrefsUtils.setPhone(true)
                                        }
                                        PrefsUtils.setCheckPhone(false)
                                    }
                                }
                            }

                            DataResult.Status.ERROR -> {
                                Logger.d(dataResult.message)
                                // Any error message containing "401" is treated as a rejected
                                // session: the token goes back to the placeholder, the user is
                                // logged out and the profile screen opens.
                                if (dataResult.message != null && dataResult.message!!.contains(
                                        "401"
                                    )
                                ) {
                                    PrefsUtils.setToken("token")
                                    userSaferViewModel.logout()
                                    Navigator.openCompleteProfile(this@WelcomeActivity)
                                }
                            }

                            else -> {}
                        }
                    }
                // Set before opening the screen so the event observers see it and skip their own
                // loginEvent calls.
                wentToNavigation = true
                Navigator.openNavigationEngine(this@WelcomeActivity)
            } else {
                wentToNavigation = true
                Navigator.openCompleteProfile(this@WelcomeActivity)
            }
        }
    }

    /**
     * The callback runs only on "Oui"; "Non" just closes the dialog.
     */
    private fun confirmCloseSDK(functionClose: () -> Unit) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@WelcomeActivity)
        val alertDialog: AlertDialog = builder.create()
        alertDialog.setMessage("Êtes-vous sûr.e de vouloir quitter Safer ?")
        alertDialog.setButton(
            DialogInterface.BUTTON_NEUTRAL, "Non"
        ) { dialog, _ -> dialog.dismiss() }
        alertDialog.setButton(
            DialogInterface.BUTTON_POSITIVE, "Oui"
        ) { dialog, which -> functionClose() }
        alertDialog.show()
    }

    /**
     * Clears both guards so that coming back to this screen allows auto-login and the user update
     * to run again.
     */
    override fun onRestart() {
        wentToNavigation = false
        updatedUser = false
        super.onRestart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When this activity is the first to start, it becomes App.appContext and the token is
        // read again.
        if (App.appContext == null) {
            App.appContext = this
            token = PrefsUtils.getToken()
        }
        this.activityWelcomeBinding = ActivityWelcomeBinding.inflate(this.layoutInflater)
        setContentView(this.activityWelcomeBinding.root)
        supportActionBar?.hide()
        FunctionUtils.applyWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // On Android R and above the window is made to draw behind the system bars; older versions
        // get the same layout through the deprecated visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) window.setDecorFitsSystemWindows(false)
        else window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Must run after the binding is inflated, because it sets the spinner's adapter and
        // listener.
        setFestivalList()

        activityWelcomeBinding.follow.apply {
            setOnClickListener {
                loginEvent()
            }
        }
        // If fine location is not yet granted, it is requested with request code 1.
        if (PermissionChecker.checkSelfPermission(
                this@WelcomeActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("FINE_LOCATION", "Granted")
        } else requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1
        )

        // The back button exists only in SDK mode, where it asks for confirmation before running
        // App.closeSdk; otherwise it is hidden.
        if (App.isSdk) {
            activityWelcomeBinding.backSdkMain.setOnClickListener {
                confirmCloseSDK(App.closeSdk)
            }
        } else activityWelcomeBinding.backSdkMain.visibility = View.GONE

        // getCodeOnLaunch returns a function, which is called here with this activity.
        SaferLibrary.getCodeOnLaunch()(this)
    }
}
