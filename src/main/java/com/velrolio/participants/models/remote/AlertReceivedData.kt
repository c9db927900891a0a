/*
 * Gson target for an alert returned by the server, carrying the participant, level, request status
 * and current coordinates, all as strings. Gson fills the lateinit fields by reflection rather
 * than through a constructor, so reading one that the JSON lacked throws
 * UninitializedPropertyAccessException. The timestamps and the initial and last coordinate pairs
 * are nullable and stay null when absent.
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName
import com.velrolio.participants.models.SaferUser

class AlertReceivedData {

    @SerializedName("participant")
    private lateinit var participant: SaferUser


    /**
     * The level arrives as a String here, although AlertData sends it as an Int.
     */
    @SerializedName("alert_level")
    private lateinit var alert_level: String

    /**
     * The JSON key requested_for is read into request_status.
     */
    @SerializedName("requested_for")
    private lateinit var request_status: String


    @SerializedName("latitude")
    private lateinit var latitude: String

    @SerializedName("longitude")
    private lateinit var longitude: String

    @SerializedName("started_at")
    private var started_at: String?=null

    @SerializedName("finished_at")
    private var finished_at: String?=null


    @SerializedName("initial_latitude")
    private var initial_latitude: String?=null

    @SerializedName("initial_longitude")
    private var initial_longitude: String?=null


    @SerializedName("last_longitude")
    private var last_longitude: String?=null

    @SerializedName("last_latitude")
    private var last_latitude: String?=null

}
