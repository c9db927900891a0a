/*
 * Declares a Room DAO for partners with no queries or operations.
 */
package com.velrolio.participants.data.local

import androidx.room.Dao

@Dao
interface PartnerDao
