/*
 * Holds the user's record as a row of the saferuser Room table, keyed by id. The id and mutedAt
 * are fixed at construction, while username, phone, profile image and current event id have
 * setters; those setters change only this instance, so the stored row stays as it was until the
 * object is saved again.
 */
package com.velrolio.participants.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "saferuser")
class SaferUser(
    @PrimaryKey
    private val id: Int,
    private var username: String,
    private var phone: String,
    private var profileImage: String,
    private val mutedAt: String?,
    private var currentEventId: Int
) {
    fun getId(): Int {
        return id
    }

    fun getUsername(): String {
        return username
    }

    fun setUsername(username: String) {
        this.username = username
    }

    fun getPhone(): String {
        return phone
    }

    fun setPhone(phone: String) {
        this.phone = phone
    }

    fun getProfileImage(): String {
        return profileImage
    }

    fun setProfileImage(profileImage: String) {
        this.profileImage = profileImage
    }

    fun getMutedAt(): String? {
        return mutedAt
    }

    fun getCurrentEventId(): Int {
        return currentEventId
    }

    fun setCurrentEventId(currentEventId: Int) {
        this.currentEventId = currentEventId
    }

}
