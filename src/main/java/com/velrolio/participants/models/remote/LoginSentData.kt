/*
 * Participant fields sent at login; current_event_id is required, while phone, profile image and
 * username may be null.
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName

class LoginSentData (
    @SerializedName("phone")
    private val phone: String?,
    @SerializedName("current_event_id")
    private val current_event_id: Int,
    @SerializedName("profile_image")
    private val profile_image: String?,
    @SerializedName("username")
    private val username: String?
)
