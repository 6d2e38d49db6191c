/*
 * Reusable Room statement that renames one paint row: index 1 takes the new title and index 2 the
 * id of the row.
 */
package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class PaintUpdateTitleStatement extends SharedSQLiteStatement {
  public PaintUpdateTitleStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String query = "UPDATE paint SET title = ? WHERE id = ?";
    return query;
  }
}
