package com.valnonix.ai.camera.app.util2

import android.net.ConnectivityManager

/** The ConnectivityManager, fetched once by ErrorHandlingCallProxy. */
object NetworkCache {
    var connectivityManager: ConnectivityManager? = null
}
