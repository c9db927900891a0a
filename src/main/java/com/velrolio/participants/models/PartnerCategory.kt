/*
 * A named group of partners, read from the JSON key partners and stored as a Room entity whose
 * name is the primary key.
 */
package com.velrolio.participants.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "partnerCategory")
class PartnerCategory(
    @PrimaryKey private val name: String,
    @SerializedName("partners") private val saferPartners: List<SaferPartner>
) {
    fun getName(): String {
        return name
    }

    fun getSaferPartners(): List<SaferPartner> {
        return saferPartners
    }
}
