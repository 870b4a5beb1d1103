/*
 * Loads the stored session as soon as the app process starts.
 */
package com.evmerix.app

import android.app.Application
import com.evmerix.app.data.TokenManager

class EvmerixApp : Application() {
    override fun onCreate() {
        super.onCreate()
        TokenManager.init(this)
    }
}
