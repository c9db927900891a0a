/*
 * Gson target for a help request reply, holding the returned alert and the "code" value, each null
 * when its key is absent.
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName

class AlertHelpRequestReceivedData {
    @SerializedName("help_request")
    private var alertData: AlertReceivedData?=null

    @SerializedName("code")
    private var error_data: String?=null
}
