/*
 * Fetches partner categories from the server and keeps a copy in the database. getRemotePartner
 * returns the response in a DataResult without storing it. Callers convert it to PartnerCategory
 * rows and pass them to savePartners, and getPartners then reads those rows as LiveData.
 */
package com.velrolio.participants.data.repositories

import androidx.lifecycle.LiveData
import com.velrolio.participants.data.BaseDataSource
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.data.local.Database
import com.velrolio.participants.data.remote.RemoteService
import com.velrolio.participants.models.PartnerCategory
import com.velrolio.participants.models.remote.PartnerCategoryData

class PartnerRepository(private val database: Database,
                        val remoteService: RemoteService)
    : BaseDataSource()
{

    suspend fun getRemotePartner(): DataResult<PartnerCategoryData> = getResult {
        remoteService.getPartners()
    }


    /**
     * Reads only the database and never starts a network call, so it shows whatever savePartners
     * last stored.
     */
    fun getPartners(): LiveData<List<PartnerCategory>> {
        return database.partnerCategoryDao().getCategories()
    }


    /**
     * The list replaces the stored one, so categories the server no longer lists are dropped.
     */
    fun savePartners(partners: List<PartnerCategory>) {
        database.partnerCategoryDao().replaceCategories(partners)
    }

}
