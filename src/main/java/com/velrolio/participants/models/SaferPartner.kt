/*
 * A partner with name, link and picture URL, parsed from JSON and stored in saferpartner keyed by
 * name; all three are declared non-null.
 */
package com.velrolio.participants.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "saferpartner")
class SaferPartner(
    @PrimaryKey private val name: String,
    private val url: String,
    @SerializedName("picture_url") private val pictureUrl: String
) {
    fun getName(): String {
        return name
    }

    fun getUrl(): String {
        return url
    }

    fun getPictureUrl(): String {
        return pictureUrl
    }
}
