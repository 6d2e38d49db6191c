/*
 * Inserts a TemplateCategoryModel into template_category, replacing any existing row with the same
 * id. The string id is bound as given, with no nullif step, so SQLite never generates one here.
 */
package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import app.model.TemplateCategoryModel;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TemplateCategoryInsertAdapter extends EntityInsertionAdapter<TemplateCategoryModel> {
  public TemplateCategoryInsertAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `template_category` (`id`,`name`) VALUES (?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final TemplateCategoryModel entity) {
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getName());
  }
}
