/*
 * Parsed login reply holding the token and the SaferUser; both are lateinit, so reading one the
 * JSON lacked throws.
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName
import com.velrolio.participants.models.SaferUser

class LoginResultData {
    @SerializedName("token")
    lateinit var token: String
        private set

    @SerializedName("participant")
    lateinit var saferUser: SaferUser
        private set


}
