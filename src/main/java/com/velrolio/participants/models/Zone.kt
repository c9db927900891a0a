/*
 * Room entity for the zone table, keyed by id.
 */
package com.velrolio.participants.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Gson fills imageUrl from the JSON key picture_url.
 */
@Entity(tableName = "zone")
class Zone(@PrimaryKey val id: Int, val name: String, val description: String, @SerializedName("picture_url") val imageUrl: String?)
