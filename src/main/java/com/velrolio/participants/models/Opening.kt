/*
 * Holds one opening interval's start and end as raw strings, both defaulting to empty strings.
 */
package com.velrolio.participants.models

import com.google.gson.annotations.SerializedName

class Opening(
    @SerializedName("start")
    private val start: String = "",
    @SerializedName("end")
    private val end: String = ""
) {

    fun getStart(): String {
        return start
    }

    fun getEnd(): String {
        return end
    }
}
