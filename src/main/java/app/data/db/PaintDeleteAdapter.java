/*
 * Room adapter that deletes one paint row per entity, matching on its id; the base class builds
 * the statement from createQuery and calls bind for each entity passed in.
 */
package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import app.model.PaintModel;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PaintDeleteAdapter extends EntityDeletionOrUpdateAdapter<PaintModel> {
  public PaintDeleteAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `paint` WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final PaintModel entity) {
    // Index 1 is the only placeholder, the WHERE id, so the entity's other fields play no part in
    // the delete.
    statement.bindLong(1, entity.getId());
  }
}
