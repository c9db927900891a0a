/*
 * Room entity for the partner table, keyed by its name rather than a numeric id.
 */
package com.velrolio.participants.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "partner")
class Partner(@PrimaryKey val name: String, val url: String, @SerializedName("picture_url") val picture_url: String)
