/*
 * Adds app version, platform, OS release and API key headers to every outgoing request. It also
 * adds the session token header, unless the stored token equals the literal "token". OkHttp calls
 * intercept once per request, and the token is read fresh from PrefsUtils each time, so a new
 * login applies to the next request without rebuilding the client.
 */
package com.velrolio.participants.data.remote.utils

import android.os.Build

import com.velrolio.participants.App
import com.velrolio.participants.utils.PrefsUtils

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor : Interceptor {
    /**
     * Looked up from the package manager on every read. Any exception, including one from a null
     * App.instance, yields an empty string.
     */
    private val appVersion: String
        get() {
            var versionName = ""
            try {
                versionName = App.instance!!.packageManager.getPackageInfo(App.instance!!.packageName, 0).versionName
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return versionName
        }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val token : String = PrefsUtils.getToken()

        val newRequest: Request

        // The session token header is only sent once a real token is stored
        newRequest = if (token != "token") {
            chain.request().newBuilder()
                .addHeader("X-App-Version", appVersion)
                .addHeader("X-App-Platform", "android")
                .addHeader("X-App-OS", Build.VERSION.RELEASE)
                .addHeader(HEADER, token)
                .addHeader("X-Safer-Api-Key", App.specificApiKey ?: "YOUR_API_KEY")
                .build()
        } else {
            chain.request().newBuilder()
                .addHeader("X-App-Version", appVersion)
                .addHeader("X-App-Platform", "android")
                .addHeader("X-App-OS", Build.VERSION.RELEASE)
                .addHeader("X-Safer-Api-Key", App.specificApiKey ?: "YOUR_API_KEY")
                .build()
        }
        // proceed hands the rebuilt request on to the next interceptor, the logger.
        return chain.proceed(newRequest)
    }

    companion object {
        private const val HEADER = "X-Safer-Token"
    }
}
