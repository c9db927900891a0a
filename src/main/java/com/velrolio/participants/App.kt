/*
 * Sets up process-wide services when the application starts. onCreate first stores the application
 * context and the App instance in companion fields, then configures shared preferences, the
 * logger, Koin dependency injection and the default font, in that order. The companion object also
 * holds global flags and settings that other code can read or change, and the dataStore extension
 * gives any Context access to a preferences DataStore file named "safer".
 */
package com.velrolio.participants

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.multidex.MultiDexApplication
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.pixplicity.easyprefs.library.Prefs
import com.velrolio.participants.di.getAppModule
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : MultiDexApplication() {

    companion object {
        var appContext: Context? = null

        /**
         * The property delegate lives in the companion object, so it is a single instance, and
         * every Context resolves to the same DataStore for this file.
         */
        val Context.dataStore : DataStore<Preferences> by preferencesDataStore(name = "safer")

        var instance: App? = null
        var isSdk: Boolean = false
        var specificApiKey: String? = null
        /**
         * Defaults to an empty lambda, so callers can invoke closeSdk at any time without a null
         * check.
         */
        var closeSdk: () -> Unit = {}
        var goTo: Int? = null
        var firstLaunch = true
        var showAskPhone = true
        var applicationType = 0
    }

    private fun setupPrefs(app: Context) {
        Prefs.Builder()
            .setContext(app)
            .setMode(MODE_PRIVATE)
            .setPrefsName(app.packageName)
            .setUseDefaultSharedPreference(true)
            .build()
    }

    private fun setupLogger() {
        // Logging stays switched off
        Logger.addLogAdapter(object : AndroidLogAdapter() {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    private fun setupFonts() {
        // Views inflated through ViewPump get Cabin-Regular by default, unless a fontPath
        // attribute names another font.
        ViewPump.init(ViewPump.builder()
            .addInterceptor(CalligraphyInterceptor(
                CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Cabin-Regular.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()))
            .build())
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the setup calls, so the companion fields are non-null for everything
        // that runs later in this method.
        appContext = this.applicationContext
        instance = this
        setupPrefs(this)
        setupLogger()
        setupKoin(this)
        setupFonts()
    }

    fun setupKoin(context: Context) {
        startKoin {
            androidContext(context)
            modules(getAppModule())
        }
    }
}
