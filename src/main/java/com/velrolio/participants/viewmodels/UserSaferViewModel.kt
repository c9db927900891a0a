/*
 * Wraps UserRepository calls for config, login, profile update, user loading and logout. Each
 * builder gets a network call and a save callback that writes results to the repository,
 * PrefsUtils or App, and getUser also supplies a repository read.
 */
package com.velrolio.participants.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrolio.participants.App
import com.velrolio.participants.data.backgroundResultLiveData
import com.velrolio.participants.data.repositories.UserRepository
import com.velrolio.participants.data.resultLiveData
import com.velrolio.participants.models.remote.LoginData
import com.velrolio.participants.models.remote.UserData
import com.velrolio.participants.utils.PrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserSaferViewModel(val userRepository: UserRepository) : ViewModel() {

    fun loadConfig() = backgroundResultLiveData(
        networkCall = { userRepository.config() },
        saveCallResult = { result ->
            if (result.app.largeIcon != null) {
                PrefsUtils.setAppLogo(result.app.largeIcon!!)
            } else {
                // When largeIcon is null the fixed name "app_logo" is stored, so every config save
                // writes some logo value.
                PrefsUtils.setAppLogo("app_logo")
            }
            PrefsUtils.setColor(result.app.color)
            if(result.app.appType == "beach"){
                // Only the exact string "beach" selects type 1; any other appType, including other
                // letter case, gives 0.
                App.applicationType = 1
            }else {
                App.applicationType = 0
            }
        }
    )

    fun login(loginData: LoginData) = backgroundResultLiveData(
        networkCall = { userRepository.login(loginData) },
        saveCallResult = { result ->
            userRepository.saveToken(result.token)
            userRepository.saveUser(result.saferUser)
        }
    )

    fun updateUser(user: UserData) = backgroundResultLiveData(
        networkCall = { userRepository.updateUser(user) },
        saveCallResult = { result ->
            userRepository.saveUser(result.saferUser)
        }
    )

    fun getUser(checkPhone: Boolean = false) = resultLiveData(
        databaseQuery = { userRepository.getUser() },
        networkCall = { userRepository.getRemoteUser() },
        saveCallResult = { result ->
            userRepository.saveUser(result.saferUser)
            if (checkPhone) PrefsUtils.setCheckPhone(true)
        }
    )

    fun logout() {
        // The job is tied to viewModelScope, which is cancelled when the view model is cleared,
        // and nothing is reported back to the caller.
        viewModelScope.launch(Dispatchers.IO) { userRepository.clearUser() }
    }

}
