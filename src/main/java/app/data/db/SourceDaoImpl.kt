/*
 * Reads and writes SOURCE table rows as ResourceBean objects on top of Room's AppDatabase. Each
 * lookup acquires a RoomSQLiteQuery, binds its arguments from index 1, runs it through
 * DBUtil.query, and copies every cursor row field by field into a ResourceBean, closing the cursor
 * and releasing the query in a finally block. The lookups differ only in the column they match:
 * cropTransparent, compressOriginalMatt or sourcePath. Writes go through the two adapters built in
 * init, each inside its own transaction, and insertSource chains a sourcePath lookup to such a
 * write. observeAll and getAll return a Flow, while the rest block the calling thread.
 */
package app.data.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import com.valnonix.ai.camera.data.db.AppDatabase
import kotlinx.coroutines.flow.Flow

/**
 * Holds the AppDatabase that every query, transaction and adapter in this class uses, and builds
 * both write adapters once per instance.
 */
class SourceDaoImpl(val database: AppDatabase) : SourceDao {
    /**
     * Used only by update(), and through it by insertSource, to write a whole ResourceBean.
     */
    private val __insertionAdapterOfSourceEntity: EntityInsertionAdapter<ResourceBean>

    /**
     * Used only by updateResource() to rewrite the stored row that matches an entity's id.
     */
    private val __updateAdapterOfSourceEntity: EntityDeletionOrUpdateAdapter<ResourceBean>

    /**
     * Both adapters are built against the same database that the reads below query.
     */
    init {
        this.__insertionAdapterOfSourceEntity = SourceInsertAdapter(database)
        this.__updateAdapterOfSourceEntity = SourceUpdateAdapter(database)
    }

    /**
     * Room's flow runs the query when it is collected and again each time the SOURCE table is
     * invalidated, emitting a fresh list each time. The false argument means the read is not
     * wrapped in a transaction.
     */
    override fun observeAll(): Flow<List<ResourceBean>> {
        // The table-name array tells Room which table's changes re-run the query. The plain SELECT
        // has no placeholders, so it is acquired with 0 arguments.
        return  CoroutinesRoom.createFlow(database, false, arrayOf("SOURCE"), SourceQueryCallable(this, RoomSQLiteQuery.acquire(
            "SELECT * FROM SOURCE", 0)))
    }

