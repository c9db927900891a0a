package com.velrolio.participants.data.repositories

import androidx.lifecycle.LiveData
import com.velrolio.participants.data.BaseDataSource
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.data.local.Database
import com.velrolio.participants.data.remote.RemoteService
import com.velrolio.participants.models.SaferEvent
import com.velrolio.participants.models.remote.EventData

/**
 * Remote fetches return a DataResult via getResult, while local reads return LiveData from the
 * event DAO for callers to observe.
 */
class EventRepository(private val database: Database,
                      val remoteService: RemoteService)
    : BaseDataSource()
{

    suspend fun getRemoteEvent(): DataResult<EventData> = getResult {
        remoteService.getEvents()
    }

    fun getEvents(): LiveData<List<SaferEvent>> {
        return database.eventDao().getEvents()
    }

    fun getEventById(id: Int): LiveData<SaferEvent> {
        return database.eventDao().getEventById(id)
    }

    /**
     * getRemoteEvent never stores its result, so callers must convert and save events here. The
     * list replaces the stored one, so events the server no longer lists are dropped.
     */
    fun saveEvents(saferEvents: List<SaferEvent>) {
        database.eventDao().replaceEvents(saferEvents)
    }

}
