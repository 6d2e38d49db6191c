/*
 * Reusable Room statement that empties the paint table; it has no placeholders, so callers acquire
 * and execute it with nothing bound.
 */
package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class PaintDeleteAllStatement extends SharedSQLiteStatement {
  public PaintDeleteAllStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String query = "DELETE FROM paint";
    return query;
  }
}
