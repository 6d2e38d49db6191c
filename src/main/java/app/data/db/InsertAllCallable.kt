package app.data.db

import app.model.PaintModel
import java.util.concurrent.Callable

/**
 * Inserts every entity inside one transaction, reusing one statement for all of them.
 */
class InsertAllCallable(
    private val paintDao: PaintDaoImpl,
    private val entities: Array<PaintModel>
) : Callable<Unit> {
    override fun call() {
        val database = paintDao.database
        database.a()
        database.a()
        val writableDatabase = database.f().writableDatabase
        database.e.f(writableDatabase)
        // write-ahead logging allows a non-exclusive transaction
        if (writableDatabase.r0()) {
            writableDatabase.M()
        } else {
            writableDatabase.f()
        }
        try {
            val insertAdapter = paintDao.insertAdapter
            // one shared statement is bound and executed for every entity
            val statement = insertAdapter.a()
            try {
                // An empty array skips the loop. m() and j() still run, so an empty transaction is
                // committed.
                for (entity in entities) {
                    insertAdapter.e(statement, entity)
                    statement.y0()
                }
            } finally {
                // The statement is handed back even when binding or executing an entity throws.
                insertAdapter.d(statement)
            }
            // This is reached only when every entity ran. A throw part-way skips it, and j() still
            // runs.
            paintDao.database.m()
        } finally {
            paintDao.database.j()
        }
    }
}
