/*
 * Implements PaintDao on Room's runtime classes, by hand, for the paint table. Reads acquire a
 * RoomSQLiteQuery, bind their one argument and run a Callable through CoroutinesRoom.execute
 * without a transaction. That Callable maps each cursor row into a PaintModel by column name and
 * releases the query when it finishes. Writes run their Callable with inTransaction true. The
 * adapters and shared statements are built once per instance and reused by every call, and
 * InsertAllCallable reads insertAdapter and database straight from this object.
 */
package app.data.db

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.model.PaintModel
import com.valnonix.ai.camera.data.db.AppDatabase
import java.util.concurrent.Callable

/**
 * Every adapter and statement below is created from database when the instance is built, so one
 * instance serves all calls against that database.
 */
class PaintDaoImpl(val database: AppDatabase) : PaintDao {

    /**
     * Returns every row whose data_type equals dataType, ordered by create_time ascending, as a
     * new list; no match gives an empty list. Example: queryByDataType(3) binds 3L to the single
     * placeholder at index 1.
     */
    override suspend fun queryByDataType(dataType: Int): MutableList<PaintModel> {
        val sql =
            "SELECT * FROM paint WHERE paint.data_type=? ORDER BY paint.create_time"
        // The second argument is the number of placeholders in sql, which matches the one bindLong
        // below.
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        var argIndex = 1
        statement.bindLong(argIndex, dataType.toLong())
        // The signal goes only to CoroutinesRoom.execute, so the query can be cancelled with the
        // calling coroutine; DBUtil.query itself is passed null.
        val cancellationSignal = CancellationSignal()
        // false means the read is not wrapped in a transaction; the Callable's return value
        // becomes this function's result.
        return CoroutinesRoom.execute(database, false, cancellationSignal,
            Callable<MutableList<PaintModel>> {
                // The finally closes the cursor and calls statement.release() whether the mapping
                // finishes or throws.
                val c = DBUtil.query(database, statement, false, null)
                try {
                    // Indexes are found by name once per query, so the table's column order does
                    // not matter; a missing column throws before any row is read.
                    val columnt1Index = CursorUtil.getColumnIndexOrThrow(c, "id")
                    val columnt2Index = CursorUtil.getColumnIndexOrThrow(c, "title")
                    val columnt3Index = CursorUtil.getColumnIndexOrThrow(c, "description")
                    val columnt4Index = CursorUtil.getColumnIndexOrThrow(c, "image_path")
                    val columnt5Index = CursorUtil.getColumnIndexOrThrow(c, "width")
                    val columnt6Index = CursorUtil.getColumnIndexOrThrow(c, "height")
                    val columnt7Index = CursorUtil.getColumnIndexOrThrow(c, "data_type")
                    val columnt8Index = CursorUtil.getColumnIndexOrThrow(c, "image_type")
                    val columnt9Index = CursorUtil.getColumnIndexOrThrow(c, "image_style")
                    val columnt10Index = CursorUtil.getColumnIndexOrThrow(c, "create_time")
                    // The list is presized to the cursor's row count.
                    val data = ArrayList<PaintModel>(c.count)
                    while (c.moveToNext()) {
                        val _item: PaintModel
                        val columnt1: Long
                        columnt1 = c.getLong(columnt1Index)
                        // Text columns become null on SQL NULL and strings otherwise; the integer
                        // and long columns are read directly with no null check.
                        val columnt2: String?
                        if (c.isNull(columnt2Index)) {
                            columnt2 = null
                        } else {
                            columnt2 = c.getString(columnt2Index)
                        }
                        val columnt3: String?
                        if (c.isNull(columnt3Index)) {
                            columnt3 = null
                        } else {
                            columnt3 = c.getString(columnt3Index)
                        }
                        val columnt4: String?
                        if (c.isNull(columnt4Index)) {
                            columnt4 = null
                        } else {
                            columnt4 = c.getString(columnt4Index)
                        }
                        val columnt5: Int
                        columnt5 = c.getInt(columnt5Index)
                        val columnt6: Int
                        columnt6 = c.getInt(columnt6Index)
                        val columnt7: Int
                        columnt7 = c.getInt(columnt7Index)
                        val columnt8: Int
                        columnt8 = c.getInt(columnt8Index)
                        val columnt9: String?
                        if (c.isNull(columnt9Index)) {
                            columnt9 = null
                        } else {
                            columnt9 = c.getString(columnt9Index)
                        }
                        val columnt10: Long
                        columnt10 = c.getLong(columnt10Index)
                        // The !! on title, description, image_path and image_style means a row
                        // with NULL in any of them throws NullPointerException; the whole query
                        // then fails after the finally runs and no partial list is returned.
                        _item = PaintModel(
                            columnt1,
                            columnt2!!,
                            columnt3!!,
                            columnt4!!,
                            columnt5,
                            columnt6,
                            columnt7,
                            columnt8,
                            columnt9!!,
                            columnt10
                        )
                        data.add(_item)
                    }
                    return@Callable data
                } finally {
                    c.close()
                    statement.release()
                }
            })
    }