    /**
     * Returns every row whose cropTransparent equals any given string. For example, findByIds("a",
     * "b") runs SELECT * FROM SOURCE WHERE cropTransparent IN (?,?) with "a" bound at index 1 and
     * "b" at index 2. Rows come in the order the query yields them, which need not follow the
     * argument order. A value that matches no row adds nothing, and values shared by several rows
     * add all of them.
     */
    override fun findByIds(vararg cropT: String): List<ResourceBean?>? {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM SOURCE WHERE cropTransparent IN (")
        val _inputSize:Int = cropT.size
        // Writes one comma-separated ? per argument, so three strings give ?,?,?.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The statement must be acquired with exactly as many arguments as the placeholders
        // written above.
        val _argCount:Int = 0 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        // SQLite parameters are 1-based, so binding starts at 1.
        var _argIndex: Int = 1
        for (_item: String? in cropT) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            // The index advances for every item, whether it was bound as null or as a string, so
            // each value keeps its own placeholder.
            _argIndex ++
        }
        // Throws if this blocking read is called from inside a suspending Room transaction. It
        // runs before the query, so no cursor is opened in that case.
        database.assertNotSuspendingTransaction()
        // Passes false for maySort and no cancellation signal. The returned cursor must be closed,
        // which the finally block does.
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            // Each column is looked up by name once, before the loop. A missing column throws
            // IllegalArgumentException before any row is read, and the finally block still cleans
            // up.
            val _cursorIndexOfSourcePath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePath")
            val _cursorIndexOfFaceFusion: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "faceFusion")
            val _cursorIndexOfFaceMatting: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "faceMatting")
            val _cursorIndexOfFaceEffects: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "faceEffects")
            val _cursorIndexOfCompressOriginalMatt: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                "compressOriginalMatt")
            val _cursorIndexOfCropTransparent: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                "cropTransparent")
            val _cursorIndexOfFaceDetectSuccess: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                "faceDetectSuccess")
            val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            // The list is pre-sized to the row count. Every entry added is a non-null
            // ResourceBean, despite the nullable element type.
            val _result: MutableList<ResourceBean?> = ArrayList<ResourceBean?>(_cursor.getCount())
            // Each pass maps the current row. The loop ends after the last row, or at once on an
            // empty result, which returns an empty list.
            while (_cursor.moveToNext()) {
                val _item_1: ResourceBean
                val _tmpSourcePath: String?
                if (_cursor.isNull(_cursorIndexOfSourcePath)) {
                    _tmpSourcePath = null
                } else {
                    _tmpSourcePath = _cursor.getString(_cursorIndexOfSourcePath)
                }
                val _tmpFaceFusion: String?
                if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
                    _tmpFaceFusion = null
                } else {
                    _tmpFaceFusion = _cursor.getString(_cursorIndexOfFaceFusion)
                }
                val _tmpFaceMatting: String?
                if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
                    _tmpFaceMatting = null
                } else {
                    _tmpFaceMatting = _cursor.getString(_cursorIndexOfFaceMatting)
                }
                val _tmpFaceEffects: String?
                if (_cursor.isNull(_cursorIndexOfFaceEffects)) {
                    _tmpFaceEffects = null
                } else {
                    _tmpFaceEffects = _cursor.getString(_cursorIndexOfFaceEffects)
                }
                val _tmpCompressOriginalMatt: String?
                if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
                    _tmpCompressOriginalMatt = null
                } else {
                    _tmpCompressOriginalMatt = _cursor.getString(_cursorIndexOfCompressOriginalMatt)
                }
                val _tmpCropTransparent: String?
                if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
                    _tmpCropTransparent = null
                } else {
                    _tmpCropTransparent = _cursor.getString(_cursorIndexOfCropTransparent)
                }
                val _tmpFaceDetectSuccess: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfFaceDetectSuccess)
                // The flag is stored as an integer. 0 reads as false, and any other value, such as
                // 1, reads as true.
                _tmpFaceDetectSuccess = _tmp != 0
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                // Each of the six text columns must be non-NULL here. A NULL in any of them makes
                // its !! throw NullPointerException, which ends the whole call after the finally
                // block has cleaned up.
                _item_1 = ResourceBean(_tmpSourcePath!!,_tmpFaceFusion!!,_tmpFaceMatting!!,_tmpFaceEffects!!,_tmpCompressOriginalMatt!!,_tmpCropTransparent!!,_tmpFaceDetectSuccess,_tmpId)
                _result.add(_item_1)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Runs the write in a transaction, so a thrown exception rolls it back. The entity goes
     * through the insertion adapter, so a ResourceBean with no stored row is still written. How an
     * existing id is treated follows that adapter's conflict rule.
     */
    override fun update(sourceEntity: ResourceBean) {
        // Placed before beginTransaction, so a blocking write is refused before any transaction
        // opens.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            __insertionAdapterOfSourceEntity.insert(sourceEntity)
            // Without this mark, endTransaction rolls the insert back.
            database.setTransactionSuccessful()
        } finally {
            // Commits if the transaction was marked successful and rolls back otherwise. It runs
            // even when the insert throws.
            database.endTransaction()
        }
    }

    /**
     * Writes through the update adapter, so only the stored row with the entity's id changes. An
     * id with no stored row changes nothing.
     */
    override fun updateResource(bean: ResourceBean) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // handle returns the number of changed rows, which is ignored here.
            __updateAdapterOfSourceEntity.handle(bean)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the same Flow as observeAll, which re-queries on every SOURCE change.
     */
    override fun getAll(): Flow<List<ResourceBean>> = observeAll()

    /**
     * The match is on the cropTransparent column, through findById.
     */
    override fun getById(id: String?): ResourceBean? = findById(id)

    /**
     * The match is on the compressOriginalMatt column, through findByPath.
     */
    override fun findResourceById(path: String?): ResourceBean? = findByPath(path)

    /**
     * Returns the first row whose compressOriginalMatt equals path, or null when none matches. A
     * null path binds SQL NULL, and compressOriginalMatt=NULL is never true in SQL, so
     * findByPath(null) finds no row and returns null.
     */
    override fun findByPath(path: String?): ResourceBean? {
        // LIMIT 0,1 means offset 0 and count 1, so at most one row comes back even if several
        // match. Without an ORDER BY, which one is returned is not fixed.
        var _stringBuilder:String = "SELECT * FROM SOURCE WHERE compressOriginalMatt=? LIMIT 0,1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder, 1)
        var _argIndex: Int = 1
        if (path == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, path)
        }
        // Runs after binding but before the query, as in findByIds.
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfSourcePath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePath")
            val _cursorIndexOfFaceFusion: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "faceFusion")
            val _cursorIndexOfFaceMatting: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "faceMatting")
            val _cursorIndexOfFaceEffects: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "faceEffects")
            val _cursorIndexOfCompressOriginalMatt: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                "compressOriginalMatt")
            val _cursorIndexOfCropTransparent: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                "cropTransparent")
            val _cursorIndexOfFaceDetectSuccess: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                "faceDetectSuccess")
            val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _result: ResourceBean?
            if (_cursor.moveToFirst()) {
                val _tmpSourcePath: String?
                if (_cursor.isNull(_cursorIndexOfSourcePath)) {
                    _tmpSourcePath = null
                } else {
                    _tmpSourcePath = _cursor.getString(_cursorIndexOfSourcePath)
                }
                val _tmpFaceFusion: String?
                if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
                    _tmpFaceFusion = null
                } else {
                    _tmpFaceFusion = _cursor.getString(_cursorIndexOfFaceFusion)
                }
                val _tmpFaceMatting: String?
                if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
                    _tmpFaceMatting = null
                } else {
                    _tmpFaceMatting = _cursor.getString(_cursorIndexOfFaceMatting)
                }
                val _tmpFaceEffects: String?
                if (_cursor.isNull(_cursorIndexOfFaceEffects)) {
                    _tmpFaceEffects = null
                } else {
                    _tmpFaceEffects = _cursor.getString(_cursorIndexOfFaceEffects)
                }
                val _tmpCompressOriginalMatt: String?
                if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
                    _tmpCompressOriginalMatt = null
                } else {
                    _tmpCompressOriginalMatt = _cursor.getString(_cursorIndexOfCompressOriginalMatt)
                }
                val _tmpCropTransparent: String?
                if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
                    _tmpCropTransparent = null
                } else {
                    _tmpCropTransparent = _cursor.getString(_cursorIndexOfCropTransparent)
                }
                val _tmpFaceDetectSuccess: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfFaceDetectSuccess)
                _tmpFaceDetectSuccess = _tmp != 0
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                // As in findByIds, a NULL text column makes its !! throw NullPointerException. The
                // flag column maps 0 to false and anything else to true.
                _result = ResourceBean(_tmpSourcePath!!,_tmpFaceFusion!!,_tmpFaceMatting!!,_tmpFaceEffects!!,_tmpCompressOriginalMatt!!,_tmpCropTransparent!!,_tmpFaceDetectSuccess,_tmpId)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Cleanup runs whether a bean, null or an exception leaves the try block.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Upserts the SOURCE row keyed by sourcePath. It loads the row with findByName or starts a new
     * ResourceBean, overwrites only the fields it is given, then writes the bean through update().
     * For example, a stored row with faceFusion "a" keeps "a" when called with fusion "" or null,
     * and becomes "b" when called with fusion "b". The lookup and the write are two separate
     * steps, and only the write runs inside a transaction.
     */
    override fun insertSource(sourcePath:String, fusion:String?, matt:String?, effect:String?, compressPath:String?, faceImgPath:String?, faceDetect:Boolean?) {
        // The lookup matches the sourcePath column. If several rows share that path, only the one
        // LIMIT 0,1 returns is updated.
        var sourceEntity = findByName(sourcePath)
        if (sourceEntity == null) {
            // Reached only when no row has this sourcePath. The other fields start at whatever
            // ResourceBean(sourcePath) gives them.
            sourceEntity = ResourceBean(sourcePath)
        }
        // Null and empty both mean "leave unchanged", so these calls cannot clear a stored string
        // back to empty.
        if(fusion!=null&&fusion.length>0) sourceEntity.faceFusion = fusion
        if(matt!=null&&matt.length>0) sourceEntity.faceMatting = matt
        if(effect!=null&&effect.length>0) sourceEntity.faceEffects = effect
        if(compressPath!=null&&compressPath.length>0) sourceEntity.compressOriginalMatt = compressPath
        if(faceImgPath!=null&&faceImgPath.length>0) sourceEntity.cropTransparent = faceImgPath
        // A Boolean has no empty form, so only null leaves faceDetectSuccess as it was loaded or
        // constructed.
        if(faceDetect!=null) sourceEntity.faceDetectSuccess = faceDetect

        // The new bean and a loaded one that carries its stored id are both written through the
        // same insertion adapter.
        update(sourceEntity)
    }

    /**
     * Despite the parameter name, this matches the cropTransparent column. A null argument binds
     * SQL NULL, which equals no row, so the result is null.
     */
    override fun findById(ids: String?): ResourceBean? {
        val _stringBuilder = "SELECT * FROM SOURCE WHERE cropTransparent=? LIMIT 0,1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder, 1)
        var _argIndex: Int = 1
        if (ids == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, ids)
        }
        // Blocking-read guard, checked after binding and before the cursor opens.
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfSourcePath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePath")
            val _cursorIndexOfFaceFusion: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "faceFusion")
            val _cursorIndexOfFaceMatting: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "faceMatting")
            val _cursorIndexOfFaceEffects: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "faceEffects")
            val _cursorIndexOfCompressOriginalMatt: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                "compressOriginalMatt")
            val _cursorIndexOfCropTransparent: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                "cropTransparent")
            val _cursorIndexOfFaceDetectSuccess: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                "faceDetectSuccess")
            val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _result: ResourceBean?
            if (_cursor.moveToFirst()) {
                val _tmpSourcePath: String?
                if (_cursor.isNull(_cursorIndexOfSourcePath)) {
                    _tmpSourcePath = null
                } else {
                    _tmpSourcePath = _cursor.getString(_cursorIndexOfSourcePath)
                }
                val _tmpFaceFusion: String?
                if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
                    _tmpFaceFusion = null
                } else {
                    _tmpFaceFusion = _cursor.getString(_cursorIndexOfFaceFusion)
                }
                val _tmpFaceMatting: String?
                if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
                    _tmpFaceMatting = null
                } else {
                    _tmpFaceMatting = _cursor.getString(_cursorIndexOfFaceMatting)
                }
                val _tmpFaceEffects: String?
                if (_cursor.isNull(_cursorIndexOfFaceEffects)) {
                    _tmpFaceEffects = null
                } else {
                    _tmpFaceEffects = _cursor.getString(_cursorIndexOfFaceEffects)
                }
                val _tmpCompressOriginalMatt: String?
                if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
                    _tmpCompressOriginalMatt = null
                } else {
                    _tmpCompressOriginalMatt = _cursor.getString(_cursorIndexOfCompressOriginalMatt)
                }
                val _tmpCropTransparent: String?
                if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
                    _tmpCropTransparent = null
                } else {
                    _tmpCropTransparent = _cursor.getString(_cursorIndexOfCropTransparent)
                }
                val _tmpFaceDetectSuccess: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfFaceDetectSuccess)
                _tmpFaceDetectSuccess = _tmp != 0
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                // A NULL text column throws here through !!, as in the other lookups.
                _result = ResourceBean(_tmpSourcePath!!,_tmpFaceFusion!!,_tmpFaceMatting!!,_tmpFaceEffects!!,_tmpCompressOriginalMatt!!,_tmpCropTransparent!!,_tmpFaceDetectSuccess,_tmpId)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor and the pooled query are released on every exit path.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Matches the sourcePath column. insertSource relies on this lookup to find an existing row
     * before writing. With a null name, SQL NULL matches nothing, so the result is null.
     */
    override fun findByName(name: String?): ResourceBean? {
        var _stringBuilder = "SELECT * FROM SOURCE WHERE sourcePath=? LIMIT 0,1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder, 1)
        var _argIndex: Int = 1
        if (name == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, name)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfSourcePath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePath")
            val _cursorIndexOfFaceFusion: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "faceFusion")
            val _cursorIndexOfFaceMatting: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "faceMatting")
            val _cursorIndexOfFaceEffects: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "faceEffects")
            val _cursorIndexOfCompressOriginalMatt: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                "compressOriginalMatt")
            val _cursorIndexOfCropTransparent: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                "cropTransparent")
            val _cursorIndexOfFaceDetectSuccess: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                "faceDetectSuccess")
            val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _result: ResourceBean?
            if (_cursor.moveToFirst()) {
                val _tmpSourcePath: String?
                if (_cursor.isNull(_cursorIndexOfSourcePath)) {
                    _tmpSourcePath = null
                } else {
                    _tmpSourcePath = _cursor.getString(_cursorIndexOfSourcePath)
                }
                val _tmpFaceFusion: String?
                if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
                    _tmpFaceFusion = null
                } else {
                    _tmpFaceFusion = _cursor.getString(_cursorIndexOfFaceFusion)
                }
                val _tmpFaceMatting: String?
                if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
                    _tmpFaceMatting = null
                } else {
                    _tmpFaceMatting = _cursor.getString(_cursorIndexOfFaceMatting)
                }
                val _tmpFaceEffects: String?
                if (_cursor.isNull(_cursorIndexOfFaceEffects)) {
                    _tmpFaceEffects = null
                } else {
                    _tmpFaceEffects = _cursor.getString(_cursorIndexOfFaceEffects)
                }
                val _tmpCompressOriginalMatt: String?
                if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
                    _tmpCompressOriginalMatt = null
                } else {
                    _tmpCompressOriginalMatt = _cursor.getString(_cursorIndexOfCompressOriginalMatt)
                }
                val _tmpCropTransparent: String?
                if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
                    _tmpCropTransparent = null
                } else {
                    _tmpCropTransparent = _cursor.getString(_cursorIndexOfCropTransparent)
                }
                val _tmpFaceDetectSuccess: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfFaceDetectSuccess)
                _tmpFaceDetectSuccess = _tmp != 0
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                // The eight values go into the ResourceBean constructor in column order. Every
                // text value must be non-NULL, or its !! throws.
                _result = ResourceBean(_tmpSourcePath!!,_tmpFaceFusion!!,_tmpFaceMatting!!,_tmpFaceEffects!!,_tmpCompressOriginalMatt!!,_tmpCropTransparent!!,_tmpFaceDetectSuccess,_tmpId)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Cleanup is the same as in every lookup: close the cursor, then release the pooled
            // query.
            _cursor.close()
            _statement.release()
        }
    }
}
