/*
 * ViewHolder for one partner card. The click listener is set once, and bind stores the partner the
 * listener reports and loads that partner's picture. A recycled holder therefore always reports
 * the partner it last showed.
 */
package com.velrolio.participants.ui.partner

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrolio.participants.R
import com.velrolio.participants.models.SaferPartner

class PartnerItem(itemView: View, private val onClick: (SaferPartner) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Stays null until the first bind, so a click before then does nothing.
     */
    private var currentSaferPartner: SaferPartner? = null
    private var partnerImage: ImageView = itemView.findViewById(R.id.partner_image)

    init {
        itemView.setOnClickListener {
            // Reads the field at click time, not when the listener was made.
            currentSaferPartner?.let(onClick)
        }
    }

    /* Bind the partner image and remember the partner for clicks. */
    fun bind(saferPartner: SaferPartner) {
        currentSaferPartner = saferPartner
        // Glide cancels any earlier request on the same ImageView, so a recycled card does not
        // show a late image from its previous partner.
        Glide.with(itemView.context).load(saferPartner.getPictureUrl()).placeholder(R.drawable.safer_placeholder).into(partnerImage)
    }
}
