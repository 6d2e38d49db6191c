/*
 * Runs a prepared query on the source table and turns each cursor row into a ResourceBean,
 * returning them in cursor order. Column positions are looked up by name once, before the loop,
 * and reused for every row. The cursor is closed in a finally block, while the query object is
 * released only when this callable is finalized, so each call reruns the same query.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SourceQueryCallable implements Callable<List<ResourceBean>> {
  public final SourceDaoImpl sourceDao;

  /**
   * Prepared query with its arguments already bound; this callable keeps it until finalize
   * releases it.
   */
  public final RoomSQLiteQuery statement;

  public SourceQueryCallable(SourceDaoImpl sourceDaoImpl, RoomSQLiteQuery statement) {
    this.sourceDao = sourceDaoImpl;
    this.statement = statement;
  }

  @Override
  public final List<ResourceBean> call() throws Exception {
    // Passing false asks for the live database cursor rather than a copied one, and the null
    // signal means the query cannot be cancelled.
    Cursor _cursor = DBUtil.query(this.sourceDao.getDatabase(), this.statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the result lacks a named column, so the SELECT must return
      // all eight columns looked up here.
      int _cursorIndexOfSourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePath");
      int _cursorIndexOfFaceFusion = CursorUtil.getColumnIndexOrThrow(_cursor, "faceFusion");
      int _cursorIndexOfFaceMatting = CursorUtil.getColumnIndexOrThrow(_cursor, "faceMatting");
      int _cursorIndexOfFaceEffects = CursorUtil.getColumnIndexOrThrow(_cursor, "faceEffects");
      int _cursorIndexOfCompressOriginalMatt = CursorUtil.getColumnIndexOrThrow(_cursor, "compressOriginalMatt");
      int _cursorIndexOfCropTransparent = CursorUtil.getColumnIndexOrThrow(_cursor, "cropTransparent");
      int _cursorIndexOfFaceDetectSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "faceDetectSuccess");
      int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count so the list does not grow while filling; a result with no rows
      // returns an empty list.
      List<ResourceBean> _result = new ArrayList<ResourceBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        ResourceBean _item;
        String _tmpSourcePath;
        // Each text column is checked for NULL first, so a SQL NULL becomes a Java null rather
        // than passing through getString.
        if (_cursor.isNull(_cursorIndexOfSourcePath)) {
          _tmpSourcePath = null;
        } else {
          _tmpSourcePath = _cursor.getString(_cursorIndexOfSourcePath);
        }
        String _tmpFaceFusion;
        if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
          _tmpFaceFusion = null;
        } else {
          _tmpFaceFusion = _cursor.getString(_cursorIndexOfFaceFusion);
        }
        String _tmpFaceMatting;
        if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
          _tmpFaceMatting = null;
        } else {
          _tmpFaceMatting = _cursor.getString(_cursorIndexOfFaceMatting);
        }
        String _tmpFaceEffects;
        if (_cursor.isNull(_cursorIndexOfFaceEffects)) {
          _tmpFaceEffects = null;
        } else {
          _tmpFaceEffects = _cursor.getString(_cursorIndexOfFaceEffects);
        }
        String _tmpCompressOriginalMatt;
        if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
          _tmpCompressOriginalMatt = null;
        } else {
          _tmpCompressOriginalMatt = _cursor.getString(_cursorIndexOfCompressOriginalMatt);
        }
        String _tmpCropTransparent;
        if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
          _tmpCropTransparent = null;
        } else {
          _tmpCropTransparent = _cursor.getString(_cursorIndexOfCropTransparent);
        }
        final boolean _tmpFaceDetectSuccess;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFaceDetectSuccess);
        // Stored as an integer: 0 maps to false, and any other value, such as the 1 written by
        // SourceInsertAdapter, maps to true.
        _tmpFaceDetectSuccess = _tmp != 0;
        final int _tmpResourceId;
        _tmpResourceId = _cursor.getInt(_cursorIndexOfResourceId);
        // Arguments go in the column order used above, with id last.
        _item = new ResourceBean(_tmpSourcePath,_tmpFaceFusion,_tmpFaceMatting,_tmpFaceEffects,_tmpCompressOriginalMatt,_tmpCropTransparent,_tmpFaceDetectSuccess,_tmpResourceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    this.statement.release();
  }
}
