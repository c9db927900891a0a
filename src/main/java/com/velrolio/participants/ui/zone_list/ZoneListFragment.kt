/*
 * Screen listing an event's safer zones: on view creation it sets a translucent status bar, starts
 * observing the view model's zones for the stored event id, and fills a one-column grid whose row
 * clicks open that zone's detail screen through Navigator.
 */
package com.velrolio.participants.ui.zone_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.velrolio.participants.Navigator
import com.velrolio.participants.R
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.models.SaferZone
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.utils.PrefsUtils
import com.velrolio.participants.viewmodels.ZoneSaferViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ZoneListFragment : Fragment() {
    private val zoneSaferViewModel: ZoneSaferViewModel by viewModel<ZoneSaferViewModel>()
    private lateinit var listSaferZone: List<SaferZone>
    /**
     * Read from PrefsUtils once, when the fragment is constructed, not each time the view is
     * built.
     */
    private val eventId  = PrefsUtils.getEventId()
    lateinit var zoneAdapter: ZoneListAdapter
    lateinit var layout: LinearLayout

    private fun getZones(){
        // Only SUCCESS results with non-null data touch the list; other statuses are just logged.
        zoneSaferViewModel.getEventZone(eventId).observe(viewLifecycleOwner){
            Logger.d(it)
            if (it.status == DataResult.Status.SUCCESS){
                it.data?.let { list ->
                    this.listSaferZone = list
                    // The list is sorted by id before display, so ids 3, 1, 2 show as 1, 2, 3.
                    this.zoneAdapter.submitList(listSaferZone.sortedBy { zSafer -> zSafer.getId() })
                    this.zoneAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainActivity = activity
        layout = inflater.inflate(R.layout.fragment_zone_list, container, false) as LinearLayout

        mainActivity?.window?.let {
            FunctionUtils.applyWindowFlags(it, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }

        // The observer callback uses zoneAdapter, so the adapter must be assigned before the first
        // result is delivered to it.
        getZones()
        zoneAdapter = ZoneListAdapter() {
            Navigator.openZoneDetail(layout.context, it.getId())
        }

        layout.findViewById<RecyclerView>(R.id.recycler_view_zones).run {
            adapter = zoneAdapter
            // A span count of 1 lays the cards out in a single column.
            layoutManager = GridLayoutManager(this@ZoneListFragment.context, 1)
        }
        return layout
    }
}
