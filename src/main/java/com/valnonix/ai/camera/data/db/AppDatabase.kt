package com.valnonix.ai.camera.data.db

import androidx.room.RoomDatabase
import app.data.db.PaintDao
import dao.ResourceDao
import dao.TemplateDao
import dao.WorkerDao

/**
 * Four DAO accessors. thingsDao() is typed as ResourceDao, matching the field used in the
 * implementation.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun templateDao(): TemplateDao

    abstract fun workerDao(): WorkerDao

    abstract fun thingsDao(): ResourceDao

    abstract fun paintDao(): PaintDao
}
