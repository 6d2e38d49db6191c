package app.data.db;

import java.util.concurrent.Callable;

import app.model.PaintModel;

public final class PaintInsertCallable implements Callable<Long> {
  public final PaintDaoImpl paintDao;

  public final PaintModel entity;

  public PaintInsertCallable(PaintDaoImpl paintDaoImpl, PaintModel paintModel) {
    this.paintDao = paintDaoImpl;
    this.entity = paintModel;
  }

  @Override
  public final Long call() throws Exception {
    q1.v_2 database = this.paintDao.database;
    database.a();
    database.a();
    u1.b_2 writableDatabase = database.f().getWritableDatabase();
    database.e.f(writableDatabase);
    if (writableDatabase.r0()) {
      writableDatabase.M();
    } else {
      writableDatabase.f();
    }
    // If anything throws, database.m() is skipped but database.j() still runs.
    try {
      PaintInsertAdapter insertAdapter = this.paintDao.insertAdapter;
      PaintModel paintModel = this.entity;
      u1.f_2 statement = insertAdapter.a();
      long result;
      try {
        insertAdapter.e(statement, paintModel);
        result = statement.y0();
      } finally {
        // Runs even when binding or executing throws, before the outer finally.
        insertAdapter.d(statement);
      }
      this.paintDao.database.m();
      return result;
    } finally {
      this.paintDao.database.j();
    }
  }
}