    /**
     * Looks up one paint by id and returns null when the cursor has no row.
     */
    override suspend fun queryById(id: Long): PaintModel? {
        val sql =
            "SELECT * FROM paint WHERE paint.id=?"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        var argIndex = 1
        statement.bindLong(argIndex, id)
        val cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(database, false, cancellationSignal,
            Callable<PaintModel?> {
                val c = DBUtil.query(database, statement, false, null)
                try {
                    val columnt1Index = CursorUtil.getColumnIndexOrThrow(c, "id")
                    val columnt2Index = CursorUtil.getColumnIndexOrThrow(c, "title")
                    val columnt3Index = CursorUtil.getColumnIndexOrThrow(c, "description")
                    val columnt4Index = CursorUtil.getColumnIndexOrThrow(c, "image_path")
                    val columnt5Index = CursorUtil.getColumnIndexOrThrow(c, "width")
                    val columnt6Index = CursorUtil.getColumnIndexOrThrow(c, "height")
                    val columnt7Index = CursorUtil.getColumnIndexOrThrow(c, "data_type")
                    val columnt8Index = CursorUtil.getColumnIndexOrThrow(c, "image_type")
                    val columnt9Index = CursorUtil.getColumnIndexOrThrow(c, "image_style")
                    val columnt10Index = CursorUtil.getColumnIndexOrThrow(c, "create_time")
                    val _result: PaintModel?
                    if (c.moveToFirst()) {
                        val columnt1: Long
                        columnt1 = c.getLong(columnt1Index)
                        val columnt2: String?
                        if (c.isNull(columnt2Index)) {
                            columnt2 = null
                        } else {
                            columnt2 = c.getString(columnt2Index)
                        }
                        val columnt3: String?
                        if (c.isNull(columnt3Index)) {
                            columnt3 = null
                        } else {
                            columnt3 = c.getString(columnt3Index)
                        }
                        val columnt4: String?
                        if (c.isNull(columnt4Index)) {
                            columnt4 = null
                        } else {
                            columnt4 = c.getString(columnt4Index)
                        }
                        val columnt5: Int
                        columnt5 = c.getInt(columnt5Index)
                        val columnt6: Int
                        columnt6 = c.getInt(columnt6Index)
                        val columnt7: Int
                        columnt7 = c.getInt(columnt7Index)
                        val columnt8: Int
                        columnt8 = c.getInt(columnt8Index)
                        val columnt9: String?
                        if (c.isNull(columnt9Index)) {
                            columnt9 = null
                        } else {
                            columnt9 = c.getString(columnt9Index)
                        }
                        val columnt10: Long
                        columnt10 = c.getLong(columnt10Index)
                        _result = PaintModel(
                            columnt1,
                            columnt2!!,
                            columnt3!!,
                            columnt4!!,
                            columnt5,
                            columnt6,
                            columnt7,
                            columnt8,
                            columnt9!!,
                            columnt10
                        )
                    } else {
                        _result = null
                    }
                    return@Callable _result
                } finally {
                    // The cursor is closed and statement.release() is called even if mapping throws.
                    c.close()
                    statement.release()
                }
            })
    }

    /**
     * This single insert runs in a transaction with a separate Callable. It uses the same path as
     * insertPaints.
     */
    override suspend fun insertPaint(paint: PaintModel) {
        // The value produced by PaintInsertCallable is discarded here, while save runs the same
        // callable and returns it.
        CoroutinesRoom.execute(
            database, true, PaintInsertCallable(
                this, paint
            )
        )
    }

    /**
     * true asks CoroutinesRoom.execute to run the callable inside a transaction.
     */
    override suspend fun save(paint: PaintModel): Long {
        return CoroutinesRoom.execute(database, true, PaintInsertCallable(this, paint))
    }

    /**
     * The vararg arrives as an array and goes to InsertAllCallable as is, so all paints share that
     * callable's single transaction; a throw on any one of them commits none.
     */
    override suspend fun insertPaints(vararg paints: PaintModel) {
        return CoroutinesRoom.execute(
            database, true, InsertAllCallable(
                this, paints
            )
        )
    }

    /**
     * Public because InsertAllCallable acquires, binds, executes and releases this adapter's
     * statement itself.
     */
    val insertAdapter: PaintInsertAdapter = PaintInsertAdapter(database)
    private val deleteAdapter: PaintDeleteAdapter = PaintDeleteAdapter(
        database
    )
    private val updateAdapter: PaintUpdateAdapter = PaintUpdateAdapter(
        database
    )

    /**
     * Backs updateTitle through update.
     */
    val updateStatement: PaintUpdateTitleStatement = PaintUpdateTitleStatement(
        database
    )

    /**
     * Backs updateImageStyle through update.
     */
    private val styleStatement: PaintUpdateImageStyleStatement = PaintUpdateImageStyleStatement(
        database
    )

    private val deleteStatement: PaintDeleteByIdStatement = PaintDeleteByIdStatement(
        database
    )

    private val deleteAllStatement: PaintDeleteAllStatement = PaintDeleteAllStatement(
        database
    )

    /**
     * Example: updateImageStyle(7, "sketch") binds "sketch" at index 1 and 7L at index 2 of
     * styleStatement.
     */
    override suspend fun updateImageStyle(id: Long, imageStyle: String) {
        return update(styleStatement, id, imageStyle)
    }

    override suspend fun updateTitle(id: Long, title: String) {
        return update(updateStatement, id, title)
    }

    /**
     * Shared path for both single-column updates. It acquires the given statement, binds value and
     * id, executes it in its own transaction and hands it back. The row count from
     * executeUpdateDelete is dropped, so an id that matches no row finishes without error.
     */
    private suspend fun update(statement: SharedSQLiteStatement, id: Long, value: String) {
        return CoroutinesRoom.execute(
            database, true, Callable<Unit> {
                // The statement comes from the given SharedSQLiteStatement and must go back
                // through its release, which the finally below does.
                val _stmt = statement.acquire()
                // Index 1 binds value and index 2 binds id. This order must match the
                // placeholders in the statement's SQL.
                var _argIndex = 1
                if (value == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindString(_argIndex, value)
                }
                _argIndex = 2
                _stmt.bindLong(_argIndex, id)
                database.beginTransaction()
                // setTransactionSuccessful runs only after executeUpdateDelete returns normally.
                // endTransaction and the release of _stmt run in every case.
                try {
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    statement.release(_stmt)
                }
            })
    }
}
