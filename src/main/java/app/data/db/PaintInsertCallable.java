/*
 * Inserts one PaintModel through the DAO's insert adapter inside a transaction and returns the row
 * id that executeInsert reports, so the work can be handed to an executor as a Callable.
 */
package app.data.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.model.PaintModel;

public final class PaintInsertCallable implements Callable<Long> {
  public final PaintDaoImpl paintDao;

  public final PaintModel entity;

  public PaintInsertCallable(PaintDaoImpl paintDaoImpl, PaintModel paintModel) {
    this.paintDao = paintDaoImpl;
    this.entity = paintModel;
  }

  @Override
  public final Long call() throws Exception {
    RoomDatabase database = this.paintDao.getDatabase();
    database.beginTransaction();
    // If anything throws, setTransactionSuccessful() is skipped but endTransaction() still runs.
    try {
      PaintInsertAdapter insertAdapter = this.paintDao.getInsertAdapter();
      PaintModel paintModel = this.entity;
      // The statement comes from the adapter's shared slot and is released in the finally block,
      // so it is returned for reuse even when bind or executeInsert throws.
      SupportSQLiteStatement statement = insertAdapter.acquire();
      long result;
      try {
        insertAdapter.bind(statement, paintModel);
        result = statement.executeInsert();
      } finally {
        insertAdapter.release(statement);
      }
      // Marked successful only after the insert has returned; endTransaction then commits, and
      // otherwise it rolls back.
      this.paintDao.getDatabase().setTransactionSuccessful();
      return result;
    } finally {
      this.paintDao.getDatabase().endTransaction();
    }
  }
}
