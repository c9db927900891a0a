/*
 * Builds the Retrofit clients used to talk to the server. Each create call assembles a fresh
 * chain: a logging interceptor, then an OkHttpClient that adds auth headers before logging, then a
 * Gson set up for dates and snake_case, and finally a Retrofit bound to one service interface.
 * Nothing is cached, so each call yields a separate client with its own connection pool.
 */
package com.velrolio.participants.data.remote

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velrolio.participants.data.remote.utils.AuthInterceptor
import com.velrolio.participants.data.remote.utils.DateDeserializer
import com.velrolio.participants.data.remote.utils.DateSerializer

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import remote.ChatService

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RemoteServiceFactory {

    private fun makeRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            // The system property api.base.url points the app at another server, such as the stand-in.
            .baseUrl(System.getProperty("api.base.url") ?: "https://api.service.example/v1/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    private fun makeRemoteService(okHttpClient: OkHttpClient, gson: Gson): RemoteService =
        makeRetrofit(okHttpClient, gson).create(RemoteService::class.java)

    /**
     * AuthInterceptor runs before the logger, so logged requests show the added headers. Connect
     * and read both time out after 15 seconds.
     */
    private fun makeOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor) = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor())
        .addInterceptor(httpLoggingInterceptor)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * The two Date adapters split the work: one reads and one writes. The naming policy maps a
     * field such as eventId to event_id in JSON, and leniency accepts loosely formed JSON.
     */
    private fun makeGson(): Gson = GsonBuilder()
        .setLenient()
        .registerTypeAdapter(Date::class.java, DateDeserializer())
        .registerTypeAdapter(Date::class.java, DateSerializer())
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()

    private fun makeLoggingInterceptor(isDebug: Boolean): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        // Keep credentials out of the request logs
        logging.redactHeader("X-Safer-Token")
        logging.redactHeader("X-Safer-Api-Key")
        // Headers and bodies are logged only when isDebug is true; otherwise nothing is logged.
        logging.level = if (isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return logging
    }

    fun createService(isDebug: Boolean): RemoteService {
        return makeRemoteService(makeOkHttpClient(makeLoggingInterceptor(isDebug)), makeGson())
    }

    fun createChatService(isDebug: Boolean): ChatService {
        return makeRetrofit(makeOkHttpClient(makeLoggingInterceptor(isDebug)), makeGson()).create(ChatService::class.java)
    }
}
