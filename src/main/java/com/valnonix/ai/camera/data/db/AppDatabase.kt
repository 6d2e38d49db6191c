package com.valnonix.ai.camera.data.db

import androidx.room.RoomDatabase
import app.data.db.ImageDao
import app.data.db.PaintDao
import app.data.db.SourceDao
import app.data.db.ThingsDao

/**
 * Four DAO accessors. thingsDao() serves the source table and workerDao() the things table.
 * Room.databaseBuilder loads the implementation AppDatabase_Impl from this package by name.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun templateDao(): ImageDao

    abstract fun workerDao(): ThingsDao

    abstract fun thingsDao(): SourceDao

    abstract fun paintDao(): PaintDao
}
