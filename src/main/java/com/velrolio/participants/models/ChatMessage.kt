package com.velrolio.participants.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One chat message, stored by id; createdAt is the server's date string, which sorts in time order.
 */
@Entity(tableName = "chatmessage")
class ChatMessage(@PrimaryKey val id: Int, val message: String, val createdAt: String)
