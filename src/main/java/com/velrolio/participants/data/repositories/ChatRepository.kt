package com.velrolio.participants.data.repositories

import com.velrolio.participants.data.BaseDataSource
import com.velrolio.participants.data.local.Database
import com.velrolio.participants.models.ChatMessage
import remote.ChatService

/**
 * Combines the local chat table with the remote chat service; only the remote calls are suspend
 * functions wrapped in getResult.
 */
class ChatRepository(
    private val database: Database,
    val remoteService: ChatService) : BaseDataSource(){

    fun countMessages() = database.chatDao().count()
    fun clearMessages() = database.chatDao().deleteAll()
    fun saveMessages(chatMessages : List<ChatMessage>) = database.chatDao().insertAll(chatMessages)
    fun getCachedMessages() = database.chatDao().getAll()

    /**
     * Network results pass through getResult, unlike the DAO calls above, whose results are
     * returned as they are.
     */
    suspend fun getChatMessages() = getResult {
        remoteService.getChatMessages()
    }
    suspend fun sendMessage(message:String) = getResult {
        remoteService.sendMessage(message)
    }

}
