/*
 * Stores partner categories in the partnerCategory table, with an upsert, a LiveData read of all
 * rows, a clear, and a transactional swap of the whole set.
 */
package com.velrolio.participants.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.velrolio.participants.models.PartnerCategory

@Dao
interface PartnerCategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(event: List<PartnerCategory>)

    @Query("SELECT * FROM partnerCategory")
    fun getCategories(): LiveData<List<PartnerCategory>>

    @Query("DELETE FROM partnerCategory")
    fun deleteCategories()

    @Transaction
    fun replaceCategories(partner: List<PartnerCategory>) {
        deleteCategories()
        insertCategories(partner)
    }
}
