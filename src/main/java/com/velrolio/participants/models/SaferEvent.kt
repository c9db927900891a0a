/*
 * Describes one event both as a Gson-parsed response and as a Room row in saferevent, keyed by its
 * integer id. Snake_case JSON keys map onto camelCase fields through SerializedName, while
 * unannotated fields such as description, latitude and longitude rely on matching names. Only id,
 * name, startsAt and endsAt are declared non-null; every other field, including the nested
 * OpeningHours, may be absent, so callers must null-check those getters.
 */
package com.velrolio.participants.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude are kept as strings, so any map use must parse them and handle null
 * first.
 */
@Entity(tableName = "saferevent")
class SaferEvent(
    @PrimaryKey private val id: Int,
    @SerializedName("name") private val name: String,
    @SerializedName("picture_url") private val pictureUrl: String?,
    private val description: String?,
    @SerializedName("plan_url") private val planUrl: String?,
    @SerializedName("event_type") private val eventType: String?,

    @SerializedName("address_line1") private val addressLine1: String?,
    @SerializedName("address_line2") private val addressLine2: String?,
    @SerializedName("postal_code") private val postalCode: String?,
    @SerializedName("city") private val city: String?,
    private val latitude: String?,
    private val longitude: String?,

    @SerializedName("manager_phone") private val managerPhone: String?,
    @SerializedName("starts_at") private val startsAt: String,
    @SerializedName("ends_at") private val endsAt: String,
    @SerializedName("opening_hours") private val openingHours: OpeningHours?,
    @SerializedName("opening_status") private val openingStatus: String?,
    @SerializedName("exceptional_closing_message") private val exceptionalCloseMessage: String?
) {

    fun getId(): Int {
        return id
    }

    fun getName(): String {
        return name
    }

    fun getPictureUrl(): String? {
        return pictureUrl
    }

    fun getDescription(): String? {
        return description
    }

    fun getPlanUrl(): String? {
        return planUrl
    }

    fun getEventType(): String? {
        return eventType
    }

    fun getAddressLine1(): String? {
        return addressLine1
    }

    fun getAddressLine2(): String? {
        return addressLine2
    }

    fun getPostalCode(): String? {
        return postalCode
    }

    fun getCity(): String? {
        return city
    }

    fun getLatitude(): String? {
        return latitude
    }

    fun getLongitude(): String? {
        return longitude
    }

    fun getManagerPhone(): String? {
        return managerPhone
    }

    /**
     * Start and end times stay raw strings with no parsing here, so comparing or showing them
     * needs conversion first.
     */
    fun getStartsAt(): String {
        return startsAt
    }

    fun getEndsAt(): String {
        return endsAt
    }

    fun getOpeningHours(): OpeningHours? {
        return openingHours
    }

    fun getOpeningStatus(): String? {
        return openingStatus
    }

    fun getExceptionalCloseMessage(): String? {
        return exceptionalCloseMessage
    }
}
