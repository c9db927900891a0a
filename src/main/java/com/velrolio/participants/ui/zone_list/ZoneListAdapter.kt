/*
 * Feeds a list of SaferZone objects to a RecyclerView: each row inflates the zone card layout into
 * a ZoneItem that shares the one onClick callback, and ListAdapter diffs each submitted list
 * against the previous one using ZoneDiffCallback.
 */
package com.velrolio.participants.ui.zone_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.velrolio.participants.R
import com.velrolio.participants.models.SaferZone

class ZoneListAdapter( private val onClick: (SaferZone) -> Unit) :
    ListAdapter<SaferZone, ZoneItem>(
        ZoneDiffCallback
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoneItem {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_card_zone, parent, false)
        return ZoneItem(view, onClick)
    }

    override fun onBindViewHolder(holder: ZoneItem, position: Int) {
        val current = getItem(position)
        holder.bind(current)
    }

    /**
     * Rows count as the same zone when getId matches, and are redrawn only when SaferZone's equals
     * reports a change.
     */
    object ZoneDiffCallback: DiffUtil.ItemCallback<SaferZone>() {
        override fun areItemsTheSame(oldItem: SaferZone, newItem: SaferZone): Boolean {
            return oldItem.getId() == newItem.getId()
        }

        override fun areContentsTheSame(oldItem: SaferZone, newItem: SaferZone): Boolean {
            return oldItem == newItem
        }
    }
}
