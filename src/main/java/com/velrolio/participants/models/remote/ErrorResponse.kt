/*
 * Parses an error reply; getErrorData returns the "code" value, or null when absent.
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName

class ErrorResponse {
    @SerializedName("code")
    private var error_data: String?=null

    fun getErrorData() : String?{
        return error_data
    }
}
