package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import q1.a0_2;

public final class PaintDeleteByIdStatement extends a0_2 {
  public PaintDeleteByIdStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public final String c() {
    // Removes every paint row whose id equals the single parameter.
    final String query = "DELETE FROM paint WHERE paint.id=?";
    return query;
  }
}
