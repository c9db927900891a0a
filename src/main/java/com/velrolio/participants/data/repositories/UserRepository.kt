/*
 * Handles the user's account. Login, configuration, and profile fetch and update go to
 * RemoteService through getResult, while the profile is cached in the database and the token is
 * kept in PrefsUtils. The remote calls store nothing themselves, so a caller must pass a token to
 * saveToken and a profile to saveUser before getUser shows it.
 */
package com.velrolio.participants.data.repositories

import androidx.lifecycle.LiveData
import com.velrolio.participants.data.BaseDataSource
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.data.local.Database
import com.velrolio.participants.data.remote.RemoteService
import com.velrolio.participants.models.SaferUser
import com.velrolio.participants.models.remote.ConfigDataResult
import com.velrolio.participants.models.remote.LoginData
import com.velrolio.participants.models.remote.LoginResultData
import com.velrolio.participants.models.remote.UserData
import com.velrolio.participants.utils.PrefsUtils

class UserRepository(private val database: Database,
                     val remoteService: RemoteService)
                     : BaseDataSource()
{

    suspend fun login(loginData: LoginData): DataResult<LoginResultData> = getResult {
        remoteService.login(loginData)
    }

    suspend fun config(): DataResult<ConfigDataResult> = getResult {
        remoteService.getConfiguration()
    }

    suspend fun updateUser(userData: UserData) : DataResult<UserData> = getResult {
        remoteService.updateProfile(userData)
    }

    suspend fun getRemoteUser() : DataResult<UserData> = getResult {
        remoteService.getProfile()
    }

    fun getUser(): LiveData<SaferUser> {
        return database.userDao().getUser()
    }

    /**
     * Removes only the stored profile; the token saved through saveToken stays in preferences.
     */
    fun clearUser() {
        database.userDao().deleteUser()
    }

    fun saveUser(saferUser: SaferUser) {
        database.userDao().insertUser(saferUser)
    }

    fun saveToken(token: String) {
        PrefsUtils.setToken(token)
    }

}
