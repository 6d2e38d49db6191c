package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import q1.a0_2;

public final class PaintUpdateTitleStatement extends a0_2 {
  public PaintUpdateTitleStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public final String c() {
    // First parameter is the new title, second the row id.
    final String query = "UPDATE paint SET title = ? WHERE id = ?";
    return query;
  }
}
