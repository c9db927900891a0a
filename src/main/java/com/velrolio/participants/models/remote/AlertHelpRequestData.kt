/*
 * Wraps an AlertData so Gson writes it under the "help_request" key.
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName

class AlertHelpRequestData(
    @SerializedName("help_request")
    private val alertData: AlertData,
)
