package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import app.model.TemplateCategoryModel;
import q1.j_2;

public final class TemplateCategoryInsertAdapter extends j_2<TemplateCategoryModel> {
  public TemplateCategoryInsertAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String c() {
    // id is bound directly without nullif, so an id of 0 is stored as 0; a clashing id replaces
    // the existing row.
    return "INSERT OR REPLACE INTO `template_category` (`id`,`name`) VALUES (?,?)";
  }
}
