package com.bumptech.glide.manager

import androidx.room.Room
import app.util2.AppUtilsKt
import com.valnonix.ai.camera.data.db.AppDatabase
import okio.Sink
import okio.Source
import okio.sink
import okio.source
import java.io.File

/**
 * App-wide holder: the Room database, built once on first use, and Okio streams over files.
 */
object b_2 {
    val appDatabase: AppDatabase by lazy {
        Room.databaseBuilder(AppUtilsKt.getAppContext(), AppDatabase::class.java, "app_database").build()
    }

    val f: AppDatabase get() = appDatabase

    fun j(file: File): Sink = file.sink()

    fun l(file: File): Source = file.source()
}

val appDatabase: AppDatabase get() = b_2.appDatabase
