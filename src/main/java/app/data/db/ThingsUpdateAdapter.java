/*
 * Overwrites every column of one things row from a ThingsBean, finding the row by its id; OR ABORT
 * makes a constraint violation fail the statement.
 */
package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThingsUpdateAdapter extends EntityDeletionOrUpdateAdapter<ThingsBean> {
  public ThingsUpdateAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `things` SET `thingsPath` = ?,`faceFusion` = ?,`faceMatting` = ?,`compressOriginalMatt` = ?,`cropTransparent` = ?,`id` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final ThingsBean entity) {
    statement.bindString(1, entity.getThingsPath());
    statement.bindString(2, entity.getFaceFusion());
    statement.bindString(3, entity.getFaceMatting());
    statement.bindString(4, entity.getCompressOriginalMatt());
    statement.bindString(5, entity.getCropTransparent());
    statement.bindLong(6, entity.getId());
    // Index 6 sets id to its current value and index 7 matches the row, so the key is kept.
    statement.bindLong(7, entity.getId());
  }
}
