/*
 * Retrofit interface for chat: a GET that fetches the messages, and a form-encoded POST to the
 * same path that sends the text as the message field.
 */
package remote

import com.velrolio.participants.models.ChatResponse
import com.velrolio.participants.models.ChatSendResult
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface ChatService {

    @GET("participant/chat_messages")
    suspend fun getChatMessages(): Response<ChatResponse>

    @FormUrlEncoded
    @POST("participant/chat_messages")
    suspend fun sendMessage(@Field("message") message: String): Response<ChatSendResult>
}
