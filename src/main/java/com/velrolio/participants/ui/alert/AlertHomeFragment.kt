/*
 * Shows the alert home screen in one of two layouts chosen by App.applicationType. The type-1
 * layout may load a custom logo through Glide and gets no click handling here, while the default
 * layout's askHelp button opens the alert level screen through Navigator. On both paths the
 * translucent status bar flag is applied to the host window before the inflated root is returned.
 */
package com.velrolio.participants.ui.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.velrolio.participants.App
import com.velrolio.participants.Navigator
import com.velrolio.participants.databinding.FragmentAlert2Binding
import com.velrolio.participants.databinding.FragmentAlertBinding
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.utils.PrefsUtils

class AlertHomeFragment : Fragment() {
    var beachLayout: FragmentAlert2Binding? = null
    var defaultLayout: FragmentAlertBinding? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Only one binding is inflated: beachLayout when applicationType is 1, otherwise
        // defaultLayout. The other stays null.
        if (App.applicationType == 1){
            beachLayout = FragmentAlert2Binding.inflate(inflater, container, false)
            // Glide runs only when getAppLogo differs from "app_logo"; for that value the image
            // view is left as inflated.
            if (PrefsUtils.getAppLogo() != "app_logo"){
                Glide.with(this).load(PrefsUtils.getAppLogo()).into(beachLayout!!.imageApplication)
            }
        }else{
            defaultLayout = FragmentAlertBinding.inflate(inflater, container, false)
        }



        // translucent status bar
        val activity = activity
        val window = activity?.window

        // activity is null when the fragment is not attached, and the flag is then skipped.
        if (activity != null && window != null) {
            FunctionUtils.applyWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }

        // alert listeners
        if (beachLayout == null) {
            // defaultLayout is non-null here because it is inflated in the same call whenever
            // beachLayout is not.
            defaultLayout!!.askHelp.setOnClickListener{
                Navigator.openAlertLevel(requireContext())
            }
        }
        // One binding was inflated above, so the elvis returns whichever exists and the !! does
        // not throw.
        return (beachLayout ?: defaultLayout)!!.root

    }

}
