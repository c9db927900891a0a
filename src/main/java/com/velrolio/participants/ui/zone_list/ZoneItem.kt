/*
 * Shows one safer zone in a list row: bind puts the zone's name in a text view and loads its image
 * through Glide, and a click on the row passes the last bound zone to the onClick callback.
 */
package com.velrolio.participants.ui.zone_list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrolio.participants.R
import com.velrolio.participants.models.SaferZone

class ZoneItem(itemView: View, private val onClick: (SaferZone) -> Unit): RecyclerView.ViewHolder(itemView) {
    private var zoneName: TextView = itemView.findViewById(R.id.zone_name)
    private var zoneImage: ImageView = itemView.findViewById(R.id.zone_image)
    /**
     * Stays null until the first bind, so a click before then does nothing.
     */
    private var currentSaferZone: SaferZone? = null

    init {
        itemView.setOnClickListener {
            currentSaferZone?.let {
                onClick(it)
            }
        }
    }

    fun bind(saferZone: SaferZone) {
        currentSaferZone = saferZone

        Glide.with(itemView.context)
            .load(saferZone.getImageUrl())
            .placeholder(R.drawable.safer_placeholder)
            .into(zoneImage)

        zoneName.text = saferZone.getName()
    }
}
