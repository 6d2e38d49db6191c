/*
 * Writes a ThingsBean into the things table, replacing any existing row with the same id. Each
 * text column binds SQL NULL when its value is null.
 */
package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThingsInsertAdapter extends EntityInsertionAdapter<ThingsBean> {
  public ThingsInsertAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // id comes last; nullif(?, 0) turns 0 into NULL so SQLite picks a new id, and any nonzero id
    // replaces that row. For example, id 0 adds a row and id 3 overwrites row 3.
    return "INSERT OR REPLACE INTO `things` (`thingsPath`,`faceFusion`,`faceMatting`,`compressOriginalMatt`,`cropTransparent`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final ThingsBean entity) {
    // Parameter indexes are 1-based and must follow the column order in createQuery().
    if (entity.getThingsPath() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getThingsPath());
    }
    if (entity.getFaceFusion() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getFaceFusion());
    }
    if (entity.getFaceMatting() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getFaceMatting());
    }
    if (entity.getCompressOriginalMatt() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getCompressOriginalMatt());
    }
    if (entity.getCropTransparent() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getCropTransparent());
    }
    // Index 6 is the placeholder inside nullif, so an id of 0 becomes NULL.
    statement.bindLong(6, entity.getId());
  }
}
