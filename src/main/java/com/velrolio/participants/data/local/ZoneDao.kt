/*
 * Caches safe zones in the saferzone table, the same way EventDao handles events: bulk upsert,
 * LiveData reads of all rows or one id, clear, and a transactional replace.
 */
package com.velrolio.participants.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.velrolio.participants.models.SaferZone

@Dao
interface ZoneDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertZones(saferZone: List<SaferZone>)

    @Query("SELECT * FROM saferzone")
    fun getZones(): LiveData<List<SaferZone>>

    /**
     * Emits null when no zone has this id, and emits again whenever saferzone changes.
     */
    @Query("SELECT * FROM saferzone WHERE id = :id ")
    fun getZoneById(id: Int): LiveData<SaferZone?>

    @Query("DELETE FROM saferzone")
    fun deleteZones()

    @Transaction
    fun replaceZones(saferZones: List<SaferZone>) {
        deleteZones()
        insertZones(saferZones)
    }
}
