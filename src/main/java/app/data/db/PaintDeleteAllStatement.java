package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import q1.a0_2;

public final class PaintDeleteAllStatement extends a0_2 {
  public PaintDeleteAllStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public final String c() {
    // No WHERE clause, so every row in paint is removed.
    final String query = "DELETE FROM paint";
    return query;
  }
}
