package app.data.db

import android.os.CancellationSignal
import app.model.PaintModel
import com.valnonix.ai.camera.data.db.AppDatabase
import q1.f_2
import q1.x_2
import s1.a_2
import s1.b_2
import java.util.concurrent.Callable

class PaintDaoImpl(val database: AppDatabase) : PaintDao {

    override suspend fun queryByDataType(dataType: Int): MutableList<PaintModel> {
        val sql =
            "SELECT * FROM paint WHERE paint.data_type=? ORDER BY paint.create_time"
        // The SQL has one placeholder. Binding indices start at 1, so dataType goes to index 1.
        val statement = x_2.d(1, sql)
        var argIndex = 1
        statement.H(argIndex, dataType.toLong())
        val cancellationSignal = CancellationSignal()
        return f_2.a(database, cancellationSignal,
            Callable<MutableList<PaintModel>> {
                // The finally closes the cursor and calls statement.e() whether the mapping
                // finishes or throws.
                val c = b_2.a(database, statement)
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter.
                    val columnt1Index = a_2.a(c, "id")
                    val columnt2Index = a_2.a(c, "title")
                    val columnt3Index = a_2.a(c, "description")
                    val columnt4Index = a_2.a(c, "image_path")
                    val columnt5Index = a_2.a(c, "width")
                    val columnt6Index = a_2.a(c, "height")
                    val columnt7Index = a_2.a(c, "data_type")
                    val columnt8Index = a_2.a(c, "image_type")
                    val columnt9Index = a_2.a(c, "image_style")
                    val columnt10Index = a_2.a(c, "create_time")
                    // The list is presized to the cursor's row count. No matching rows gives an
                    // empty list, never null.
                    val data = ArrayList<PaintModel>(c.count)
                    while (c.moveToNext()) {
                        val _item: PaintModel
                        val columnt1: Long
                        columnt1 = c.getLong(columnt1Index)
                        // Text columns go through isNull so a SQL NULL stays null. The numeric
                        // columns are read without that check.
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
                        // Arguments are positional. Their order must match the PaintModel
                        // constructor: id, title, description, image_path, width, height,
                        // data_type, image_type, image_style, create_time.
                        _item = PaintModel(
                            columnt1,
                            columnt2,
                            columnt3,
                            columnt4,
                            columnt5,
                            columnt6,
                            columnt7,
                            columnt8,
                            columnt9,
                            columnt10
                        )
                        data.add(_item)
                    }
                    return@Callable data
                } finally {
                    c.close()
                    statement.e()
                }
            })
    }

    override suspend fun queryById(id: Long): PaintModel? {
        val sql =
            "SELECT * FROM paint WHERE paint.id=?"
        // One placeholder, bound at index 1 to id.
        val statement = x_2.d(1, sql)
        var argIndex = 1
        statement.H(argIndex, id)
        val cancellationSignal = CancellationSignal()
        return f_2.a(database, cancellationSignal,
            Callable<PaintModel?> {
                val c = b_2.a(database, statement)
                try {
                    val columnt1Index = a_2.a(c, "id")
                    val columnt2Index = a_2.a(c, "title")
                    val columnt3Index = a_2.a(c, "description")
                    val columnt4Index = a_2.a(c, "image_path")
                    val columnt5Index = a_2.a(c, "width")
                    val columnt6Index = a_2.a(c, "height")
                    val columnt7Index = a_2.a(c, "data_type")
                    val columnt8Index = a_2.a(c, "image_type")
                    val columnt9Index = a_2.a(c, "image_style")
                    val columnt10Index = a_2.a(c, "create_time")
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
                            columnt2,
                            columnt3,
                            columnt4,
                            columnt5,
                            columnt6,
                            columnt7,
                            columnt8,
                            columnt9,
                            columnt10
                        )
                    } else {
                        _result = null
                    }
                    return@Callable _result
                } finally {
                    // The cursor is closed and statement.e() is called even if mapping throws.
                    c.close()
                    statement.e()
                }
            })
    }

    /**
     * This single insert goes through f_2.b with a separate Callable. It uses the same path as
     * insertPaints.
     */
    override suspend fun insertPaint(paint: PaintModel) {
        return f_2.b(
            database, PaintInsertCallable(
                this, paint
            )
        )
    }

    override suspend fun insertPaints(paints: Array<PaintModel>) {
        return f_2.b(
            database, InsertAllCallable(
                this, paints
            )
        )
    }

    /**
     * This is public because InsertAllCallable reads it to bind and run each insert.
     */
    val insertAdapter: PaintInsertAdapter = PaintInsertAdapter(database)
    private val deleteAdapter: PaintDeleteAdapter = PaintDeleteAdapter(
        database
    )
    private val updateAdapter: PaintUpdateAdapter = PaintUpdateAdapter(
        database
    )

    val updateStatement: PaintUpdateTitleStatement = PaintUpdateTitleStatement(
        database
    )

    private val deleteStatement: PaintDeleteByIdStatement = PaintDeleteByIdStatement(
        database
    )

    private val deleteAllStatement: PaintDeleteAllStatement = PaintDeleteAllStatement(
        database
    )

    override suspend fun updateImageStyle(id: Long, imageStyle: String) {
        return f_2.b(
            database, Callable<Unit> {
                val _stmt = updateStatement.a()
                // Index 1 binds imageStyle and index 2 binds id. This order must match the
                // placeholders in updateStatement's SQL.
                var _argIndex = 1
                if (imageStyle == null) {
                    _stmt.g0(_argIndex)
                } else {
                    _stmt.n(_argIndex, imageStyle)
                }
                _argIndex = 2
                _stmt.H(_argIndex, id)
                database.a()
                database.a()
                // The writable database is taken from database.f() before the transaction starts.
                val _db = database.f().writableDatabase
                database.e.f(_db)
                // write-ahead logging allows a non-exclusive transaction
                if (_db.r0()) {
                    _db.M()
                } else {
                    _db.f()
                }
                // database.m() runs only after _stmt.w() returns normally. database.j() and the
                // release of _stmt run in every case.
                try {
                    _stmt.w()
                    database.m()
                } finally {
                    database.j()
                    updateStatement.d(_stmt)
                }
            })
    }
}
