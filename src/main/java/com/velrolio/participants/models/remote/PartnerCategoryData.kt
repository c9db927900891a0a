/*
 * Gson wrapper for the PartnerCategory list under "categories", readable outside but set only
 * within the class.
 */
package com.velrolio.participants.models.remote

import com.google.gson.annotations.SerializedName
import com.velrolio.participants.models.PartnerCategory

class PartnerCategoryData {
    @SerializedName("categories")
    lateinit var categories: List<PartnerCategory>
        private set
}
