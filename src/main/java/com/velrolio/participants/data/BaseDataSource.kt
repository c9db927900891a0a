package com.velrolio.participants.data

import com.google.gson.Gson
import com.velrolio.participants.models.remote.ErrorResponse
import retrofit2.Response

/**
 * Turns a Retrofit call into a DataResult. An HTTP error carries its status code and the error
 * body's code in the message; an exception carries its own message.
 */
abstract class BaseDataSource {

    protected suspend fun <T> getResult(call: suspend () -> Response<T>): DataResult<T> {
        try {
            val response = call()
            if (response.isSuccessful) return DataResult(DataResult.Status.SUCCESS, response.body(), response.message())
            val code = runCatching {
                Gson().fromJson(response.errorBody()?.charStream(), ErrorResponse::class.java)?.getErrorData()
            }.getOrNull()
            return DataResult.error("${response.code()} ${code ?: response.message()}")
        } catch (e: Exception) {
            return DataResult.error(e.message ?: e.toString())
        }
    }
}
