/*
 * Overwrites every column of one source row from a ResourceBean, finding the row by its id; OR
 * ABORT makes a constraint violation fail the statement.
 */
package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SourceUpdateAdapter extends EntityDeletionOrUpdateAdapter<ResourceBean> {
  public SourceUpdateAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `source` SET `sourcePath` = ?,`faceFusion` = ?,`faceMatting` = ?,`faceEffects` = ?,`compressOriginalMatt` = ?,`cropTransparent` = ?,`faceDetectSuccess` = ?,`id` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final ResourceBean entity) {
    statement.bindString(1, entity.getSourcePath());
    statement.bindString(2, entity.getFaceFusion());
    statement.bindString(3, entity.getFaceMatting());
    statement.bindString(4, entity.getFaceEffects());
    statement.bindString(5, entity.getCompressOriginalMatt());
    statement.bindString(6, entity.getCropTransparent());
    // Stored as 1 for true and 0 for false, the same encoding SourceInsertAdapter uses.
    statement.bindLong(7, entity.getFaceDetectSuccess() ? 1 : 0);
    statement.bindLong(8, entity.getId());
    // Index 8 sets id to its current value and index 9 is the WHERE match, so the key does not
    // change.
    statement.bindLong(9, entity.getId());
  }
}
