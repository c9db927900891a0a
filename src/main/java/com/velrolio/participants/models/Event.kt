/*
 * Room entity for the event table, keyed by id; times and coordinates are kept as strings, and the
 * nullable fields may be absent.
 */
package com.velrolio.participants.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "event")
class Event(
    @PrimaryKey val id: Int,
    val name: String,
    val picture_url: String?,
    val description: String?,
    val plan_url: String?,
    val event_type: String,
    val latitude: String?,
    val longitude: String?,
    val manager_phone: String?,
    val starts_at: String,
    val ends_at: String
)
