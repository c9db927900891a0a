/*
 * Gson-based Room type converters, one pair per type, each mapping null to null in both
 * directions.
 */
package com.velrolio.participants.data.local.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrolio.participants.models.OpeningHours
import com.velrolio.participants.models.SaferPartner

/**
 * Stores the entity fields that Room has no column type for as JSON text.
 */
class Converters {
    /**
     * One Gson instance is shared by all four conversions.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromSaferPartners(value: List<SaferPartner>?): String? = value?.let { gson.toJson(it) }

    /**
     * The TypeToken keeps the element type, so the list comes back as SaferPartner objects rather
     * than Gson's generic maps.
     */
    @TypeConverter
    fun toSaferPartners(value: String?): List<SaferPartner>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<SaferPartner>>() {}.type) }

    @TypeConverter
    fun fromOpeningHours(value: OpeningHours?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toOpeningHours(value: String?): OpeningHours? = value?.let { gson.fromJson(it, OpeningHours::class.java) }
}
