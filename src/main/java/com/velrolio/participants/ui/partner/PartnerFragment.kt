/*
 * Screen that inflates its binding, asks the hosting window for a translucent status bar, then
 * loads partner categories and observes the result on the view lifecycle. A successful result with
 * data replaces the stored category list and installs a new sectioned adapter on the RecyclerView.
 * Every other emission is only logged and leaves the current list on screen.
 */
package com.velrolio.participants.ui.partner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.logger.Logger
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.databinding.FragmentPartnerBinding
import com.velrolio.participants.models.PartnerCategory
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.viewmodels.PartnerSaferViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PartnerFragment : Fragment() {
    private lateinit var fragmentPartnerBinding: FragmentPartnerBinding
    private val partnerSaferViewModel: PartnerSaferViewModel by viewModel()
    private lateinit var listPartnerCategory: List<PartnerCategory>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentPartnerBinding = FragmentPartnerBinding.inflate(inflater, container, false)

        // Skipped when the fragment has no activity. Otherwise the activity's window gets the
        // translucent status flag, passed with true.
        if (activity != null) activity?.window?.let {
            FunctionUtils.applyWindowFlags(
                it,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true
            )
        }

        // Must run after inflation, because the observer writes into the binding. Each recreated
        // view calls loadPartners again and observes on the new view lifecycle.
        observeCategories()

        return fragmentPartnerBinding.root
    }

    /**
     * Each successful emission rebuilds the whole adapter rather than updating rows.
     */
    fun observeCategories() {
        partnerSaferViewModel.loadPartners()
            .observe(viewLifecycleOwner) {
                // Logs every emission, including loading and error states.
                Logger.d(it)
                if (it.status == DataResult.Status.SUCCESS) {
                    // A success with null data changes nothing.
                    it.data?.let { data ->
                        listPartnerCategory = data

                        // Set up the RecyclerView
                        val partnerWithSectionListAdapter =
                            PartnerWithSectionListAdapter(
                                requireContext(),
                                ArrayList(listPartnerCategory)
                            )
                        // Tells the RecyclerView that adapter changes do not alter its own size,
                        // so it can skip a relayout.
                        fragmentPartnerBinding.recyclerViewPartnerWithSections.setHasFixedSize(
                            true
                        )
                        fragmentPartnerBinding.recyclerViewPartnerWithSections.layoutManager =
                            LinearLayoutManager(requireContext())
                        // Replacing the adapter drops the previous sections and binds all
                        // categories anew.
                        fragmentPartnerBinding.recyclerViewPartnerWithSections.adapter =
                            partnerWithSectionListAdapter
                    }
                }
            }
    }
}
