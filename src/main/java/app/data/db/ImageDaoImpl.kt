/*
 * Reads the template_category table into TemplateCategoryModel objects and, when the table is
 * empty, fills it from the server before reading again. readCategories does the raw cursor read.
 * getUserAspectRatioTabList calls it and, only on an empty result, blocks on the remote call,
 * inserts the returned rows in one transaction and reads once more.
 */
package app.data.db

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.api.FaceService
import app.api.FaceServiceInfo
import app.api.ServiceRegistry
import app.exception.ApiException
import app.model.TemplateCategoryModel
import kotlinx.coroutines.runBlocking
import com.valnonix.ai.camera.data.db.AppDatabase

/**
 * Room DAO for the template_category table. The query runs on the calling thread; an empty table is first
 * filled from the server's template categories (a failed answer throws ApiException).
 */
class ImageDaoImpl(val database: AppDatabase) : ImageDao {
    private val insertionAdapter = TemplateCategoryInsertAdapter(database)

    /**
     * If the server succeeds with null or empty data, nothing is inserted and the empty list is
     * returned. The next call then asks the server again.
     */
    override fun getUserAspectRatioTabList(): List<TemplateCategoryModel> = readCategories().ifEmpty {
        val response = runBlocking {
            ServiceRegistry.getService(FaceService::class.java, FaceServiceInfo::class.java).templateCategories()
        }
        if (!response.success) throw ApiException(response.code, response.msg)
        database.runInTransaction { insertionAdapter.insert(response.data.orEmpty()) }
        readCategories()
    }

    private fun readCategories(): List<TemplateCategoryModel> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM template_category", 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            // Both columns are located by name, so a table without id or name makes
            // getColumnIndexOrThrow throw.
            val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _result = ArrayList<TemplateCategoryModel>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                _result.add(TemplateCategoryModel(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName)))
            }
            return _result
        } finally {
            _cursor.close()
            // release hands the acquired query object back to Room's pool once the cursor is
            // closed.
            _statement.release()
        }
    }
}
