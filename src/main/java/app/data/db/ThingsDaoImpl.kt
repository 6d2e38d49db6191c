/*
 * Stores and finds THINGS rows as ThingsBean objects through Room's AppDatabase. Three blocking
 * lookups differ only in the column they match (thingsPath, compressOriginalMatt or
 * cropTransparent), and each returns the first matching row or null. Two more methods forward to
 * these lookups under other names. insertThings merges non-empty arguments into the row found by
 * thingsPath, or into a new bean, and saves it with insert, which runs the insertion adapter
 * inside a transaction. Every lookup acquires a pooled query, binds from index 1, maps the
 * cursor's first row, and releases both in finally.
 */
package app.data.db

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.valnonix.ai.camera.data.db.AppDatabase

/**
 * Builds its two write adapters once in init, against the same database its queries read.
 */
@Suppress("UNCHECKED_CAST")
class ThingsDaoImpl(private val database: AppDatabase) : ThingsDao {
    /**
     * The INSERT OR REPLACE adapter, used by insert() and so by both forms of insertThings.
     */
    private val __insertionAdapterOfThingsBean: EntityInsertionAdapter<ThingsBean>
    /**
     * An UPDATE adapter that selects the row to rewrite by the bean's id.
     */
    private val __updateAdapterOfThingsBean: EntityDeletionOrUpdateAdapter<ThingsBean>

    init {
        this.__insertionAdapterOfThingsBean = object : EntityInsertionAdapter<ThingsBean>(database
        ) {
            override fun createQuery(): String {
                // nullif(?, 0) turns an id of 0 into NULL, so the column gets NULL and the table's
                // own key rule applies. Any other id is stored as given: id 0 binds NULL, and id 7
                // binds 7. OR REPLACE deletes any row that clashes on a unique key before
                // inserting.
                return "INSERT OR REPLACE INTO `THINGS` (`thingsPath`,`faceFusion`,`faceMatting`,`compressOriginalMatt`,`cropTransparent`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"
            }

            // Binds the values in column order 1 to 6. The bean's non-null String fields suit
            // bindString.
            override fun bind(statement: SupportSQLiteStatement, value: ThingsBean) {
                var _tmp = value.thingsPath
                statement.bindString(1, _tmp)
                _tmp = value.faceFusion
                statement.bindString(2, _tmp)
                _tmp = value.faceMatting
                statement.bindString(3, _tmp)
                _tmp = value.compressOriginalMatt
                statement.bindString(4, _tmp)
                _tmp = value.cropTransparent
                statement.bindString(5, _tmp)
                // The id is bound as a long into the sixth placeholder, the one wrapped in nullif.
                statement.bindLong(6, value.id.toLong())
            }

        }
        this.__updateAdapterOfThingsBean =
            object : EntityDeletionOrUpdateAdapter<ThingsBean>(database) {
                override fun createQuery(): String {
                    // OR ABORT means a constraint clash aborts this statement and backs out its
                    // change.
                    return "UPDATE OR ABORT `THINGS` SET `thingsPath` = ?,`faceFusion` = ?,`faceMatting` = ?,`compressOriginalMatt` = ?,`cropTransparent` = ?,`id` = ? WHERE `id` = ?"
                }

                override fun bind(statement: SupportSQLiteStatement, value: ThingsBean) {
                    var _tmp = value.thingsPath
                    statement.bindString(1, _tmp)
                    _tmp = value.faceFusion
                    statement.bindString(2, _tmp)
                    _tmp = value.faceMatting
                    statement.bindString(3, _tmp)
                    _tmp = value.compressOriginalMatt
                    statement.bindString(4, _tmp)
                    _tmp = value.cropTransparent
                    statement.bindString(5, _tmp)
                    // The id is bound twice. Index 6 sets the id column to its current value, and
                    // index 7 selects the row in the WHERE clause.
                    statement.bindLong(6, value.id.toLong())
                    statement.bindLong(7, value.id.toLong())
                }
            }
    }

