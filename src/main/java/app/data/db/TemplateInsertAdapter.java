/*
 * Inserts a TemplateModel into the template table, replacing any existing row that has the same
 * string id; width and height bind as integers.
 */
package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import app.model.TemplateModel;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TemplateInsertAdapter extends EntityInsertionAdapter<TemplateModel> {
  public TemplateInsertAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `template` (`id`,`url`,`videoUrl`,`width`,`height`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final TemplateModel entity) {
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getUrl());
    // videoUrl is the only field given a null check here, binding SQL NULL when absent, while id
    // and url go straight to bindString.
    if (entity.getVideoUrl() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getVideoUrl());
    }
    statement.bindLong(4, entity.getWidth());
    statement.bindLong(5, entity.getHeight());
  }
}
