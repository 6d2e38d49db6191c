/*
 * Reusable Room statement that deletes the paint row with a given id; the caller binds that id at
 * index 1 before executing.
 */
package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class PaintDeleteByIdStatement extends SharedSQLiteStatement {
  public PaintDeleteByIdStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String query = "DELETE FROM paint WHERE paint.id=?";
    return query;
  }
}
