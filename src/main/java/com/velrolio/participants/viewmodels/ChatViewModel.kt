/*
 * Exposes chat data to the UI as LiveData: remote fetch and send go through resultLiveData, the
 * cached table is read on the IO dispatcher, and clearing runs in its own coroutine. The fetch's
 * save step updates the refresh intervals, the in-memory list and the table together.
 */
package com.velrolio.participants.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.velrolio.participants.data.repositories.ChatRepository
import com.velrolio.participants.data.resultLiveData
import com.velrolio.participants.models.ChatMessage
import com.velrolio.participants.models.ChatResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ChatViewModel(val chatRepository: ChatRepository) : ViewModel() {

    /**
     * In milliseconds; the save step multiplies the response's rates by 1000, so a rate of 60
     * becomes 60000.
     */
    var refreshIdleInterval = 60000L
    var refreshInterval = 10000L

    /**
     * Replaced whole by each fetch's save step and sorted by createdAt, while the table receives
     * the unsorted list.
     */
    val messages = mutableListOf<ChatMessage>()

    fun getChatMessages() = resultLiveData(
        networkCall = {
            chatRepository.countMessages()
            chatRepository.getChatMessages()
            },
        saveCallResult = { response: ChatResponse ->
            refreshIdleInterval = response.refreshRateIdle.times(1000)
            refreshInterval = response.refreshRate.times(1000)
            messages.clear()
            messages.addAll(response.messages.sortedBy { it.createdAt })
            chatRepository.saveMessages(response.messages)
        }
    )
    fun sendMessage(message: String) = resultLiveData(
        networkCall = { chatRepository.sendMessage(message) },
        saveCallResult = { }
    )

    fun getLocalChatMessages() = liveData(Dispatchers.IO) {
        emit(chatRepository.getCachedMessages())
    }

    fun deleteAllChat(){
        // A new scope for each call, not viewModelScope, so clearing the ViewModel does not cancel
        // the delete.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            chatRepository.clearMessages()
        }
    }
}
