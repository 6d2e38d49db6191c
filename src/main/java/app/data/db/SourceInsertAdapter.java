package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import q1.j_2;

public final class SourceInsertAdapter extends j_2<ResourceBean> {
  public SourceInsertAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String c() {
    // Here id is the last column; nullif turns an id of 0 into NULL so the database picks the key.
    return "INSERT OR REPLACE INTO `source` (`sourcePath`,`faceFusion`,`faceMatting`,`faceEffects`,`compressOriginalMatt`,`cropTransparent`,`faceDetectSuccess`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public final void e(final u1.f_2 statement, final ResourceBean entity) {
    // Parameter indexes are 1-based and must follow the column order in c().
    if (entity.getSourcePath() == null) {
      statement.g0(1);
    } else {
      statement.n(1, entity.getSourcePath());
    }
    if (entity.getFaceFusion() == null) {
      statement.g0(2);
    } else {
      statement.n(2, entity.getFaceFusion());
    }
    if (entity.getFaceMatting() == null) {
      statement.g0(3);
    } else {
      statement.n(3, entity.getFaceMatting());
    }
    if (entity.getFaceEffects() == null) {
      statement.g0(4);
    } else {
      statement.n(4, entity.getFaceEffects());
    }
    if (entity.getCompressOriginalMatt() == null) {
      statement.g0(5);
    } else {
      statement.n(5, entity.getCompressOriginalMatt());
    }
    if (entity.getCropTransparent() == null) {
      statement.g0(6);
    } else {
      statement.n(6, entity.getCropTransparent());
    }
    // The boolean is stored as 1 or 0.
    final int tmp = entity.isFaceDetectSuccess() ? 1 : 0;
    statement.H(7, tmp);
    // resourceId fills the id column.
    statement.H(8, entity.resourceId);
  }
}
