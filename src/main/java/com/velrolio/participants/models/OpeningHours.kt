/*
 * Maps an opening-hours block from JSON, a date range plus per-day Hours, of which only the hours
 * list is readable.
 */
package com.velrolio.participants.models

import com.google.gson.annotations.SerializedName

class OpeningHours() {
    @SerializedName("from_date")
    private lateinit var from_date: String

    @SerializedName("to_date")
    private var to_date: String? = null

    @SerializedName("hours")
    private var hours: List<Hours>? = null

    fun getHours(): List<Hours>? {
        return hours
    }
}
