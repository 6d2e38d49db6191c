package app.data.db;

import com.valnonix.ai.camera.data.db.AppDatabase;

import app.model.PaintModel;
import q1.j_2;

public final class PaintInsertAdapter extends j_2<PaintModel> {
  public PaintInsertAdapter(final AppDatabase database) {
    super(database);
  }

  @Override
  public final String c() {
    // nullif turns an id of 0 into NULL so the database picks the key; any other id replaces the
    // row that has it.
    return "INSERT OR REPLACE INTO `paint` (`id`,`title`,`description`,`image_path`,`width`,`height`,`data_type`,`image_type`,`image_style`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void e(final u1.f_2 statement, final PaintModel entity) {
    // Parameter indexes are 1-based and must follow the column order in c().
    statement.H(1, entity.id);
    if (entity.title == null) {
      statement.g0(2);
    } else {
      statement.n(2, entity.title);
    }
    if (entity.description == null) {
      statement.g0(3);
    } else {
      statement.n(3, entity.description);
    }
    if (entity.imagePath == null) {
      statement.g0(4);
    } else {
      statement.n(4, entity.imagePath);
    }
    statement.H(5, entity.width);
    statement.H(6, entity.height);
    statement.H(7, entity.dataType);
    statement.H(8, entity.imageType);
    if (entity.imageStyle == null) {
      statement.g0(9);
    } else {
      statement.n(9, entity.imageStyle);
    }
    // create_time is filled from dateTime.
    statement.H(10, entity.dateTime);
  }
}
