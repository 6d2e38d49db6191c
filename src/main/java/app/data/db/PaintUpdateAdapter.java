package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import app.model.PaintModel;
import q1.i_2;

public final class PaintUpdateAdapter extends i_2<PaintModel> {
  public PaintUpdateAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String c() {
    // OR ABORT makes a constraint failure, such as a clashing new id, abort the statement; the
    // eleventh parameter is the old id.
    return "UPDATE OR ABORT `paint` SET `id` = ?,`title` = ?,`description` = ?,`image_path` = ?,`width` = ?,`height` = ?,`data_type` = ?,`image_type` = ?,`image_style` = ?,`create_time` = ? WHERE `id` = ?";
  }
}
