package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import q1.j_2;

public final class ThingsInsertAdapter extends j_2<ThingsBean> {
  public ThingsInsertAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String c() {
    // Here id is the last column; nullif turns an id of 0 into NULL so the database picks the key.
    return "INSERT OR REPLACE INTO `things` (`thingsPath`,`faceFusion`,`faceMatting`,`compressOriginalMatt`,`cropTransparent`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public final void e(final u1.f_2 statement, final ThingsBean entity) {
    // Parameter indexes are 1-based and must follow the column order in c().
    if (entity.getThingsPath() == null) {
      statement.g0(1);
    } else {
      statement.n(1, entity.getThingsPath());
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
    if (entity.getCompressOriginalMatt() == null) {
      statement.g0(4);
    } else {
      statement.n(4, entity.getCompressOriginalMatt());
    }
    if (entity.getCropTransparent() == null) {
      statement.g0(5);
    } else {
      statement.n(5, entity.getCropTransparent());
    }
    // The id goes last, as the sixth parameter.
    statement.H(6, entity.id);
  }
}
