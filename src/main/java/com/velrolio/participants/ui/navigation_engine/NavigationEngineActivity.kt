/*
 * Shows the main screen: a bottom navigation bar bound to a navigation host fragment with five
 * top-level destinations. onCreate inflates the view binding, hides the action bar, sets window
 * flags and wires the bar to the NavController. It then either enables the back button and hides
 * the partner tab, or hides the back button, depending on App.specificApiKey. Each onStart opens
 * the welcome screen when the stored token equals the literal "token", starts observing event
 * timing for the stored event id, and switches to the profile tab when App.goTo asks for it.
 */
package com.velrolio.participants.ui.navigation_engine

import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrolio.participants.App
import com.velrolio.participants.Navigator
import com.velrolio.participants.R
import com.velrolio.participants.databinding.ActivityNavigationEngineBinding
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.utils.PrefsUtils
import com.velrolio.participants.viewmodels.EventSaferViewModel
import com.velrolio.participants.viewmodels.UserSaferViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NavigationEngineActivity : AppCompatActivity() {

    private lateinit var activityNavigationEngineBinding: ActivityNavigationEngineBinding
    private var navController: NavController? = null


    private val eventSaferViewModel: EventSaferViewModel by viewModel()
    private val userSaferViewModel: UserSaferViewModel by viewModel()



    /**
     * Read once when the activity instance is built, so a later change to the stored event id is
     * only seen after the activity is recreated.
     */
    private val eventId: Int = PrefsUtils.getEventId()
    private val channelId = "i.apps.notifications"


    private val description = "safer notification"
    private val notificationTitle = "Safer"
    private var eventName = "Safer"
    private var notificationContent = "information"



    /**
     * Assigned in onCreate and read in onStart, which relies on onCreate having run first.
     */
    lateinit var navView: BottomNavigationView

    /*** Alert Dialog QUIT SDK*/
    private fun confirmCloseSDK(functionClose: () -> Unit) {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setMessage("Êtes-vous sûr.e de vouloir quitter Safer ?")
        alertDialog.setButton(
            AlertDialog.BUTTON_NEUTRAL, "Non"
        ) { dialog, _ ->
            dialog.dismiss()

        }
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE, "Oui"
        ) { _, _ ->
            functionClose()
        }
        alertDialog.show()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityNavigationEngineBinding = ActivityNavigationEngineBinding.inflate(layoutInflater)
        setContentView(activityNavigationEngineBinding.root)



        navView = activityNavigationEngineBinding.navView



        /**hide top bar*/
        try {
            // Wrapped in a try so a failure here only logs and the rest of onCreate still runs.
            supportActionBar?.hide()
        } catch (e: Exception) {
            Log.d("SAFER", "ERROR ACTION_BAR")
        }

        /** translucent system status bar */
        FunctionUtils.applyWindowFlags(this.window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // SOFT_INPUT_ADJUST_NOTHING keeps the layout from resizing or panning when the keyboard
        // opens.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)



        /***  Bottom Navigator bouton*/
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.navigation_alerts, R.id.navigation_info,
                R.id.navigation_zones,
                R.id.navigation_profile,
                R.id.navigation_partner
            )
        )

        // Listing all five menu IDs as top-level destinations means none of them shows an Up
        // arrow.
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        /*** ACTIVATED HIDDEN BUTTON BACK SDK */
        if (App.specificApiKey != null) {
            // With a specific API key set, the back button asks for confirmation before calling
            // App.closeSdk.
            activityNavigationEngineBinding.backSdk.setOnClickListener {
                confirmCloseSDK(App.closeSdk)
            }


            // hidden navigation_partner bottom
            navView.menu.findItem(R.id.navigation_partner).isVisible = false

        } else {
            // Without a key the back button is hidden and the partner tab stays in the bar.
            activityNavigationEngineBinding.backSdk.isVisible = false
        }

    }

    override fun onStart() {
        super.onStart()

        // Checked on every start; the welcome screen is opened but the rest of onStart still runs.
        if (PrefsUtils.getToken() == "token") {
            Navigator.openWelcomeSecond(this)
        }
        // Runs on every start, with this activity as both context and lifecycle owner and the
        // eventId read at construction.
        FunctionUtils.observeEventTiming(
            eventId = eventId,
            lifecycleOwner = this,
            context = this,
            eventSaferViewModel = eventSaferViewModel
        )

        /***   aller directement au fragment voulu avec goTo*/

        when (App.goTo) {
            // Only navigation_profile is handled, so any other goTo value leaves the current tab.
            // App.goTo is not cleared here, so every start repeats this jump while it stays set.
            R.id.navigation_profile -> {
                navView.menu.performIdentifierAction(R.id.navigation_profile, 0)
            }
        }



    }


}
