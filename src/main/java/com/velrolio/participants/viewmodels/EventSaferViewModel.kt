/*
 * Serves Safer events to the UI. getEvent() hands resultLiveData a stored-events query, a remote
 * fetch and a save step. The save step sets finishedSaving after saveEvents, and callers can poll
 * that flag. getEvent(id) reads one event straight from the repository.
 */
package com.velrolio.participants.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.data.repositories.EventRepository
import com.velrolio.participants.data.resultLiveData
import com.velrolio.participants.models.SaferEvent

class EventSaferViewModel(val eventRepository: EventRepository) : ViewModel() {

    var finishedSaving: Boolean = false

    fun getEvent(): LiveData<DataResult<List<SaferEvent>>> {
        // The network list is written through saveEvents, while databaseQuery reads the stored
        // events.
        return resultLiveData(
            databaseQuery = {eventRepository.getEvents()},
            networkCall = {eventRepository.getRemoteEvent()},
            saveCallResult = {
                it.saferEvents.let {tmpList ->
                    eventRepository.saveEvents(tmpList)
                    // The flag is set only after saveEvents returns and is never reset, so it
                    // stays true after the first save.
                    finishedSaving = true
                }
            }
        )
    }

    /**
     * This reads through the repository only, with no network call or save step.
     */
    fun getEvent(id: Int): LiveData<SaferEvent> = eventRepository.getEventById(id)
}
