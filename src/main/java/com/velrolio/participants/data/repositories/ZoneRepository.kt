/*
 * Gives callers one access point for safe-zone data: fetchRemoteZones wraps the remote call in the
 * inherited getResult to return a DataResult, while getZones, getZone and saveZones go straight to
 * the zone DAO. The two paths are not linked here, so a caller must pass fetched zones to
 * saveZones itself.
 */
package com.velrolio.participants.data.repositories

import com.velrolio.participants.data.BaseDataSource
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.data.local.Database
import com.velrolio.participants.data.remote.RemoteService
import com.velrolio.participants.models.SaferZone
import com.velrolio.participants.models.remote.ZoneResultData

class ZoneRepository(
    private val database: Database,
    private val remoteService: RemoteService
    ) : BaseDataSource() {

    /**
     * Exposes the injected service so callers can make remote calls this class does not wrap.
     */
    fun getRemoteService(): RemoteService {
        return remoteService
    }

    suspend fun fetchRemoteZones(id:Int) : DataResult<ZoneResultData> {
        return getResult {
            remoteService.getSafeZones(id)
        }
    }

    fun getZones() = database.zoneDao().getZones()

    fun getZone(id: Int) = database.zoneDao().getZoneById(id)

    /**
     * Replaces the stored zones through the zone DAO, so only the fetched event's zones stay.
     */
    fun saveZones(saferZones: List<SaferZone>) = database.zoneDao().replaceZones(saferZones)
}
