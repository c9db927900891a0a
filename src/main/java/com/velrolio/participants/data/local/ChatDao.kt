/*
 * Room queries for the chat message table: a bulk insert that replaces rows with the same id, the
 * full list ordered by createdAt, a row count and a clear.
 */
package com.velrolio.participants.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velrolio.participants.models.ChatMessage

@Dao
interface ChatDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(chatMessages: List<ChatMessage>)

    @Query("SELECT * FROM chatmessage ORDER BY createdAt")
    fun getAll(): List<ChatMessage>

    @Query("SELECT COUNT(*) FROM chatmessage")
    fun count(): Int

    @Query("DELETE FROM chatmessage")
    fun deleteAll()
}
