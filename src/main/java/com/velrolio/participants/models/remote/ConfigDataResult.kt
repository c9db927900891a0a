/*
 * Gson wrapper for the config reply, holding the AppData under "app".
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName

class ConfigDataResult{

    @SerializedName("app")
    lateinit var app: AppData
        private set
}
