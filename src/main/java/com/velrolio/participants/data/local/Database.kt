/*
 * Declares the Room database over six entity tables at schema version 16. Converters maps column
 * types Room cannot store directly, and the DAOs below are how each table is read and written.
 */
package com.velrolio.participants.data.local

import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.velrolio.participants.data.local.converters.Converters
import com.velrolio.participants.models.ChatMessage
import com.velrolio.participants.models.PartnerCategory
import com.velrolio.participants.models.SaferEvent
import com.velrolio.participants.models.SaferPartner
import com.velrolio.participants.models.SaferUser
import com.velrolio.participants.models.SaferZone

@androidx.room.Database(
    entities = [SaferZone::class, SaferUser::class, SaferEvent::class, SaferPartner::class, PartnerCategory::class, ChatMessage::class],
    version = 16,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class Database : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun zoneDao(): ZoneDao
    abstract fun partnerCategoryDao(): PartnerCategoryDao
    abstract fun eventDao(): EventDao
    abstract fun chatDao(): ChatDao
}
