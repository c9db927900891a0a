package com.velrolio.participants.ui.alertsecurityverification

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.velrolio.participants.Navigator
import com.velrolio.participants.databinding.ActivitySecurityVerificationBinding
import com.velrolio.participants.utils.FunctionUtils

/**
 * Classe regroupant toutes les fonctions liées à l'activité AlertSecurityVerification
 */
class AlertSecurityVerificationActivity : AppCompatActivity() {

    /**
     * Variable regroupant tous les éléments du layout de AlertSecurityVerification
     */
    private lateinit var activitySecurityVerificationBinding: ActivitySecurityVerificationBinding

    /**
     * Fonction appeler lors de la création de l'activité
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activitySecurityVerificationBinding =
            ActivitySecurityVerificationBinding.inflate(layoutInflater)
        setContentView(activitySecurityVerificationBinding.root)
        supportActionBar?.hide()
        FunctionUtils.applyWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Ajout d'un listener pour fermer l'écran
        activitySecurityVerificationBinding.acceptSecurityVerification.setOnClickListener {
            closeScreen()
        }

        // Ajout d'un listener pour poursuivre selon l'état de la localisation
        activitySecurityVerificationBinding.cancelSecurityVerification.setOnClickListener {
            proceedAfterVerification()
        }
    }

    /**
     * Fonction pour fermer l'écran d'Alerte Sécurité Vérification
     */
    fun closeScreen() {
        finish()
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location counts as on when either GPS or network is enabled, so GPS being off alone does
        // not send the user to the request screen.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    private fun checkPermissions(): Boolean {
        // Both coarse and fine location must be granted. Coarse alone makes this return false.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
    }

    /**
     * Redirige selon que les permissions de localisation sont accordées et la localisation activée
     */
    fun proceedAfterVerification() {
        // Because of &&, the location service is queried only when both permissions are granted.
        if (checkPermissions() && isLocationEnabled()) {
            Navigator.openAlertRecap(this)
        } else {
            Navigator.openAlertRecapZone(this)
        }
        // Runs on both branches, so this screen is never left behind the next one.
        finish()
    }
}
