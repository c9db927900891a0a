/*
 * Declares the Retrofit HTTP API for login, profile read and update, configuration, events with
 * their safe zones, partners, and a help request that is created, updated and withdrawn. Every
 * call is a suspend function returning Response, so a non-2xx status arrives as a value for the
 * caller to check, while network failures still throw. Paths have no leading slash and resolve
 * under the base URL set in RemoteServiceFactory, whose Gson reads and writes fields in
 * snake_case.
 */
package com.velrolio.participants.data.remote

import com.velrolio.participants.models.remote.AlertHelpRequestData
import com.velrolio.participants.models.remote.AlertHelpRequestReceivedData
import com.velrolio.participants.models.remote.ConfigDataResult
import com.velrolio.participants.models.remote.EventData
import com.velrolio.participants.models.remote.LoginData
import com.velrolio.participants.models.remote.LoginResultData
import com.velrolio.participants.models.remote.PartnerCategoryData
import com.velrolio.participants.models.remote.UserData
import com.velrolio.participants.models.remote.ZoneResultData

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RemoteService {

    @POST("participant/auth")
    suspend fun login(@Body loginData: LoginData): Response<LoginResultData>

    @PUT("participant/profile")
    suspend fun updateProfile(@Body userData: UserData): Response<UserData>

    @GET("participant/profile")
    suspend fun getProfile(): Response<UserData>

    @GET("participant/configuration")
    suspend fun getConfiguration(): Response<ConfigDataResult>

    /**
     * The id fills the path segment, so id 7 requests events/7/safe_zones under the base URL.
     */
    @GET("events/{eventId}/safe_zones")
    suspend fun getSafeZones(@Path("eventId") id: Int): Response<ZoneResultData>

    @GET("events")
    suspend fun getEvents(): Response<EventData>

    @GET("participant/our_partners")
    suspend fun getPartners(): Response<PartnerCategoryData>

    @POST("participant/help_requests")
    suspend fun createHelpRequest(@Body alertData: AlertHelpRequestData): Response<AlertHelpRequestReceivedData>

    @PUT("participant/help_requests")
    suspend fun updateHelpRequest(@Body alertData: AlertHelpRequestData): Response<AlertHelpRequestReceivedData>

    /**
     * Sends no body and no id, unlike the POST and PUT forms on the same path.
     */
    @DELETE("participant/help_requests")
    suspend fun deleteHelpRequest(): Response<AlertHelpRequestReceivedData>
}
