/*
 * Wraps a SaferUser under the "participant" key, exposed as a read-only property.
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName
import com.velrolio.participants.models.SaferUser

class UserData (
    @SerializedName("participant")
    val saferUser: SaferUser
)
