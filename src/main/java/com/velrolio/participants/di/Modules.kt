/*
 * Declares the Koin dependency graph: the two network services and the Room database are
 * singletons, repositories are built from them, and view models are built from the repositories.
 * Koin matches each get() to the type of the constructor parameter, so definitions can appear in
 * any order.
 */
package com.velrolio.participants.di

import androidx.room.Room
import com.velrolio.participants.data.local.Database
import com.velrolio.participants.data.remote.RemoteService
import com.velrolio.participants.data.remote.RemoteServiceFactory
import com.velrolio.participants.data.repositories.AlertRepository
import com.velrolio.participants.data.repositories.ChatRepository
import com.velrolio.participants.data.repositories.EventRepository
import com.velrolio.participants.data.repositories.PartnerRepository
import com.velrolio.participants.data.repositories.UserRepository
import com.velrolio.participants.data.repositories.ZoneRepository
import com.velrolio.participants.viewmodels.AlertSaferViewModel
import com.velrolio.participants.viewmodels.ChatViewModel
import com.velrolio.participants.viewmodels.EventSaferViewModel
import com.velrolio.participants.viewmodels.PartnerSaferViewModel
import com.velrolio.participants.viewmodels.UserSaferViewModel
import com.velrolio.participants.viewmodels.ZoneSaferViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import remote.ChatService

private val appModule = module {
    single<RemoteService> { RemoteServiceFactory.createService(true) }
    single<ChatService> { RemoteServiceFactory.createChatService(true) }
    single {
        // When the schema version changes and no migration is registered, Room drops and recreates
        // the tables, so local data is lost instead of the app crashing.
        Room.databaseBuilder(androidContext(), Database::class.java, "safer_participant.db")
            .fallbackToDestructiveMigration()
            .build()
    }
    // If a parameter type has no definition in any loaded module, resolution fails when this
    // repository is first requested.
    single { EventRepository(get(), get()) }
    single { UserRepository(get(), get()) }
    single { ZoneRepository(get(), get()) }
    single { PartnerRepository(get(), get()) }
    single { AlertRepository(get()) }
    single { ChatRepository(get(), get()) }
    // Each ViewModelStoreOwner gets its own instance, and that instance survives configuration
    // changes.
    viewModel { EventSaferViewModel(get()) }
    viewModel { UserSaferViewModel(get()) }
    viewModel { ZoneSaferViewModel(get()) }
    viewModel { AlertSaferViewModel(get()) }
    viewModel { PartnerSaferViewModel(get()) }
    viewModel { ChatViewModel(get()) }
}

/**
 * Exposes the private module so startup code can pass it to Koin.
 */
fun getAppModule(): Module = appModule
