/*
 * Alert payload serialized by Gson; the level defaults to 0 and requested_for to
 * "requested_for_me", while coordinates and safe zone id may be null.
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName

class AlertData(
    @SerializedName("alert_level")
    private val alert_level: Int = 0,
    @SerializedName("latitude")
    private val latitude: Double?,
    @SerializedName("longitude")
    private val longitude: Double?,
    @SerializedName("safe_zone_id")
    private val safe_zone_id: Int?,
    @SerializedName("requested_for")
    private val requested_for: String = "requested_for_me"
)
