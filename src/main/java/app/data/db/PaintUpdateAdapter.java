/*
 * Overwrites every column of one paint row from a PaintModel, finding the row by the entity's id;
 * OR ABORT makes a constraint violation fail the statement and undo its changes.
 */
package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import app.model.PaintModel;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PaintUpdateAdapter extends EntityDeletionOrUpdateAdapter<PaintModel> {
  public PaintUpdateAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `paint` SET `id` = ?,`title` = ?,`description` = ?,`image_path` = ?,`width` = ?,`height` = ?,`data_type` = ?,`image_type` = ?,`image_style` = ?,`create_time` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final PaintModel entity) {
    // Index 1 sets id and index 11 selects the row with the same value, so the row keeps its key.
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getTitle());
    statement.bindString(3, entity.getDescription());
    statement.bindString(4, entity.getImagePath());
    statement.bindLong(5, entity.getWidth());
    statement.bindLong(6, entity.getHeight());
    statement.bindLong(7, entity.getDataType());
    statement.bindLong(8, entity.getImageType());
    statement.bindString(9, entity.getImageStyle());
    // Indexes 1 to 10 follow the SET column order in createQuery, with getDateTime going to
    // create_time.
    statement.bindLong(10, entity.getDateTime());
    statement.bindLong(11, entity.getId());
  }
}
