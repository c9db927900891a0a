/*
 * Tests the LiveData result builders: the order in which they emit LOADING, SUCCESS and ERROR, and
 * when they save. Also tests the fallbacks PrefsUtils uses with and without an app context.
 */
package com.velrolio.participants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.data.DataResult.Status.ERROR
import com.velrolio.participants.data.DataResult.Status.LOADING
import com.velrolio.participants.data.DataResult.Status.SUCCESS
import com.velrolio.participants.data.backgroundResultLiveData
import com.velrolio.participants.data.resultLiveData
import com.velrolio.participants.utils.PrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Test

class DataRulesTest : AppTest() {

    /**
     * Records every emission in order, LOADING included, through an observer that is never
     * removed.
     */
    private fun <T> collect(live: LiveData<DataResult<T>>) =
        mutableListOf<DataResult<T>>().also { values -> live.observeForever { values.add(it) } }

    @Test
    fun databaseBackedResultsShowTheTableThenItsUpdateOrTheNetworkError() {
        val table = MutableLiveData("stored")
        // The arguments are the database source, the network call and the save. The save posts
        // into the same table, which is what produces the third emission.
        val fetched = collect(resultLiveData({ table }, { DataResult.success("fetched", "") }, { it: String -> table.postValue(it) }))
        waitUntil { fetched.lastOrNull()?.data == "fetched" }
        assertEquals(listOf(LOADING to null, SUCCESS to "stored", SUCCESS to "fetched"), fetched.map { it.status to it.data })
        // The fetched value reaches the list only through the table, so the last message is
        // isLocal and not the network's.
        assertEquals("isLocal", fetched.last().message)

        // The save throws if it is called, so this also proves a failed call saves nothing; the
        // stored value still shows before the error.
        val failed = collect(resultLiveData({ MutableLiveData("stored") }, { DataResult.error<String>("500 down") }, { _: String -> error("saved") }))
        waitUntil { failed.lastOrNull()?.status == ERROR }
        assertEquals(listOf(LOADING, SUCCESS, ERROR), failed.map { it.status })
        assertEquals("500 down", failed.last().message)
    }

    @Test
    fun networkResultsAreSavedBeforeTheyAreEmittedAndErrorDataIsKept() {
        val saved = mutableListOf<String>()
        // The network-only form, with a save that records each value it gets.
        val success = collect(resultLiveData({ DataResult.success("a", "") }, { it: String -> saved.add(it) }))
        // An error that carries data still saves that data and emits it with ERROR.
        val error = collect(resultLiveData({ DataResult.error("422 too_far_away", "b") }, { it: String -> saved.add(it) }))
        // A success with null data emits nothing after LOADING, so the wait below leaves it out.
        val empty = collect(resultLiveData({ DataResult<String>(SUCCESS, null, "") }, { it: String -> saved.add(it) }))
        waitUntil { success.size == 2 && error.size == 2 }
        assertEquals(SUCCESS, success.last().status)
        assertEquals(ERROR to "b", error.last().status to error.last().data)
        assertEquals(setOf("a", "b"), saved.toSet())
        assertEquals(listOf(LOADING), empty.map { it.status })

        // The background form neither saves on error nor keeps the error's data.
        val background = collect(backgroundResultLiveData({ DataResult.error("401", "c") }, { it: String -> saved.add(it) }))
        waitUntil { background.size == 2 }
        assertEquals(ERROR to null, background.last().status to background.last().data)
        assertEquals(setOf("a", "b"), saved.toSet())
    }

    @Test
    fun preferencesFallBackToTheirPlaceholders() {
        // With nothing stored, the token reads as token and the event id as 1; a missing key read
        // with a null default returns the key itself.
        assertEquals("token", PrefsUtils.getToken())
        assertEquals(1, PrefsUtils.getEventId())
        assertEquals("x", PrefsUtils.readString("x", null))
        // Writing null leaves the key answering with itself, not with the given default.
        PrefsUtils.writeString("logo", null)
        assertEquals("logo", PrefsUtils.readString("logo", "placeholder"))
        PrefsUtils.setEventId(3)

        val context = App.appContext
        // With no app context, reads give 1 and an empty string, and setEventId is dropped: after
        // the context is restored, the id stored earlier, 3, is still read.
        App.appContext = null
        try {
            assertEquals(1, PrefsUtils.getEventId())
            assertEquals("", PrefsUtils.readString("x", null))
            PrefsUtils.setEventId(4)
        } finally {
            App.appContext = context
        }
        assertEquals(3, PrefsUtils.getEventId())
    }
}
