package com.velrolio.participants.ui.welcome

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrolio.participants.EYES
import com.velrolio.participants.R
import com.velrolio.participants.findByCode
import com.velrolio.participants.models.SaferEvent

//Add data to recycler view

class EventItem(itemView: View, private val onClick: (SaferEvent) -> Unit) : RecyclerView.ViewHolder(itemView) {

    init {
        // Registered once per holder. The lambda reads the event at click time, so a recycled
        // holder reports its latest bound event.
        itemView.setOnClickListener {
            currentSaferEvent?.let {
                onClick(it)
            }
        }
    }
    //VIEWS
    private var titleEvent: TextView = itemView.findViewById(R.id.title_event)
    private var adressEvent : TextView = itemView.findViewById(R.id.adress_event)
    private var subTitleEvent : TextView = itemView.findViewById(R.id.subtitle_event)
    private var imageEvent : ImageView = itemView.findViewById(R.id.image_event)
    private var eyeEvent : ImageView = itemView.findViewById(R.id.eyes)

    //Current SaferEvent
    private var currentSaferEvent: SaferEvent? = null

    fun bind(saferEvent: SaferEvent){

        // Must be stored before the views are filled, because the click listener reads this field.
        currentSaferEvent = saferEvent

        //Apply image to ImageView
        Glide.with(itemView.context)
             .load(saferEvent.getPictureUrl())
             .placeholder(R.drawable.safer_placeholder)
             .into(imageEvent)

        //Set data to Views
        titleEvent.text = saferEvent.getName()
        subTitleEvent.text = saferEvent.getAddressLine1().toString()
        adressEvent.text = "${saferEvent.getPostalCode()}, ${saferEvent.getCity()}"

        // A null opening status becomes an empty code, so the lookup always receives a String.
        val openingStatus = saferEvent.getOpeningStatus() ?: ""

        // Any result other than OPEN, CLOSE or NOWATCH hides the eye icon instead of showing one
        // of the three symbols. A recycled holder may have hidden it for an earlier event.
        eyeEvent.visibility = View.VISIBLE
        when (findByCode(value = openingStatus)) {
            EYES.OPEN   ->   eyeEvent.setBackgroundResource(R.drawable.symbol_safer)
            EYES.CLOSE  ->   eyeEvent.setBackgroundResource(R.drawable.symbol_safer_close)
            EYES.NOWATCH ->  eyeEvent.setBackgroundResource(R.drawable.symbol_safer_none)
            else -> eyeEvent.visibility = View.GONE
        }

    }


}
