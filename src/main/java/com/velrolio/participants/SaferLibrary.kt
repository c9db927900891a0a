/*
 * Keeps library-wide state in private fields of the companion object. Of these, only the launch
 * callback can be read from outside, through getCodeOnLaunch.
 */
package com.velrolio.participants

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context

class SaferLibrary {

    companion object {
        /**
         * Defaults to an empty lambda, so it does nothing with the Activity it receives.
         */
        @SuppressLint("StaticFieldLeak") private var codeOnLaunch: (Activity) -> Unit = {}
        @SuppressLint("StaticFieldLeak") private var context: Context? = null
        @SuppressLint("StaticFieldLeak") private var instance: Application? = null
        @SuppressLint("StaticFieldLeak") private var canLaunchInstance = false
        @SuppressLint("StaticFieldLeak") private var isFirstActivity = false

        fun getCodeOnLaunch(): (Activity) -> Unit = codeOnLaunch
    }
}
