package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import q1.i_2;

public final class ThingsUpdateAdapter extends i_2<ThingsBean> {
  public ThingsUpdateAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String c() {
    // Seven parameters; the last one is the id of the row being matched.
    return "UPDATE OR ABORT `things` SET `thingsPath` = ?,`faceFusion` = ?,`faceMatting` = ?,`compressOriginalMatt` = ?,`cropTransparent` = ?,`id` = ? WHERE `id` = ?";
  }
}
