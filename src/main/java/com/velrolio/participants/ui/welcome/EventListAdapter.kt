/*
 * Feeds lists of SaferEvent into a RecyclerView, wrapping each inflated recyclerview_list_events
 * row in an EventItem that gets the shared click callback, and delegating binding to
 * EventItem.bind. When a new list is submitted, EventDiffCallback pairs rows by id and redraws a
 * paired row only when the old and new events are not equal.
 */
package com.velrolio.participants.ui.welcome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.velrolio.participants.R
import com.velrolio.participants.models.SaferEvent

class EventListAdapter (private val onClick: (SaferEvent) -> Unit) : ListAdapter<SaferEvent, EventItem>(EventDiffCallback) {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventItem {
        // Passes false for attachToRoot because RecyclerView adds the row to the parent itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_list_events, parent, false)
        return EventItem(view, onClick)
    }

    override fun onBindViewHolder (holder: EventItem, position: Int) {
        holder.bind(getItem(position))
    }

    //To compare old list and new list and do optimise changes on list
    object EventDiffCallback: DiffUtil.ItemCallback<SaferEvent>() {
        override fun areItemsTheSame(oldItem: SaferEvent, newItem: SaferEvent): Boolean {
            return oldItem.getId() == newItem.getId()
        }

        override fun areContentsTheSame(oldItem: SaferEvent, newItem: SaferEvent): Boolean {
            return oldItem == newItem
        }
    }
}
