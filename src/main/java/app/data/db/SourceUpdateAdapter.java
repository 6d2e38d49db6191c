package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import q1.i_2;

public final class SourceUpdateAdapter extends i_2<ResourceBean> {
  public SourceUpdateAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String c() {
    // id is the eighth parameter; the ninth is the id of the row being matched.
    return "UPDATE OR ABORT `source` SET `sourcePath` = ?,`faceFusion` = ?,`faceMatting` = ?,`faceEffects` = ?,`compressOriginalMatt` = ?,`cropTransparent` = ?,`faceDetectSuccess` = ?,`id` = ? WHERE `id` = ?";
  }
}
