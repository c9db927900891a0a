/*
 * Displays an event's HTML description and picture, and offers a button to the gold rule screen.
 * The event id is taken from PrefsUtils, the view model hands back LiveData for that id, and the
 * observer fills the bound views on each emission. The observer is tied to viewLifecycleOwner, so
 * updates stop once the view is destroyed. The binding is assigned at the start of onCreateView,
 * before the observer or the click listener can touch it.
 */
package com.velrolio.participants.ui.info

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.bumptech.glide.Glide
import com.velrolio.participants.Navigator
import com.velrolio.participants.R
import com.velrolio.participants.databinding.FragmentInfoBinding
import com.velrolio.participants.models.SaferEvent
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.utils.PrefsUtils
import com.velrolio.participants.viewmodels.EventSaferViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InfoFragment : Fragment() {

    private lateinit var fragmentInfoBinding: FragmentInfoBinding

    private val eventSaferViewModel: EventSaferViewModel by viewModel()
    /**
     * This is read once, when the fragment instance is built, so this instance never sees a later
     * change to the stored event id.
     */
    private val eventId: Int = PrefsUtils.getEventId()
    private lateinit var saferEvent: LiveData<SaferEvent>

    private fun openRule() {
        Navigator.openGoldRule(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        fragmentInfoBinding = FragmentInfoBinding.inflate(inflater, container, false)
        activity?.window?.let {
            FunctionUtils.applyWindowFlags(it, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                true)
        }
        saferEvent = eventSaferViewModel.getEvent(eventId)
        saferEvent.observe(viewLifecycleOwner) { event ->
            event.getDescription()?.let {
                fragmentInfoBinding.evenementSecurityText.text =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                        Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                    else {
                        // The flags overload only exists from API 24 on
                        @Suppress("DEPRECATION")
                        Html.fromHtml(it)
                    }
            }
            Glide
                .with(requireContext())
                .load(event.getPictureUrl())
                .fallback(R.drawable.safer_placeholder)
                .into(fragmentInfoBinding.evenementImage)
        }
        fragmentInfoBinding.saferRule.setOnClickListener {
            openRule()
        }
        return fragmentInfoBinding.root
    }
}
