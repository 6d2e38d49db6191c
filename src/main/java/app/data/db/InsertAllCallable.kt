package app.data.db

import app.model.PaintModel
import java.util.concurrent.Callable

/**
 * Inserts every entity inside one transaction, reusing one statement for all of them.
 */
class InsertAllCallable(
    private val paintDao: PaintDaoImpl,
    private val entities: Array<out PaintModel>
) : Callable<Unit> {
    override fun call() {
        val database = paintDao.database
        database.beginTransaction()
        try {
            val insertAdapter = paintDao.insertAdapter
            // one shared statement is bound and executed for every entity
            val statement = insertAdapter.acquire()
            try {
                // An empty array skips the loop. The transaction still ends successfully, so an empty transaction is
                // committed.
                for (entity in entities) {
                    insertAdapter.bind(statement, entity)
                    statement.executeInsert()
                }
            } finally {
                // The statement is handed back even when binding or executing an entity throws.
                insertAdapter.release(statement)
            }
            // This is reached only when every entity ran. A throw part-way skips it, and
            // endTransaction() still runs.
            paintDao.database.setTransactionSuccessful()
        } finally {
            paintDao.database.endTransaction()
        }
    }
}
