/*
 * Receives the JSON token value into a private field that has no accessor.
 */
package com.velrolio.participants.models

import com.google.gson.annotations.SerializedName

class Token() {

    @SerializedName("token")
    private var accessToken: String = ""
}
