/*
 * A zone with id, name, description and optional image URL, read from JSON, where picture_url maps
 * to imageUrl, and stored in saferzone keyed by id.
 */
package com.velrolio.participants.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "saferzone")
class SaferZone(
    @PrimaryKey private val id: Int,
    private val name: String,
    private val description: String,
    @SerializedName("picture_url") private val imageUrl: String?
) {
    fun getId(): Int {
        return id
    }

    fun getName(): String {
        return name
    }

    fun getDescription(): String {
        return description
    }

    fun getImageUrl(): String?{
        return imageUrl
    }
}
