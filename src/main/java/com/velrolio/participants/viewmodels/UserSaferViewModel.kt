package com.velrolio.participants.viewmodels

import androidx.lifecycle.ViewModel
import com.velrolio.participants.App
import com.velrolio.participants.data.backgroundResultLiveData
import com.velrolio.participants.data.repositories.UserRepository
import com.velrolio.participants.data.resultLiveData
import com.velrolio.participants.models.remote.LoginData
import com.velrolio.participants.models.remote.UserData
import com.velrolio.participants.utils.PrefsUtils

class UserSaferViewModel(val userRepository: UserRepository) : ViewModel() {

    fun loadConfig() = backgroundResultLiveData(
        networkCall = { userRepository.fetchConfig() },
        saveCallResult = { result ->
            if (result.data.logo != null) {
                PrefsUtils.setLogo(result.data.logo)
            } else {
                // With no logo in the config, the name "app_logo" is stored instead of leaving the
                // previous logo.
                PrefsUtils.setLogo("app_logo")
            }
            PrefsUtils.setColor(result.data.color)
            if(result.data.theme == "beach"){
                App.setApplicationType(1)
            }else {
                App.setApplicationType(0)
            }
        }
    )

    fun login(loginData: LoginData) = backgroundResultLiveData(
        networkCall = { userRepository.login(loginData) },
        saveCallResult = { result ->
            userRepository.saveToken(result.token)
            userRepository.saveUser(result.user)
        }
    )

    fun updateUser(user: UserData) = backgroundResultLiveData(
        networkCall = { userRepository.updateUser(user) },
        saveCallResult = { result ->
            userRepository.saveUser(result.user)
        }
    )

    fun getUser(checkPhone: Boolean = false) = resultLiveData(
        databaseQuery = { userRepository.observeUser() },
        networkCall = { userRepository.fetchUser() },
        saveCallResult = { result ->
            userRepository.saveUser(result.user)
            if (checkPhone) PrefsUtils.setPhoneChecked(true)
        }
    )

    fun logout() {
        userRepository.logout()
    }

}
