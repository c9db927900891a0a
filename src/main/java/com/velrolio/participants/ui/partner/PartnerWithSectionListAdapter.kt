package com.velrolio.participants.ui.partner

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrolio.participants.R
import com.velrolio.participants.models.PartnerCategory
import com.velrolio.participants.models.SaferPartner

/**
 * Adapter listing partner categories as sections of partner cards
 */
class PartnerWithSectionListAdapter(
    private val context: Context,
    private val items: ArrayList<PartnerCategory>?
) : RecyclerView.Adapter<PartnerWithSectionListAdapter.PartnerSectionViewHolder>() {


    /**
     * Return a new PartnerSectionViewHolder
     * @param parent where our view will be attached
     * @param viewType additional view type
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PartnerWithSectionListAdapter.PartnerSectionViewHolder  {

        val itemView: View = LayoutInflater.from(context).inflate(R.layout.recyclerview_section_partner, null)
        return PartnerSectionViewHolder(itemView)
    }

    /**
     * Number of categories, zero when there are none
     */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Bind data to the view
     * @param holder on which to bind data
     * @param position of the holder
     */
    override fun onBindViewHolder(holder: PartnerWithSectionListAdapter.PartnerSectionViewHolder, position: Int) {
        // Title and partners come from the category at this position; a null category leaves both
        // null.
        val title: String? = items?.get(position)?.getName()
        val sectionItemList: List<SaferPartner>? = items?.get(position)?.getSaferPartners()
        // Create the RecyclerView item adapter; a click opens the partner's page
        val partnerAdapter = PartnerCardListAdapter { partner ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(partner.getUrl()))
            // The adapter's context starts the activity for the partner's url.
            ContextCompat.startActivity(context, intent, null)
        }

        // A fresh card adapter on every bind keeps a recycled section holder from showing the
        // previous section's partners.
        holder.recyclerView.adapter = partnerAdapter

        // Bind data to the views
        holder.title.text = title

        // A null list shows no cards.
        partnerAdapter.submitList(sectionItemList)
        partnerAdapter.notifyDataSetChanged()
    }

    /**
     * Holds a section's title and its list of partners
     * @param view the inflated section layout
     */
    inner class PartnerSectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Binding to item view elements
        var title: TextView = view.findViewById(R.id.title)
        /**
         * Nested card list for one section, given its adapter in onBindViewHolder.
         */
        var recyclerView: RecyclerView = view.findViewById(R.id.recycler_view_partner)
    }
}
