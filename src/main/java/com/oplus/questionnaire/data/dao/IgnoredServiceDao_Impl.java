/*
 * Keeps the records of ignored services in IgnoredService, whose key is the pair of service id and
 * timestamp. The insert and the full clear each run in their own transaction. Both reads query the
 * table directly and release their statement when they finish. getAllIgnoredServiceId returns one
 * id per row, so a service with several records appears several times.
 */
package com.oplus.questionnaire.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.questionnaire.data.entity.IgnoredRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IgnoredServiceDao_Impl implements IgnoredServiceDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<IgnoredRecord> __insertionAdapterOfIgnoredRecord;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllIgnoredData;

  public IgnoredServiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE only meets a row with the same serviceId and the same timestamp. For example,
    // inserting (5, 1000) and then (5, 2000) leaves two rows, while inserting (5, 1000) twice
    // leaves one.
    this.__insertionAdapterOfIgnoredRecord = new EntityInsertionAdapter<IgnoredRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `IgnoredService` (`serviceId`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IgnoredRecord value) {
        stmt.bindLong(1, value.getServiceId());
        stmt.bindLong(2, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteAllIgnoredData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM IgnoredService";
      }
    };
  }

  /**
   * Returns the row id of the row that was inserted or replaced.
   */
  @Override
  public long insertIgnoredService(final IgnoredRecord ignoredServiceEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfIgnoredRecord.insertAndReturnId(ignoredServiceEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IgnoredRecord> getIgnoredServiceByServiceId(final int serviceId) {
    // Returns every record of the service, which may be several, or an empty list when there are
    // none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM IgnoredService WHERE serviceId=?", 1);
    _statement.bindLong(1, serviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<IgnoredRecord> _result = new ArrayList<IgnoredRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // timestamp is read with getLong so that the whole 64-bit value survives.
        _result.add(new IgnoredRecord(_cursor.getInt(_cursorIndexOfServiceId), _cursor.getLong(_cursorIndexOfTimestamp)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getAllIgnoredServiceId() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT serviceId FROM IgnoredService", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Index 0 works because the SELECT names a single column.
        _result.add(_cursor.getInt(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAllIgnoredData() {
    // Empties the whole table, so getAllIgnoredServiceId returns an empty list afterwards.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllIgnoredData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllIgnoredData.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
