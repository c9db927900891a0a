/*
 * Gson wrapper for the SaferEvent list under "events", readable but privately set.
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName
import com.velrolio.participants.models.SaferEvent

class EventData {
    @SerializedName("events")
    lateinit var saferEvents: List<SaferEvent>
        private set
}
