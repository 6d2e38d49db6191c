/*
 * Writes a PaintModel into the paint table as an insert that replaces any existing row with the
 * same id. Nullable text fields bind SQL NULL when absent, and numeric fields bind directly.
 */
package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import app.model.PaintModel;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PaintInsertAdapter extends EntityInsertionAdapter<PaintModel> {
  public PaintInsertAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid, while any other id
    // overwrites that row under OR REPLACE; for example, id 0 adds a new row and id 7 replaces row
    // 7.
    return "INSERT OR REPLACE INTO `paint` (`id`,`title`,`description`,`image_path`,`width`,`height`,`data_type`,`image_type`,`image_style`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final PaintModel entity) {
    // Parameter indexes are 1-based and must follow the column order in createQuery().
    statement.bindLong(1, entity.getId());
    if (entity.getTitle() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getTitle());
    }
    if (entity.getDescription() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getDescription());
    }
    if (entity.getImagePath() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getImagePath());
    }
    statement.bindLong(5, entity.getWidth());
    statement.bindLong(6, entity.getHeight());
    statement.bindLong(7, entity.getDataType());
    statement.bindLong(8, entity.getImageType());
    if (entity.getImageStyle() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getImageStyle());
    }
    // getDateTime fills the create_time column, the tenth and last placeholder.
    statement.bindLong(10, entity.getDateTime());
  }
}
