/*
 * Gson-filled day entry with optional opening intervals; getDay throws if the JSON left the
 * lateinit day unset.
 */
package com.velrolio.participants.models

import com.google.gson.annotations.SerializedName

class Hours() {
    @SerializedName("day")
    private lateinit var day: String

    @SerializedName("openings")
    private var openings: List<Opening>? = null

    fun getDay(): String {
        return day
    }

    fun getOpenings(): List<Opening>? {
        return openings
    }
}
