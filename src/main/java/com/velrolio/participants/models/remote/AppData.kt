/*
 * App configuration parsed by Gson; name and color are public with private setters, while
 * large_icon and app_type are private behind read-only getters.
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName

class AppData{

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("large_icon")
    private var large_icon: String? = null

    val largeIcon : String?
        get() = large_icon

    @SerializedName("app_type")
    private lateinit var app_type: String

    /**
     * Throws UninitializedPropertyAccessException if app_type was missing from the JSON.
     */
    val appType: String
        get() = app_type

    @SerializedName("color")
    var color: String? = null
        private set

}
