package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import app.model.TemplateModel;
import q1.j_2;

public final class TemplateInsertAdapter extends j_2<TemplateModel> {
  public TemplateInsertAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String c() {
    // id is bound directly without nullif; an existing row with the same id is replaced.
    return "INSERT OR REPLACE INTO `template` (`id`,`url`,`videoUrl`,`width`,`height`) VALUES (?,?,?,?,?)";
  }
}
