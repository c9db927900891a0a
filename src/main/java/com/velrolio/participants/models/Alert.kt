/*
 * Groups one alert's user details, start time, optional safer zone and request state as a data
 * class whose properties are all private.
 */
package com.velrolio.participants.models

import java.util.Date

data class Alert(
    private var id: Int,
    private var username: String,
    private var phone: String,
    private var profileImage: String,
    private var startedAt: Date,
    private var hasMapLocation: Boolean,
    private var saferZone: SaferZone?,
    private var requestedFor: String,
    private var request_status: String
)
