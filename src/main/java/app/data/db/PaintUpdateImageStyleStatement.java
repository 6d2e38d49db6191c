package app.data.db;

import androidx.room.SharedSQLiteStatement;

import com.valnonix.ai.camera.data.db.AppDatabase;

public final class PaintUpdateImageStyleStatement extends SharedSQLiteStatement {
  public PaintUpdateImageStyleStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    // First parameter is the new style, second the row id.
    final String query = "UPDATE paint SET image_style = ? WHERE id = ?";
    return query;
  }
}
