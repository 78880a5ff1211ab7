/*
 * Keeps a log of CloseRecommend rows, each given an auto-increment id that the entity holds as its
 * timestamp. The constructor prepares one insertion adapter and two shared delete statements. The
 * insert methods run the adapter in a transaction, and the read methods return rows newest id
 * first. delete binds its two keys into a reused compiled statement. Every method asserts that no
 * suspending transaction is open on the shared RoomDatabase before touching it.
 */
package com.android.calendar.module.subscription.cache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CloseRecommendDao_Impl implements CloseRecommendDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CloseRecommend> __insertionAdapterOfCloseRecommend;

  /**
   * One compiled delete by serviceId and type, shared between calls and handed back after each
   * use.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Delete that keeps only rows whose serviceId appears among the three rows with the highest id.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOld;

  public CloseRecommendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCloseRecommend = new EntityInsertionAdapter<CloseRecommend>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a timestamp of 0 into NULL, and inserting NULL into the INTEGER PRIMARY KEY
        // id makes SQLite assign the next id; any other value is written as the id and, through OR
        // REPLACE, overwrites a row with that id.
        return "INSERT OR REPLACE INTO `CloseRecommend` (`serviceId`,`type`,`closeTime`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloseRecommend value) {
        stmt.bindLong(1, value.getServiceId());
        stmt.bindLong(2, value.getType());
        if (value.getCloseTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCloseTime());
        }
        // The entity's timestamp fills the id column; leave it at 0 to get a fresh id.
        stmt.bindLong(4, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CloseRecommend WHERE serviceId = ? AND type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOld = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // For example, with rows id 1 to 5 holding serviceIds 1, 2, 3, 4, 5, the three highest ids
        // carry serviceIds 5, 4, 3, so the rows for serviceIds 1 and 2 are removed; with
        // serviceIds 7, 8, 9, 7, 8, every serviceId is among the newest three and nothing is
        // removed.
        final String _query = "DELETE FROM CloseRecommend WHERE serviceId not in (select * from (select serviceId from CloseRecommend order by id desc limit 3) as TempTable)";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<CloseRecommend> records) {
    // The whole list goes in one transaction, so a failure on any record rolls back all of them.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCloseRecommend.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CloseRecommend> getAll() {
    // Only rows with both serviceId 0 and type 0 are returned, newest id first; no match yields an
    // empty list.
    final String _sql = "select * from CloseRecommend WHERE serviceId = 0 AND type = 0 order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCloseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "closeTime");
      // The id column is read into the entity's timestamp.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<CloseRecommend> _result = new ArrayList<CloseRecommend>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CloseRecommend _item;
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCloseTime;
        if (_cursor.isNull(_cursorIndexOfCloseTime)) {
          _tmpCloseTime = null;
        } else {
          _tmpCloseTime = _cursor.getString(_cursorIndexOfCloseTime);
        }
        // The constructor takes only three values, so the id is set afterwards through
        // setTimestamp.
        _item = new CloseRecommend(_tmpServiceId,_tmpType,_tmpCloseTime);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CloseRecommend> getByServiceId(final int type) {
    // Filters on type alone, ignoring serviceId, and orders by id descending.
    final String _sql = "select * from CloseRecommend WHERE type = ? order by id desc";
    // The 1 is the number of bind arguments the pooled query must hold.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCloseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "closeTime");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<CloseRecommend> _result = new ArrayList<CloseRecommend>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CloseRecommend _item;
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCloseTime;
        if (_cursor.isNull(_cursorIndexOfCloseTime)) {
          _tmpCloseTime = null;
        } else {
          _tmpCloseTime = _cursor.getString(_cursorIndexOfCloseTime);
        }
        _item = new CloseRecommend(_tmpServiceId,_tmpType,_tmpCloseTime);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final CloseRecommend cancelSubscribe) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same replace-or-assign-id rules as insertAll, for a single record.
      __insertionAdapterOfCloseRecommend.insert(cancelSubscribe);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int serviceId, final int type) {
    __db.assertNotSuspendingTransaction();
    // acquire reuses the one compiled statement when no other caller holds it; parameters are
    // bound before the transaction begins.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, serviceId);
    _argIndex = 2;
    // For example, delete(3, 1) removes every row with serviceId 3 and type 1; when none match,
    // zero rows change and nothing is thrown.
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the next caller can reuse the
      // compiled statement.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns an empty list because every column maps straight to an int, long or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
