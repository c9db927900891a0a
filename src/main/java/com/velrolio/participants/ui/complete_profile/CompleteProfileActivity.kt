package com.velrolio.participants.ui.complete_profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.velrolio.participants.Navigator
import com.velrolio.participants.R
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.databinding.ActivityCompleteProfileBinding
import com.velrolio.participants.models.remote.LoginData
import com.velrolio.participants.models.remote.LoginSentData
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.utils.LoadingUtils
import com.velrolio.participants.utils.PrefsUtils
import com.velrolio.participants.viewmodels.UserSaferViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Classe regroupant toutes les fonctions liées à l'activité CompleteProfile
 */
class CompleteProfileActivity : AppCompatActivity() {
    /**
     * Variable regroupant tous les éléments du layout de CompleteProfile
     */
    private lateinit var activityCompleteProfileBinding: ActivityCompleteProfileBinding

    /**
     * Variable pour le ViewModel de l'utilisateur SAFER
     */
    private val userSaferViewModel: UserSaferViewModel by viewModel()

    /**
     * Image de profile
     */
    private var profileImage: Bitmap? = null

    /**
     * Récupération de l'id de l'évènement de l'utilisateur
     */
    private val eventId: Int = PrefsUtils.getEventId()

    /**
     * Variable pour l'utilisation des fonctions liées à un indicateur de chargement
     */
    private lateinit var loadingUtils: LoadingUtils

    /**
     * Variable pour pouvoir lancer l'activité permettant la récupération d'image dans la galerie
     */
    private var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if(result.resultCode == Activity.RESULT_OK) {
            // A cancelled or failed pick does not reach here, so any image already chosen stays as
            // it is.
            handleImagePicked(result.data)
        }
    }

    /**
     * Fonction permettant de sauvegarder les données de l'utilisateur et d'aller au navigateur de l'application
     */
    private fun saveProfileAndGoToNavigationEngine() {
        // Activation de l'indicateur de chargement
        loadingUtils.showProgress("Enregistrement en cours")

        // Encodage de l'image pour l'envoi par API
        var encodeImageB64 : String? = null
        // With no image chosen, photo stays null in the request, whereas skipStep sends an empty
        // string.
        profileImage?.let {
            encodeImageB64 = FunctionUtils.encodeToBase64DataUri(it)
        }

        // Récupération du pseudo de l'utilisateur
        val pseudo = activityCompleteProfileBinding.pseudo.text.toString()

        // Récupération du numéro de l'utilisateur
        val phone = activityCompleteProfileBinding.phone.text.toString()

        // Création d'un objet LoginSentData à partir des différentes données
        val loginSentData =
            LoginSentData(current_event_id = eventId, profile_image = encodeImageB64, username = pseudo, phone = phone)

        // Envoi d'une requête API afin de valider le profile de l'utilisateur
        userSaferViewModel.login(LoginData(user = loginSentData)).observe(this) { result ->
            // Vérification du résultat de l'appel API
            if(result.status == DataResult.Status.SUCCESS) {
                loadingUtils.dismissAndNotify(true, "Enregistrement effectué")
                Navigator.openNavigationEngine(this@CompleteProfileActivity)
            } else if(result.status == DataResult.Status.ERROR) {
                loadingUtils.dismissAndNotify(false, "Une erreur est survenue, veuillez réesayer plus tard")
            }
        }
    }

    /**
     * Fonction permettant à l'utilisateur de passer l'étape de Complétion du Profile
     */
    private fun skipStep() {
        // Création d'un objet LoginSentData à partir des différentes données
        val loginSentData =
            LoginSentData(current_event_id = eventId, profile_image = "", username = "", phone = "")

        // Envoi d'une requête API afin de valider le profile de l'utilisateur
        userSaferViewModel.login(LoginData(user = loginSentData)).observe(this) { result ->
            // Vérification du résultat de l'appel API
            if(result.status == DataResult.Status.SUCCESS) {
                // Same login call as validation, but photo, pseudo and phone are empty strings.
                // Navigation happens only on SUCCESS.
                Navigator.openNavigationEngine(this@CompleteProfileActivity)
            }
        }
    }

    /**
     * Fonction permettant de donner une image au Profile
     */
    private fun addImage() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // resultLauncher is registered when the activity is constructed, since
        // registerForActivityResult must run before the activity is started.
        resultLauncher.launch(intent)
    }

    /**
     * Fonction permettant de définir une image de Profile lors de l'upload de celle-ci
     */
    private fun setProfileImage() {
        // Récupératoin de l'imageview de l'image de Profile
        val profileImageView = findViewById<ImageView>(R.id.profile_image)

        // Récupération du ressource servant de masque pour l'image de Profile
        val defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.add_picture)

        // Application de l'image à la vue
        profileImageView.setImageBitmap(FunctionUtils.applyMask(profileImage!!, defaultBitmap))

        // CENTER shows the masked bitmap at its own size instead of scaling it to the view.
        profileImageView.scaleType = ImageView.ScaleType.CENTER
    }

    /**
     * Fonction appelée lors de la création de l'activité
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityCompleteProfileBinding = ActivityCompleteProfileBinding.inflate(layoutInflater)
        setContentView(activityCompleteProfileBinding.root)
        supportActionBar?.hide()
        FunctionUtils.applyWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)

        // Initialisation de l'objet de Chargement pour l'utiliser plus tard
        loadingUtils = LoadingUtils(this)

        // Ajout d'un listener lors d'un clic sur le bouton de Validation du Profile
        activityCompleteProfileBinding.validate.setOnClickListener {
            saveProfileAndGoToNavigationEngine()
        }

        // Ajout d'un listener lors d'un clic sur le bouton Passer cette étape
        activityCompleteProfileBinding.skipStep.setOnClickListener {
            skipStep()
        }

        // Ajout d'un listener lors d'un clic afin de donner une image au Profile
        activityCompleteProfileBinding.addProfileImage.setOnClickListener {
            addImage()
        }
    }

    /**
     * Fonction appeler afin de traiter le résultat de l'activité de sélécteur d'image
     */
    fun handleImagePicked(data: Intent?) {
        // Récupération de l'image sélectionnée
        val uri = data?.data

        // Null when the picker returns no data or no uri. Nothing changes in that case.
        if(uri != null) {
            try {
                // ImageDecoder exists from API 28. Older versions fall back to
                // MediaStore.Images.Media.getBitmap.
                val bitmap = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    MediaStore.Images.Media.getBitmap(contentResolver, uri)
                } else {
                    val source = ImageDecoder.createSource(contentResolver, uri)
                    ImageDecoder.decodeBitmap(source)
                }

                // ImageDecoder can return a hardware bitmap whose pixels cannot be read. Copying
                // to ARGB_8888 gives an immutable software bitmap that applyMask and the Base64
                // encoding can read.
                profileImage = bitmap.copy(Bitmap.Config.ARGB_8888, false)

                // Runs only after profileImage is assigned just above, which the !! in
                // setProfileImage relies on.
                setProfileImage()
            } catch (e: Exception) {
                // A decode failure, such as an unreadable or unsupported file, is only logged.
                // profileImage keeps its previous value and the view is not updated.
                e.printStackTrace()
            }
        }
    }
}
