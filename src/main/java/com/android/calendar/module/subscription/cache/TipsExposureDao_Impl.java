/*
 * Room access to the TipsExposure table, where each row holds a tips type and three long times.
 * insert and update each run in their own transaction, ended in a finally so a failure rolls back.
 * getAll and getById read through a pooled query and share readRow to turn a cursor row into an
 * object. Each of these four methods first checks that it is not inside a suspending transaction.
 */
package com.android.calendar.module.subscription.cache;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TipsExposureDao_Impl implements TipsExposureDao {
  public final RoomDatabase __db;

  /**
   * Used by insert; a row that clashes on the primary key replaces the old one.
   */
  public final EntityInsertionAdapter<TipsExposure> __insertionAdapterOfTipsExposure;

  public final EntityDeletionOrUpdateAdapter<TipsExposure> __updateAdapterOfTipsExposure;

  public TipsExposureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTipsExposure = new EntityInsertionAdapter<TipsExposure>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL, so AUTOINCREMENT gives a new row its id.
        return "INSERT OR REPLACE INTO `TipsExposure` (`tipsType`,`exposureTime`,`ignoreTime`,`optionTime`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TipsExposure value) {
        stmt.bindLong(1, value.getTipsType());
        stmt.bindLong(2, value.getExposureTime());
        stmt.bindLong(3, value.getIgnoreTime());
        stmt.bindLong(4, value.getOptionTime());
        // The assigned row id is not read back, so insert leaves the id of the passed object as it
        // was.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__updateAdapterOfTipsExposure = new EntityDeletionOrUpdateAdapter<TipsExposure>(__db) {
      @Override
      public String createQuery() {
        // id is bound twice, once as the new value and once as the WHERE key, so a row's id never
        // changes. An id that is not in the table updates nothing, and a constraint clash aborts
        // the statement.
        return "UPDATE OR ABORT `TipsExposure` SET `tipsType` = ?,`exposureTime` = ?,`ignoreTime` = ?,`optionTime` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TipsExposure value) {
        stmt.bindLong(1, value.getTipsType());
        stmt.bindLong(2, value.getExposureTime());
        stmt.bindLong(3, value.getIgnoreTime());
        stmt.bindLong(4, value.getOptionTime());
        stmt.bindLong(5, value.getId());
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void insert(final TipsExposure tipsExposure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTipsExposure.insert(tipsExposure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TipsExposure tipsExposure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, and that count is dropped here, so updating a
      // missing id passes silently.
      __updateAdapterOfTipsExposure.handle(tipsExposure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TipsExposure> getAll() {
    // SQLite table names ignore case, so tipsexposure names the same table as TipsExposure.
    final String _sql = "SELECT * FROM tipsexposure";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table gives an empty list, never null.
      final List<TipsExposure> _result = new ArrayList<TipsExposure>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRow(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TipsExposure getById(final int id) {
    // The argument is matched against the tipsType column, not against the id column.
    final String _sql = "SELECT * FROM tipsexposure WHERE tipsType LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first matching row is read; no row gives null.
      return _cursor.moveToFirst() ? readRow(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the current row: the constructor takes the four data columns and id is set afterwards.
   * Column indexes are looked up again on each call, and a missing column throws.
   */
  private static TipsExposure readRow(Cursor _cursor) {
    final TipsExposure _item = new TipsExposure(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "tipsType")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "exposureTime")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "ignoreTime")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "optionTime")));
    _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
    return _item;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