    /**
     * Inside the transaction, a failing insert leaves no partial write, because endTransaction
     * commits only after setTransactionSuccessful.
     */
    override fun insert(thingsBean: ThingsBean) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            __insertionAdapterOfThingsBean.insert(thingsBean)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Matches the cropTransparent column, not id. A null argument binds SQL NULL, which equals no
     * row, so the result is null.
     */
    override fun findById(ids: String?): ThingsBean? {
        val _stringBuilder = "SELECT * FROM THINGS WHERE cropTransparent=? LIMIT 0,1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder, 1)
        var _argIndex = 1
        if (ids == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, ids)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfThingsPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thingsPath")
            val _cursorIndexOfFaceFusion = CursorUtil.getColumnIndexOrThrow(_cursor, "faceFusion")
            val _cursorIndexOfFaceMatting = CursorUtil.getColumnIndexOrThrow(_cursor, "faceMatting")
            val _cursorIndexOfCompressOriginalMatt =
                CursorUtil.getColumnIndexOrThrow(_cursor, "compressOriginalMatt")
            val _cursorIndexOfCropTransparent =
                CursorUtil.getColumnIndexOrThrow(_cursor, "cropTransparent")
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _result: ThingsBean?
            _result = if (_cursor.moveToFirst()) {
                val _tmpThingsPath: String?
                _tmpThingsPath = if (_cursor.isNull(_cursorIndexOfThingsPath)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfThingsPath)
                }
                val _tmpFaceFusion: String?
                _tmpFaceFusion = if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfFaceFusion)
                }
                val _tmpFaceMatting: String?
                _tmpFaceMatting = if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfFaceMatting)
                }
                val _tmpCompressOriginalMatt: String?
                _tmpCompressOriginalMatt = if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfCompressOriginalMatt)
                }
                val _tmpCropTransparent: String?
                _tmpCropTransparent = if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfCropTransparent)
                }
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                // A NULL in any text column makes its !! throw NullPointerException. The finally
                // block still closes the cursor.
                ThingsBean(
                    _tmpThingsPath!!,
                    _tmpFaceFusion!!,
                    _tmpFaceMatting!!,
                    _tmpCompressOriginalMatt!!,
                    _tmpCropTransparent!!,
                    _tmpId
                )
            } else {
                null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Matches the compressOriginalMatt column, with the same null rule as findById.
     */
    override fun findByPath(path: String?): ThingsBean? {
        val _stringBuilder = "SELECT * FROM THINGS WHERE compressOriginalMatt=? LIMIT 0,1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder, 1)
        var _argIndex = 1
        if (path == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, path)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfThingsPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thingsPath")
            val _cursorIndexOfFaceFusion = CursorUtil.getColumnIndexOrThrow(_cursor, "faceFusion")
            val _cursorIndexOfFaceMatting = CursorUtil.getColumnIndexOrThrow(_cursor, "faceMatting")
            val _cursorIndexOfCompressOriginalMatt =
                CursorUtil.getColumnIndexOrThrow(_cursor, "compressOriginalMatt")
            val _cursorIndexOfCropTransparent =
                CursorUtil.getColumnIndexOrThrow(_cursor, "cropTransparent")
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _result: ThingsBean?
            _result = if (_cursor.moveToFirst()) {
                val _tmpThingsPath: String?
                _tmpThingsPath = if (_cursor.isNull(_cursorIndexOfThingsPath)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfThingsPath)
                }
                val _tmpFaceFusion: String?
                _tmpFaceFusion = if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfFaceFusion)
                }
                val _tmpFaceMatting: String?
                _tmpFaceMatting = if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfFaceMatting)
                }
                val _tmpCompressOriginalMatt: String?
                _tmpCompressOriginalMatt = if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfCompressOriginalMatt)
                }
                val _tmpCropTransparent: String?
                _tmpCropTransparent = if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfCropTransparent)
                }
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                ThingsBean(
                    _tmpThingsPath!!,
                    _tmpFaceFusion!!,
                    _tmpFaceMatting!!,
                    _tmpCompressOriginalMatt!!,
                    _tmpCropTransparent!!,
                    _tmpId
                )
            } else {
                null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Suppose there is no stored row for "p". Then insertThings("p", "f", null, "", "c") saves
     * thingsPath "p", faceFusion "f" and cropTransparent "c", leaves the other two fields as "",
     * and sets id 0, which the insert query turns into NULL. When a stored row exists, its id is
     * kept and only non-empty arguments overwrite its fields. The lookup and the insert are
     * separate steps, and only the insert is transactional.
     */
    override fun insertThings(
        sourcePath: String,
        fusion: String?,
        matt: String?,
        compressPath: String?,
        faceImgPath: String?
    ) {
        var thingsBean = findByThingsPath(sourcePath)
        if (thingsBean == null) {
            // The named argument leaves the other fields at their defaults: empty strings and id
            // 0.
            thingsBean = ThingsBean(thingsPath = sourcePath)
        }
        // Null or empty leaves the field as it was loaded, so these calls never clear a stored
        // value.
        if (fusion != null && fusion.isNotEmpty()) thingsBean.faceFusion = fusion
        if (matt != null && matt.isNotEmpty()) thingsBean.faceMatting = matt
        if (compressPath != null && compressPath.isNotEmpty()) thingsBean.compressOriginalMatt =
            compressPath
        if (faceImgPath != null && faceImgPath.isNotEmpty()) thingsBean.cropTransparent =
            faceImgPath
        insert(thingsBean)
    }

    /**
     * Merges the bean's fields into the row found by its thingsPath, like the five-string form.
     */
    override fun insertThings(bean: ThingsBean) {
        // bean.id is not passed on. The id written is the stored row's id, or 0 for a new bean.
        insertThings(bean.thingsPath, bean.faceFusion, bean.faceMatting, bean.compressOriginalMatt, bean.cropTransparent)
    }

    /**
     * Despite its name, this matches the compressOriginalMatt column through findByPath.
     */
    override fun findThingsById(id: String?): ThingsBean? = findByPath(id)

    /**
     * Matches the cropTransparent column through findById.
     */
    override fun findByFramePath(framePath: String?): ThingsBean? = findById(framePath)

    /**
     * Matches the thingsPath column, and is what insertThings uses to find the row to merge into.
     * If several rows share a path, LIMIT 0,1 returns only one of them, and a null name matches
     * none.
     */
    fun findByThingsPath(name: String?): ThingsBean? {
        val _stringBuilder = "SELECT * FROM THINGS WHERE thingsPath=? LIMIT 0,1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder, 1)
        var _argIndex = 1
        if (name == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, name)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfThingsPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thingsPath")
            val _cursorIndexOfFaceFusion = CursorUtil.getColumnIndexOrThrow(_cursor, "faceFusion")
            val _cursorIndexOfFaceMatting = CursorUtil.getColumnIndexOrThrow(_cursor, "faceMatting")
            val _cursorIndexOfCompressOriginalMatt =
                CursorUtil.getColumnIndexOrThrow(_cursor, "compressOriginalMatt")
            val _cursorIndexOfCropTransparent =
                CursorUtil.getColumnIndexOrThrow(_cursor, "cropTransparent")
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _result: ThingsBean?
            _result = if (_cursor.moveToFirst()) {
                val _tmpThingsPath: String?
                _tmpThingsPath = if (_cursor.isNull(_cursorIndexOfThingsPath)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfThingsPath)
                }
                val _tmpFaceFusion: String?
                _tmpFaceFusion = if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfFaceFusion)
                }
                val _tmpFaceMatting: String?
                _tmpFaceMatting = if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfFaceMatting)
                }
                val _tmpCompressOriginalMatt: String?
                _tmpCompressOriginalMatt = if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfCompressOriginalMatt)
                }
                val _tmpCropTransparent: String?
                _tmpCropTransparent = if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfCropTransparent)
                }
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                ThingsBean(
                    _tmpThingsPath!!,
                    _tmpFaceFusion!!,
                    _tmpFaceMatting!!,
                    _tmpCompressOriginalMatt!!,
                    _tmpCropTransparent!!,
                    _tmpId
                )
            } else {
                null
            }
            return _result
        } finally {
            // The cursor is closed and the pooled query released on every exit, including a
            // NullPointerException from the mapping above.
            _cursor.close()
            _statement.release()
        }
    }


}
