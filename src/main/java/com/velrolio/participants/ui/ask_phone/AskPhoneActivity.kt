package com.velrolio.participants.ui.ask_phone

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.velrolio.participants.App
import com.velrolio.participants.R
import com.velrolio.participants.databinding.ActivityAskPhoneBinding

/**
 * Classe regroupant toutes les fonctions liées à l'activité AskPhone
 */
class AskPhoneActivity : AppCompatActivity() {
    /**
     * Variable représentant tous les éléments du layout de AskPhone
     */
    private lateinit var activityAskPhoneBinding: ActivityAskPhoneBinding

    /**
     * Fonction qui sera appelé lors de la création de l'activité
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityAskPhoneBinding = ActivityAskPhoneBinding.inflate(layoutInflater)
        setContentView(activityAskPhoneBinding.root)
        supportActionBar?.hide()

        // Défini l'action à réaliser lors d'un clic sur le bouton de Retour
        activityAskPhoneBinding.backAskPhone.setOnClickListener {
            // Reset to null so a destination stored by an earlier validation is not carried over.
            App.goTo = null
            Log.d("bye","bye")
            finish()
        }

        // Défini l'action à réaliser lors d'un clic sur le bouton de Validation
        activityAskPhoneBinding.validateAskPhone.setOnClickListener {
            // Stored before finish(), so the value is already in place when this activity closes.
            App.goTo = R.id.navigation_profile
            finish()
        }
    }
}
