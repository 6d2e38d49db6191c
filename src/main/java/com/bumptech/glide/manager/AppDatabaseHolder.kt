package com.bumptech.glide.manager

import androidx.room.Room
import app.util2.AppUtilsKt
import com.valnonix.ai.camera.data.db.AppDatabase

/**
 * App-wide holder: the Room database, built once on first use.
 */
object AppDatabaseHolder {
    val appDatabase: AppDatabase by lazy {
        Room.databaseBuilder(AppUtilsKt.getAppContext(), AppDatabase::class.java, "app_database").build()
    }
}

val appDatabase: AppDatabase get() = AppDatabaseHolder.appDatabase
