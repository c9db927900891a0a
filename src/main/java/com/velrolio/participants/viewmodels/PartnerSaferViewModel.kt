/*
 * Exposes partner data to the UI by handing resultLiveData a repository read, a remote fetch and a
 * callback that stores the fetched result's categories through PartnerRepository.
 */
package com.velrolio.participants.viewmodels

import androidx.lifecycle.ViewModel
import com.velrolio.participants.data.resultLiveData
import com.velrolio.participants.data.repositories.PartnerRepository

class PartnerSaferViewModel(val partnerRepository: PartnerRepository) : ViewModel() {

    fun loadPartners() = resultLiveData(
        databaseQuery = { partnerRepository.getPartners() },
        networkCall = { partnerRepository.getRemotePartner() },
        saveCallResult = { result -> partnerRepository.savePartners(result.categories) }
    )

}
