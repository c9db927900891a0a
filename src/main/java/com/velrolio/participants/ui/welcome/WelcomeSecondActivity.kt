/*
 * Shows the list of events (festivals) and turns the user's choice into a stored event id and
 * referent phone before leaving the screen. setFestivalList subscribes to the event list, fills
 * the two name-keyed maps and the adapter, and in SDK mode can auto-select the only event. Tapping
 * a row or the auto-select path goes through loginEvent, which routes to the navigation engine
 * when a token is stored or to profile completion otherwise. The flags wentToNavigation and
 * updatedUser stop repeated navigation and user updates when observers fire again, and onRestart
 * clears them.
 */
package com.velrolio.participants.ui.welcome

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.PermissionChecker
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.orhanobut.logger.Logger
import com.velrolio.participants.App
import com.velrolio.participants.Navigator
import com.velrolio.participants.R
import com.velrolio.participants.SaferLibrary
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.databinding.ActivityWelcome2Binding
import com.velrolio.participants.models.remote.UserData
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.utils.NotificationIntentService
import com.velrolio.participants.utils.PrefsUtils
import com.velrolio.participants.viewmodels.EventSaferViewModel
import com.velrolio.participants.viewmodels.UserSaferViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeSecondActivity : AppCompatActivity() {

    private lateinit var activityWelcome2Binding: ActivityWelcome2Binding
    private val eventSaferViewModel: EventSaferViewModel by viewModel()
    private val userSaferViewModel: UserSaferViewModel by viewModel()
    /**
     * Name of the chosen event, used as the key into both maps; an empty string means nothing is
     * chosen and loginEvent only shows a toast.
     */
    var festivalSelected = ""
    /**
     * Set just before leaving this screen so that later list or error emissions do not call
     * loginEvent a second time.
     */
    private var wentToNavigation = false
    /**
     * Ensures updateUser is sent once even if the getUser observer delivers several successes.
     */
    var updatedUser = false
    /**
     * Read when the activity is built and read again in onCreate if App.appContext was still null;
     * the value "token" is treated as logged out.
     */
    private var token = PrefsUtils.getToken()
    /**
     * Both maps are keyed by event name, so two events with the same name keep only the last one's
     * id and phone.
     */
    private val festivalIdMap = HashMap<String, Int>()
    private val festivalCallMap = HashMap<String, String>()


    // Fonction pour mettre à jour dynamiquement la liste avec les differents festivals
    private fun setFestivalList() {
        // Only used to count events and pick the first one; the rows shown come from the adapter.
        val festivals = ArrayList<String>()

        // The config result is only logged here.
        userSaferViewModel.loadConfig().observe(this) { result ->
            Logger.d(result)
            if (result.status == DataResult.Status.SUCCESS) {
                Log.d("SAFER", "Config saved")
            }
        }

        eventSaferViewModel.getEvent().observe(this) { result ->

            Logger.d(result)

            when (result.status) {
                DataResult.Status.SUCCESS -> {
                    result.data?.let { events ->
                        festivals.clear()
                        festivalIdMap.clear()
                        // For events A (id 3) and B (id 5) this gives festivals [A, B] and
                        // festivalIdMap {A=3, B=5}, with a null manager phone stored as an empty
                        // string.
                        events.forEach {
                            festivals.add(it.getName())
                            festivalIdMap[it.getName()] = it.getId()
                            festivalCallMap[it.getName()] = it.getManagerPhone() ?: ""
                        }
                        if (festivals.isEmpty()) {
                            festivals.add(getString(R.string.welcome_no_festival))
                        } else {
                            // With exactly one event in SDK mode it becomes the selection and is
                            // logged in directly, unless saving has already finished or navigation
                            // already happened.
                            if (App.isSdk && festivals.size == 1) {
                                festivalSelected = festivals.first()
                                if (!eventSaferViewModel.finishedSaving && !wentToNavigation) {
                                    loginEvent()
                                }
                            }
                        }
                        // The adapter gets the event objects sorted by name, not the festivals
                        // list.
                        eventAdapter.submitList(events.sortedBy { it.getName() })
                        eventAdapter.notifyDataSetChanged()
                    }
                }
                DataResult.Status.LOADING -> {}
                DataResult.Status.ERROR -> {
                    Log.e("error:", result.message.toString())
                    // When the list fails to load after saving has finished, a selection that
                    // already exists is still logged in.
                    if (eventSaferViewModel.finishedSaving && !wentToNavigation && festivalSelected.isNotBlank()) {
                        loginEvent()
                    }
                }
            }
        }

    }

    /**
     * Stores the selected event's id and referent number, then starts the user refresh and
     * navigates; without a selection it does nothing but warn.
     */
    private fun loginEvent() {
        if (festivalSelected == "") {
            Toast.makeText(this, getString(R.string.no_selected_item), Toast.LENGTH_SHORT).show()
        } else {
            // On store le choix event selectionné dans les préférences de l'utilisateur
            festivalIdMap[festivalSelected]?.let {
                PrefsUtils.setEventId(it)
            }

            festivalCallMap[festivalSelected]?.let {
                PrefsUtils.setReferentNumber(it)
            }
            // "token" signifie qu'aucun utilisateur n'est connecté
            if (token != "token") {
                // The user is fetched and updated in the background while navigation below starts
                // right away without waiting for this result.
                userSaferViewModel.getUser(true).observe(this) { result ->
                    Logger.d(result)
                    when (result.status) {
                        DataResult.Status.SUCCESS -> {
                            result.data?.let { user ->
                                // On modifie l'id choisi en prefs dans le user
                                user.setCurrentEventId(
                                    PrefsUtils.readInt("event_id", user.getCurrentEventId()))
                                lifecycleScope.launch {
                                    if (!updatedUser) {
                                        updatedUser = true
                                        userSaferViewModel.updateUser(UserData(user))
                                            .observe(this@WelcomeSecondActivity) { result ->
                                                if (result.status == DataResult.Status.SUCCESS) {
                                                    Log.d("SAFER", "User updated")
                                                }
                                            }
                                    }
                                }
                                // The phone check runs once, because setCheckPhone(false) follows,
                                // and is skipped while App.goTo is set.
                                if (PrefsUtils.getCheckPhone() && App.goTo == null) {
                                    if (user.getPhone().isNullOrBlank()) {
                                        PrefsUtils.setPhone(false)
                                        // The notification service is started only on the first
                                        // pass where the phone is missing.
                                        if (App.firstLaunch) {
                                            App.firstLaunch = false
                                            NotificationIntentService.startNotificationService(this)
                                        }
                                        if (App.showAskPhone) {
                                            Navigator.openAskPhone(this)
                                        }
                                    } else {
                                        PrefsUtils.setPhone(true)
                                    }
                                    PrefsUtils.setCheckPhone(false)
                                }
                            }
                        }
                        DataResult.Status.LOADING -> {}
                        DataResult.Status.ERROR -> {
                            Logger.d(result.message)
                            // A 401 resets the token to the "token" value that means logged out,
                            // logs out, and returns to sign-in.
                            if (result.message?.contains("401") == true) {
                                lifecycleScope.launch {
                                    PrefsUtils.setToken("token")
                                    userSaferViewModel.logout()
                                    Navigator.openCompleteProfile(this@WelcomeSecondActivity)
                                }
                            }
                        }
                    }
                }
                // Set before opening the next screen so that re-emitted list results do not
                // trigger another loginEvent.
                wentToNavigation = true
                Navigator.openNavigationEngine(this)

            } else {
                wentToNavigation = true
                Navigator.openCompleteProfile(this)
            }
        }
    }

    /**
     * Runs functionClose only when the user presses the positive button; the neutral button just
     * dismisses the dialog.
     */
    private fun confirmCloseSDK(functionClose: () -> Unit) {
        //Création de la pop-up
        val msg = "Êtes-vous sûr.e de vouloir quitter Safer ?"
        val alertDialog = AlertDialog.Builder(this@WelcomeSecondActivity).create()
        alertDialog.setMessage(msg)
        alertDialog.setButton(
            AlertDialog.BUTTON_NEUTRAL,
            "Non"
        ) { dialog, which -> dialog.dismiss() } //Si l'utilisateur clique sur non
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            "Oui"
        ) { dialog, which -> functionClose() } //Si l'utilisateur clique sur Oui
        alertDialog.show()
    }
    /**
     * Clears both guards before returning to this screen so a new selection can navigate and
     * update the user again.
     */
    override fun onRestart() {
        wentToNavigation = false
        updatedUser = false
        super.onRestart()
    }

    lateinit var eventAdapter: EventListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity becomes App.appContext only when none is set, and the token is then read
        // again.
        if (App.appContext == null) {
            App.appContext = this
            token = PrefsUtils.getToken()
        }

        // Enlève la nav bar
        activityWelcome2Binding = ActivityWelcome2Binding.inflate(layoutInflater)
        setContentView(activityWelcome2Binding.root)
        supportActionBar?.hide()
        FunctionUtils.applyWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        //Initialisation de la liste
        setFestivalList()
        // A tap makes the row's event name the selection and logs in with it.
        eventAdapter = EventListAdapter {
            festivalSelected = it.getName()
            loginEvent()
        }
        activityWelcome2Binding.recyclerViewListEvents.apply {
            adapter = eventAdapter
            // A grid with one span lays the events out as a single column.
            layoutManager = GridLayoutManager(this@WelcomeSecondActivity, 1)
        }


        // Fine location is requested with request code 1 if not granted; the result of the request
        // is not handled in this method.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.e("FINE_LOCATION", "Granted")
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        }

        // On surcharge le bouton de navigation
        if (App.isSdk) {
            activityWelcome2Binding.backSdkMain.setOnClickListener {
                confirmCloseSDK(App.closeSdk)
            }
        } else {
            activityWelcome2Binding.backSdkMain.visibility = View.GONE
        }

        // getCodeOnLaunch returns a function that receives this activity and is invoked as the
        // last step of onCreate.
        SaferLibrary.getCodeOnLaunch().invoke(this)

    }
}
