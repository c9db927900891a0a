/*
 * Login payload in which Gson nests the LoginSentData under "participant".
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName

class LoginData(
    @SerializedName("participant")
    private val user: LoginSentData,
)
