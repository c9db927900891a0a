package com.velrolio.participants.viewmodels

import androidx.lifecycle.LiveDataScope
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.models.remote.UserData

/**
 * Fetches the user from the repository and emits the result.
 */
private class TokenCheckBlock(private val viewModel: UserSaferViewModel) {

    /**
     * The fetched result is emitted unchanged, and nothing is saved to the repository here.
     */
    suspend fun invoke(liveDataScope: LiveDataScope<DataResult<UserData>>) {
        val result = viewModel.userRepository.getRemoteUser()
        liveDataScope.emit(result)
    }

}
