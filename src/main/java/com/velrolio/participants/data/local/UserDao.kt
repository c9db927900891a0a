/*
 * Keeps a user record: REPLACE lets a new insert overwrite a row with the same primary key, and
 * deleteUser empties the table.
 */
package com.velrolio.participants.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velrolio.participants.models.SaferUser

@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(saferUser: SaferUser)

    /**
     * LIMIT 1 yields one row even if several are stored.
     */
    @Query("SELECT * FROM saferuser LIMIT 1")
    fun getUser(): LiveData<SaferUser>

    @Query("DELETE FROM saferuser")
    fun deleteUser()
}
