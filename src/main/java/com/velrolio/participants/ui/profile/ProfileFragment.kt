/*
 * Shows and edits the participant's profile: name, phone, picture and chosen festival.
 * onCreateView inflates the binding, starts the festival and user observers and wires the picture
 * and validate buttons. The user observer stores currentSaferUser and loads its picture on an IO
 * coroutine scope that onDestroy cancels. Either the downloaded or a gallery-picked picture is
 * kept in profileImageBitmap and shown through a mask. validate() copies the fields, the encoded
 * picture and the festival id into that user before sending the update, and on success saves the
 * event id and call number to preferences.
 */
package com.velrolio.participants.ui.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.orhanobut.logger.Logger
import com.velrolio.participants.App
import com.velrolio.participants.R
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.databinding.FragmentProfileBinding
import com.velrolio.participants.models.SaferUser
import com.velrolio.participants.models.remote.UserData
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.utils.LoadingUtils
import com.velrolio.participants.utils.NotificationIntentService
import com.velrolio.participants.utils.PrefsUtils
import com.velrolio.participants.viewmodels.EventSaferViewModel
import com.velrolio.participants.viewmodels.UserSaferViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment : Fragment() {

    private lateinit var fragmentProfileBinding: FragmentProfileBinding
    private val userSaferViewModel: UserSaferViewModel by viewModel()
    private val eventSaferViewModel: EventSaferViewModel by viewModel()
    /**
     * Set by the spinner listener to the selected festival name and used as the key into both
     * maps; it stays empty until the spinner reports a selection.
     */
    var festivalSelected : String  = ""

        private lateinit var currentSaferUser :SaferUser
    /**
     * Keyed by festival name, so two events sharing a name keep only the id of the last one
     * iterated.
     */
    val festivalIdMap = HashMap<String, Int>()
    /**
     * Festival name to manager phone, holding an empty string when the event has none.
     */
    val festivalCallMap = HashMap<String, String>()
    /**
     * Holds whichever picture arrived last, downloaded or picked; validate() encodes it whenever
     * it is non-null, so an unchanged downloaded picture is sent again too.
     */
    var profileImageBitmap: Bitmap? = null
    /**
     * Read once when the fragment is created to preselect the festival; the timing check at the
     * end of validate() reads the preference that the update has just saved.
     */
    private val eventId: Int = PrefsUtils.getEventId()
    /**
     * The Job ties every launched load to this scope, so the single cancel() in onDestroy stops
     * them all.
     */
    private  val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)
    private lateinit var loadingUtils : LoadingUtils

    private fun addImage() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        resultLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                // Cancelled or failed picks never get here, so the current picture stays.
                handleImageResult(data)
            }
        }

    private fun getUser(){
        // Observed with the view lifecycle; each SUCCESS emission refills the fields and reloads
        // the picture.
        userSaferViewModel.getUser().observe(viewLifecycleOwner) { result ->
            when (result.status) {
                DataResult.Status.SUCCESS -> {
                    val user: SaferUser? = result.data
                    // A null user leaves the form empty and currentSaferUser uninitialized, which
                    // makes validate() show its error toast.
                    if(user != null){
                        currentSaferUser = user
                    fragmentProfileBinding.username.setText(user.getUsername())
                    fragmentProfileBinding.userphone.setText(user.getPhone())
                    scope.launch {

                        // Glide's submit().get() blocks until the image loads, which is why this
                        // runs on the IO scope. It throws when there is no picture or it can't be
                        // loaded, which leaves the default picture.
                        try {
                            profileImageBitmap = Glide.with(requireContext()).asBitmap().load( user.getProfileImage() ).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@launch
                        }
                        // Views may only be touched on the main thread, so the masked image is
                        // applied there, unless the fragment was destroyed meanwhile.
                        launch(Dispatchers.Main){
                            this@ProfileFragment.setProfileImage(profileImageBitmap!!)
                        }
                    }
                    // App.goTo is reset only when it equals navigation_profile; any other value is
                    // left as it is.
                    when(App.goTo){
                        R.id.navigation_profile -> {
                            App.goTo = null
                        }
                    }

                }
                }
                DataResult.Status.ERROR -> {
                    Log.e("error:",result.toString())
                }
                else -> {}
            }

        }
    }
    private fun setFestivalList() {
        // The same list is handed to the adapter and read by the selection listener, so positions
        // in the spinner index straight into it.
        val festivals: MutableList<String> = mutableListOf()
        eventSaferViewModel.getEvent().observe(viewLifecycleOwner) { result ->
            Logger.d(result)
            when (result.status) {
                DataResult.Status.SUCCESS -> {
                    val events = result.data
                    if(events != null) {
                        // Clearing before refilling keeps a later emission from duplicating
                        // entries.
                        festivals.clear()
                        festivalIdMap.clear()
                        events.forEach {
                            festivals.add(it.getName())
                            festivalIdMap[it.getName()] = it.getId()
                            festivalCallMap[it.getName()] = it.getManagerPhone() ?: ""
                         }
                        val adapter = ArrayAdapter(
                            requireContext(),
                            android.R.layout.simple_spinner_item,
                            festivals
                        )

                        adapter.setDropDownViewResource(R.layout.spinner_custom_row)
                        fragmentProfileBinding.openListFestivalProfil.adapter = adapter
                        // Preselect the festival matching the stored event id
                        val idFilterList = festivalIdMap.filterValues { it == eventId }
                        // The first matching name gives the spinner position; with no fetched
                        // event carrying the stored event id, the first festival stays selected.
                        idFilterList.keys.firstOrNull()?.let {
                            // Example: festivals [A, B, C] with B carrying the stored id gives
                            // filterValues {B}, indexOf(B) = 1, so position 1 is selected.
                            fragmentProfileBinding.openListFestivalProfil.setSelection(festivals.indexOf(it))
                        }
                    }
                }
                DataResult.Status.ERROR -> {
                    Log.e("error:", result.toString())
                }
                else -> {}
            }
        }

        fragmentProfileBinding.openListFestivalProfil.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>, view: View?, position: Int, id: Long
                ) {
                    festivalSelected = festivals[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    // No item selected, do nothing
                }
            }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated first because setFestivalList() and getUser() both write to the binding.
        fragmentProfileBinding = FragmentProfileBinding.inflate(inflater, container, false)
        // Skipped when the fragment has no activity or window.
        activity?.window?.let { FunctionUtils.applyWindowFlags(it, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true) }
        setFestivalList()
        getUser()
        fragmentProfileBinding.profileImage.setOnClickListener {
            addImage()
        }
        fragmentProfileBinding.validateProfile.setOnClickListener {
            validate()
        }

        // The data-rule button works only when App.applicationType is 1; otherwise it is hidden.
        if(App.applicationType == 1) {
            fragmentProfileBinding.dataRuleProfile.setOnClickListener {
                val dialog: AlertDialog = AlertDialog.Builder(requireContext()).create()
                dialog.setMessage(getString(R.string.notif_data_rule_profile))

                // The neutral button just closes the dialog.
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Fermer") { dia, _ ->
                    dia.dismiss()
                }

                // The positive button opens an app chooser for a mailto SENDTO intent, then closes
                // the dialog.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Envoyer un mail") { dia, _ ->
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:dpo@municipality.example")
                    }
                    startActivity(
                        Intent.createChooser(
                            intent,
                            "Envoyer un email à dpo@municipality.example"
                        )
                    )
                   dia.dismiss()
                }

                dialog.show()
            }
        }else{
            fragmentProfileBinding.dataRuleProfile.visibility = View.GONE
        }

        // Created last, yet validate() runs only from the click listener, so the progress helper
        // exists by the time it is needed.
        loadingUtils = LoadingUtils(requireActivity())
        return fragmentProfileBinding.root
    }

    /**
     * Cancelling here stops any picture download still in flight before the fragment goes away.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }


    /**
     * Decodes the picked image with MediaStore.getBitmap below Android P and ImageDecoder from P
     * on.
     */
    fun handleImageResult(data: Intent?) {
        val uri = data?.data
        uri?.let {
            try {
                val originalBitmap =
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri)
                    } else {
                        val source = ImageDecoder.createSource(requireActivity().contentResolver, uri)
                        ImageDecoder.decodeBitmap(source)
                    }
                // ImageDecoder may return a hardware bitmap; the copy gives a software ARGB_8888
                // bitmap whichever decoder ran.
                profileImageBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, false)
                setProfileImage(profileImageBitmap!!)

            } catch (e: Exception) {
                // A failed decode is only logged, leaving the previous picture on screen and in
                // profileImageBitmap.
                e.printStackTrace()
            }
        }
    }

    /**
     * Decodes the add_picture drawable as the mask on each call and shows the masked result
     * unscaled, centered in the view.
     */
    fun setProfileImage(original: Bitmap){
        val profileImage: ImageView = fragmentProfileBinding.profileImage

        val scaledMask = BitmapFactory.decodeResource(
            resources,
            R.drawable.add_picture
        )
        profileImage.setImageBitmap( FunctionUtils.applyMask(original,scaledMask))
        profileImage.scaleType = ImageView.ScaleType.CENTER
    }

    fun validate(){
        // Nothing to update until the user has loaded.
        if (!::currentSaferUser.isInitialized) {
            Toast.makeText(requireContext(),"Une erreur est survenue, veuillez réesayer plus tard",Toast.LENGTH_SHORT).show()
            return
        }
        // The progress indicator is dismissed in both the SUCCESS and ERROR branches below.
        loadingUtils.showProgress("Modification en cours")
        // Null when no picture was loaded or picked, in which case the user's stored image is left
        // untouched.
        var imageBase64 = profileImageBitmap?.let { FunctionUtils.encodeToBase64DataUri(it) }
        if(imageBase64 != null){
            currentSaferUser.setProfileImage(imageBase64)
        }
        currentSaferUser.setUsername(fragmentProfileBinding.username.text.toString())
        currentSaferUser.setPhone(fragmentProfileBinding.userphone.text.toString())

        // festivalSelected stays empty until the festival list has loaded and an item is
        // selected; until then the user keeps its current event.
        festivalIdMap[festivalSelected]?.let { currentSaferUser.setCurrentEventId(it) }

        val userData = UserData(currentSaferUser)
        // Each click starts a fresh update and observes its own LiveData for the result.
        userSaferViewModel.updateUser(userData).observe(viewLifecycleOwner){result ->
            when(result.status){
                DataResult.Status.SUCCESS -> {
                    // Preferences change only after the server accepts the update, and only for a
                    // festival name found in the maps.
                    festivalIdMap[festivalSelected]?.let { PrefsUtils.setEventId(it) }
                    festivalCallMap[festivalSelected]?.let { PrefsUtils.setReferentNumber(it) }

                    loadingUtils.dismissAndNotify(true,"Modification enregistrée")
                    // Notifications are re-enabled only once a non-blank phone number has been
                    // saved.
                    if (   !currentSaferUser.getPhone().isNullOrBlank() ) {
                        NotificationIntentService.cancelNotification(requireContext())
                        PrefsUtils.setNotificationsEnabled(true)
                    }
                    FunctionUtils.observeEventTiming(PrefsUtils.getEventId(),this, requireActivity(),eventSaferViewModel)
                }
                DataResult.Status.ERROR -> {
                    // The error path dismisses the progress with a failure flag and no message,
                    // then shows its own toast.
                    loadingUtils.dismissAndNotify(false, null)
                    Toast.makeText(requireContext(),"Une erreur est survenue, veuillez réesayer plus tard",Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }

        }

    }
}
