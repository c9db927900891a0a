/*
 * Gson wrapper for the SaferZone list under "safe_zones", readable but privately set.
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName
import com.velrolio.participants.models.SaferZone

class ZoneResultData{
    @SerializedName("safe_zones")
    lateinit var saferZones: List<SaferZone>
        private set
}
