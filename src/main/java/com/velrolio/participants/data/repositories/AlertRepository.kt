/*
 * Sends help-request alerts to the server. Create, update and close each hand one RemoteService
 * call to getResult and return its DataResult of the received alert data. Nothing is kept locally,
 * so callers hold any alert state themselves.
 */
package com.velrolio.participants.data.repositories

import com.velrolio.participants.data.BaseDataSource
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.data.remote.RemoteService
import com.velrolio.participants.models.remote.AlertHelpRequestData
import com.velrolio.participants.models.remote.AlertHelpRequestReceivedData

class AlertRepository(val remoteService: RemoteService) : BaseDataSource() {

    suspend fun createAlert(alertData: AlertHelpRequestData): DataResult<AlertHelpRequestReceivedData> = getResult {
        remoteService.createHelpRequest(alertData)
    }

    suspend fun updateAlert(alertData: AlertHelpRequestData): DataResult<AlertHelpRequestReceivedData> = getResult {
        remoteService.updateHelpRequest(alertData)
    }

    /**
     * No alert data is passed, so which help request is closed is left to the server.
     */
    suspend fun closeAlert(): DataResult<AlertHelpRequestReceivedData> = getResult {
        remoteService.deleteHelpRequest()
    }

}
