/*
 * Writes a ResourceBean into the source table, replacing any existing row with the same id. Text
 * columns bind SQL NULL when absent, and faceDetectSuccess is stored as an integer.
 */
package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SourceInsertAdapter extends EntityInsertionAdapter<ResourceBean> {
  public SourceInsertAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // Here id is the last column; nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new
    // id, while a nonzero id replaces the row that has it.
    return "INSERT OR REPLACE INTO `source` (`sourcePath`,`faceFusion`,`faceMatting`,`faceEffects`,`compressOriginalMatt`,`cropTransparent`,`faceDetectSuccess`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final ResourceBean entity) {
    // Parameter indexes are 1-based and must follow the column order in createQuery().
    if (entity.getSourcePath() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getSourcePath());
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
    if (entity.getFaceEffects() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getFaceEffects());
    }
    if (entity.getCompressOriginalMatt() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getCompressOriginalMatt());
    }
    if (entity.getCropTransparent() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getCropTransparent());
    }
    // SQLite has no boolean type, so true is stored as 1 and false as 0; SourceQueryCallable reads
    // any nonzero value back as true.
    final int tmp = entity.getFaceDetectSuccess() ? 1 : 0;
    statement.bindLong(7, tmp);
    // id fills the id column.
    statement.bindLong(8, entity.getId());
  }
}
