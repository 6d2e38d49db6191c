/*
 * Fetches thingsDao once at construction and returns that same instance.
 */
package app.norvinor

import com.bumptech.glide.manager.AppDatabaseHolder

class PaintDaoHolder {
    private val dao = AppDatabaseHolder.appDatabase.thingsDao()
    fun getDao() = dao
}
