/*
 * Exposes the alert repository's create, update and close calls to the UI as LiveData. createAlert
 * and closeAlert go through resultLiveData with a save step that only prints the received data, so
 * nothing is stored locally. updateAlert skips that helper and emits the repository's own result
 * on the IO dispatcher, with a nullable payload.
 */
package com.velrolio.participants.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.data.repositories.AlertRepository
import com.velrolio.participants.data.resultLiveData
import com.velrolio.participants.models.remote.AlertHelpRequestData
import com.velrolio.participants.models.remote.AlertHelpRequestReceivedData
import kotlinx.coroutines.Dispatchers

class AlertSaferViewModel(val alertRepository: AlertRepository): ViewModel() {

    fun createAlert(alertData: AlertHelpRequestData): LiveData<DataResult<AlertHelpRequestReceivedData>> {

        return resultLiveData(
            networkCall = { alertRepository.createAlert(alertData) },
            saveCallResult = { data: AlertHelpRequestReceivedData -> print(data) },
        )
    }

    /**
     * The liveData builder runs the block on Dispatchers.IO once an observer is active and emits
     * the single repository result unchanged.
     */
    fun updateAlert(alertData: AlertHelpRequestData): LiveData<DataResult<AlertHelpRequestReceivedData?>> = liveData(Dispatchers.IO) {
        emit(alertRepository.updateAlert(alertData))
    }

    fun closeAlert(): LiveData<DataResult<AlertHelpRequestReceivedData>> {

        return resultLiveData(
            networkCall = { alertRepository.closeAlert() },
            saveCallResult = { data: AlertHelpRequestReceivedData -> print(data) },
        )
    }
}
