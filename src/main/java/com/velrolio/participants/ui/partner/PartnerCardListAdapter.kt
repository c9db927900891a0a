/*
 * Shows a flat list of SaferPartner cards, creating one PartnerItem per row from the card layout
 * and handing each the same click callback. Lists given to submitList are diffed through
 * PartnerDiffCallback, so only changed rows are rebound.
 */
package com.velrolio.participants.ui.partner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.velrolio.participants.R
import com.velrolio.participants.models.SaferPartner

class PartnerCardListAdapter(private val onClick: (SaferPartner) -> Unit) :
    ListAdapter<SaferPartner, PartnerItem>(PartnerDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerItem {
        return PartnerItem(LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_card_partner, parent, false), onClick)
    }

    override fun onBindViewHolder(holder: PartnerItem, position: Int) {
        val current = getItem(position)
        holder.bind(current)
    }

    /**
     * Rows are matched first by identity, then by contents.
     */
    object PartnerDiffCallback : DiffUtil.ItemCallback<SaferPartner>() {

        override fun areItemsTheSame(oldItem: SaferPartner, newItem: SaferPartner): Boolean {
            // Identity is the partner's name, so two partners with equal names are treated as one
            // row that moved or changed.
            return oldItem.getName() == newItem.getName()
        }

        override fun areContentsTheSame(oldItem: SaferPartner, newItem: SaferPartner): Boolean {
            // Relies on SaferPartner's equals. A false result rebinds the row through
            // onBindViewHolder.
            return oldItem == newItem
        }
    }
}
