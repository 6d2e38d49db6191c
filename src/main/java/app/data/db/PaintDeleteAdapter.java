package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import app.model.PaintModel;
import q1.i_2;

public final class PaintDeleteAdapter extends i_2<PaintModel> {
  public PaintDeleteAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String c() {
    // Only the id is matched; the entity's other columns do not matter.
    return "DELETE FROM `paint` WHERE `id` = ?";
  }
}
