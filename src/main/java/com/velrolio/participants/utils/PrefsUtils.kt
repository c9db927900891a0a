/*
 * Saves and loads app settings as typed entries in the application's Preferences DataStore,
 * blocking the calling thread until each read or write finishes. Named setters and getters in the
 * companion object pass fixed keys and fallback values to generic read and write helpers for
 * strings, booleans, ints and longs. Each helper reaches the store through App.appContext; when
 * that or its dataStore is null, reads return the fallback and writes are skipped.
 */
package com.velrolio.participants.utils

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.velrolio.participants.App
import com.velrolio.participants.App.Companion.dataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class PrefsUtils {

    companion object {

        fun setPhone(value: Boolean) = writeBoolean("phone", value)

        fun setCheckPhone(value: Boolean) = writeBoolean("checkPhone", value)
        fun getCheckPhone(): Boolean = readBoolean("checkPhone",false)

        fun setToken(value: String) = writeString("token", value)

        /**
         * With no stored token this returns the literal key name "token".
         */
        fun getToken(): String = readString("token", "token")

        fun setEventId(value: Int) = writeInt("event_id", value)

        /**
         * Falls back to event id 1 when nothing has been stored.
         */
        fun getEventId(): Int = readInt("event_id", 1)

        fun setAppName(value: String) = writeString("app_name", value)

        fun setAppLogo(value: String) = writeString("app_logo", value)

        fun getAppLogo(): String = readString("app_logo", "app_logo")

        /**
         * Passing null stores the key name "color" itself, because writeString substitutes the key
         * for null.
         */
        fun setColor(value: String?) = writeString("color", value)

        fun setReferentNumber(value: String) = writeString("referent_number", value)

        fun getReferentNumber(): String = readString("referent_number", "")

        fun setAlertLevel(value: Int) = writeInt("alert_level", value)

        fun getAlertLevel(): Int = readInt("alert_level", 0)

        fun setNotificationsEnabled(value: Boolean) = writeBoolean("notifications_enabled", value)

        //globali
        fun readString(key: String, placeholder: String?): String {
            // runBlocking makes the suspending DataStore read synchronous, so the caller waits for
            // the first snapshot.
            return runBlocking {
                val data: Flow<String>? = App.appContext?.dataStore?.data?.map {
                    // Fallback order is stored value, then placeholder, then the key name; e.g.
                    // readString("x", null) with nothing stored returns "x".
                    it[stringPreferencesKey(key)] ?: placeholder ?: key
                }
                // This outer fallback applies only when the context or store is missing, and it
                // yields "" rather than the key when placeholder is null.
                return@runBlocking data?.first() ?: placeholder ?: ""
            }
        }

        fun readBoolean(key: String, placeholder: Boolean?): Boolean {
            return runBlocking {
                val data: Flow<Boolean>? = App.appContext?.dataStore?.data?.map {
                    // Missing entries resolve to placeholder, or false when placeholder is null.
                    it[booleanPreferencesKey(key)] ?: placeholder ?: false
                }
                return@runBlocking data?.first() ?: placeholder ?: false
            }
        }

        fun readInt(key: String, placeholder: Int?): Int {
            return runBlocking {
                val data: Flow<Int>? = App.appContext?.dataStore?.data?.map {
                    it[intPreferencesKey(key)] ?: placeholder ?: 0
                }
                return@runBlocking data?.first() ?: placeholder ?: 0
            }
        }

        fun readLong(key: String, placeholder: Long?): Long {
            return runBlocking {
                val data: Flow<Long>? = App.appContext?.dataStore?.data?.map {
                    // Missing entries resolve to placeholder, or 0 when placeholder is null.
                    it[longPreferencesKey(key)] ?: placeholder ?: 0
                }
                return@runBlocking data?.first() ?: placeholder ?: 0
            }
        }

        fun writeInt(key: String, data: Int) {
            // edit suspends until the change is persisted, so blocking here returns only after the
            // write completes.
            runBlocking {
                App.appContext?.dataStore?.edit {
                    it[intPreferencesKey(key)] = data
                }
            }
        }

        fun writeLong(key: String, data: Long) {
            runBlocking {
                App.appContext?.dataStore?.edit {
                    it[longPreferencesKey(key)] = data
                }
            }
        }

        fun writeString(key: String, data: String?) {
            runBlocking {
                App.appContext?.dataStore?.edit {
                    // A null value is stored as the key name, so a later readString of this key
                    // returns the key.
                    it[stringPreferencesKey(key)] = data ?: key
                }
            }
        }

        fun writeBoolean(key: String, data: Boolean) {
            runBlocking {
                App.appContext?.dataStore?.edit {
                    it[booleanPreferencesKey(key)] = data
                }
            }
        }
    }
}
