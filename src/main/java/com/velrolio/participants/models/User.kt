/*
 * Room entity for the user table, keyed by id; current_event_id is 0 when no value is given.
 */
package com.velrolio.participants.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
class User(
    @PrimaryKey val id: Int,
    var username: String,
    var phone: String,
    var profileImage: String,
    val muted_at: String?,
    var current_event_id: Int = 0
)
