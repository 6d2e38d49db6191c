package com.valnonix.ai.camera.app

import android.app.Application
import app.storage.prefs.MmkvProperty
import com.tencent.mmkv.MMKV

/**
 * Sets up, once at start, what the rest of the app reads before first use.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        MmkvProperty.mmkv = MMKV.defaultMMKV()
        MmkvProperty.initialized = true
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
