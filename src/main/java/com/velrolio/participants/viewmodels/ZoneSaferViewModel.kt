/*
 * Hands ZoneRepository's safer-zone data to the UI, either for an event or for a single zone.
 */
package com.velrolio.participants.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.velrolio.participants.data.resultLiveData
import com.velrolio.participants.data.repositories.ZoneRepository
import com.velrolio.participants.models.SaferZone

class ZoneSaferViewModel(
    val zoneRepository: ZoneRepository
): ViewModel() {
    /**
     * The id reaches only the remote fetch; the local query reads all stored zones, and saveZones
     * keeps just the response's saferZones.
     */
    fun getEventZone(id: Int) = resultLiveData(
        databaseQuery = {zoneRepository.getZones()},
        networkCall = {zoneRepository.fetchRemoteZones(id)},
        saveCallResult = {zoneRepository.saveZones(it.saferZones)}
    )

    /**
     * Reads from the repository only, with no remote fetch.
     */
    fun getZone(id: Int): LiveData<SaferZone?> = zoneRepository.getZone(id)

}
