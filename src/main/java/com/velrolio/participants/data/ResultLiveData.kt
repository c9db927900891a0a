package com.velrolio.participants.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers

/**
 * Helper function to try fetching data from database before trying to grab data from the network.
 * It first emits a loading state, then the database content, and emits an error if the network call fails.
 * After that, if a network call is successful it saves the result into the database which will
 * trigger a data change with database content and we dispatch it as a SUCCESS event.
 *
 * @param T the type of data that will be loaded from the database.
 * @param databaseQuery the method that loads data from the database and returns a LiveData
 * @param networkCall the method that fetches data from network and returns a DataResult
 * @param saveCallResult a suspending method that saves the result of a successful API call to the database
 */
@Suppress("unused")
fun <T, A> resultLiveData(databaseQuery: () -> LiveData<T>,
                          networkCall: suspend () -> DataResult<A>,
                          saveCallResult: suspend (A) -> Unit) : LiveData<DataResult<T>> =
    liveData(Dispatchers.IO)
    {
        // Loading goes out first so observers see progress before the database or network answers.
        emit(DataResult.loading())

        //Emit Database Data as source
        val source = databaseQuery().map { DataResult.success(data = it, message = "isLocal") }
        // Database rows stay the live source, so a successful save below reaches observers through
        // this mapping as SUCCESS tagged "isLocal".
        emitSource(source)

        Logger.d(source)

        //Networker call
        val responseStatus  = networkCall()

        Logger.d(responseStatus)

        //If entries are successfully fetched, put them in table else return error
        if (responseStatus.status == DataResult.Status.SUCCESS) saveCallResult(responseStatus.data!!)
        else if (responseStatus.status == DataResult.Status.ERROR) {
            // Calling emit drops the database source, so table changes after an error no longer
            // reach observers.
            emit(DataResult.error(responseStatus.message!!))
        }
    }

/**
 * Helper function to fetch the data to then save it to the database and only
 * then emit the status of the process. Data that comes with an error is saved as well.
 *
 * @param T the type of data that will be loaded from the network and the database.
 * @param networkCall the method that fetches data from network and returns a DataResult
 * @param saveCallResult a suspending method that saves the fetched data to the database
 */
fun <T> resultLiveData(networkCall: suspend () -> DataResult<T>,
                       saveCallResult: suspend (T) -> Unit) : LiveData<DataResult<T>> =
    liveData(Dispatchers.IO)
    {
        emit(DataResult.loading())

        //Networker call
        val responseStatus  = networkCall()

        Logger.d(responseStatus)

        Logger.d(responseStatus.data)

        //If entries are successfully fetched, put them in table else return error
        val nullableStatusData = responseStatus.data
        // A SUCCESS with null data saves and emits nothing more, leaving LOADING as the last
        // value.
        if (responseStatus.status == DataResult.Status.SUCCESS && nullableStatusData != null) {
            // Saving before emitting means the database already holds the data when observers get
            // SUCCESS.
            saveCallResult(nullableStatusData)
            emit(responseStatus)
        }
        else if (responseStatus.status == DataResult.Status.ERROR) {
            // Data that arrives with an error is still stored, and is also passed along with the
            // error.
            if (nullableStatusData != null) saveCallResult(nullableStatusData)
            emit(DataResult.error(responseStatus.message!!, data = nullableStatusData))
        }
    }

/**
 * Fetches the data, saves it only on success and then emits the status of the process.
 * Errors are emitted without data.
 */
fun <T> backgroundResultLiveData(networkCall: suspend () -> DataResult<T>,
                          saveCallResult: suspend (T) -> Unit) : LiveData<DataResult<T>> =
    liveData(Dispatchers.IO)
    {
        emit(DataResult.loading())

        //Networker call
        val responseStatus  = networkCall()

        Logger.d(responseStatus)

        Logger.d(responseStatus.data)

        //If entries are successfully fetched, put them in table else return error
        val nullableStatusData = responseStatus.data
        if (responseStatus.status == DataResult.Status.SUCCESS && nullableStatusData != null) {
            saveCallResult(nullableStatusData)
            emit(responseStatus)
        }
        else if (responseStatus.status == DataResult.Status.ERROR) {
            // Here error data is neither saved nor emitted, unlike resultLiveData.
            emit(DataResult.error(responseStatus.message!!))
        }
    }
