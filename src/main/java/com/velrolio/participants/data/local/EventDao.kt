/*
 * Keeps the cached event list in the saferevent table: lists are upserted or swapped wholesale,
 * and reads arrive as LiveData that emits again whenever the table changes.
 */
package com.velrolio.participants.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.velrolio.participants.models.SaferEvent

@Dao
interface EventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEvents(saferEvent: List<SaferEvent>)

    @Query("SELECT * FROM saferevent")
    fun getEvents(): LiveData<List<SaferEvent>>

    @Query("SELECT * FROM saferevent WHERE id = :id ")
    fun getEventById(id: Int): LiveData<SaferEvent>

    @Query("DELETE FROM saferevent")
    fun deleteEvents()

    @Transaction
    fun replaceEvents(saferEvent: List<SaferEvent>) {
        deleteEvents()
        insertEvents(saferEvent)
    }
}
