/*
 * Room data access for cached subscription content rows: it inserts them, reads them by user or by
 * date, updates content by service id, and deletes them by user, by date and user, by age, or all
 * at once. Each write runs in its own transaction, which is marked successful and ended in a
 * finally, so a thrown statement rolls back. Four of the writes reuse statements held in
 * SharedSQLiteStatement fields and go through execute. Reads bind a pooled RoomSQLiteQuery and map
 * its rows in query. Each interface method first checks that it is not inside a suspending
 * transaction.
 */
package com.android.calendar.module.subscription.cache;

import android.database.Cursor;

import java.io.IOException;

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

public final class SubscribeContentDao_Impl implements SubscribeContentDao {
  /**
   * Every statement here is compiled against this database, and its transactions wrap each write.
   */
  public final RoomDatabase __db;

  /**
   * Binds one entity per row to the INSERT OR REPLACE statement; a whole list goes in row by row
   * inside insertAll's transaction.
   */
  public final EntityInsertionAdapter<SubscribeContentEntity> __insertionAdapterOfSubscribeContentEntity;

  /**
   * These four statements are compiled lazily and shared: acquire reuses one compiled statement
   * while it is free, and execute must release it afterwards so later calls can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfUpdateServiceContent;

  public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public SubscribeContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscribeContentEntity = new EntityInsertionAdapter<SubscribeContentEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with an existing one on a primary key or unique constraint replaces
        // it instead of failing. The column order here fixes bind indexes 1 to 8 below.
        return "INSERT OR REPLACE INTO `SubscribeContentEntity` (`serviceType`,`date`,`userId`,`serviceContent`,`id`,`serviceId`,`constell`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscribeContentEntity value) {
        // serviceType, date and userId are bound with no null check, so entities must carry them;
        // the other five columns take NULL when unset.
        stmt.bindLong(1, value.getServiceType());
        stmt.bindString(2, value.getDate());
        stmt.bindString(3, value.getUserId());
        bindNullable(stmt, 4, value.getServiceContent());
        bindNullable(stmt, 5, value.getId());
        bindNullable(stmt, 6, value.getServiceId());
        // constell and timestamp are boxed numbers, so a null is bound as SQL NULL instead of
        // being unboxed.
        if (value.getConstell() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getConstell());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTimestamp());
        }
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SubscribeContentEntity WHERE userId = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from SubscribeContentEntity";
      }
    };
    this.__preparedStmtOfUpdateServiceContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE SubscribeContentEntity SET serviceContent = ? WHERE serviceId = ?";
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SubscribeContentEntity WHERE timestamp < ?";
      }
    };
  }

  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(final List<SubscribeContentEntity> entities) {
    // Rejects this blocking call when it is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any row fails, no row of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscribeContentEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SubscribeContentEntity> getByUserId(final String userId) {
    final String _sql = "SELECT * FROM SubscribeContentEntity WHERE userId = ?";
    // The pooled query has one bind slot; query releases it back to the pool, so it must not be
    // used after that call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, userId);
    return query(_statement);
  }

  @Override
  public List<SubscribeContentEntity> getByDate(final String date) {
    final String _sql = "SELECT * FROM SubscribeContentEntity WHERE date = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, date);
    return query(_statement);
  }

  @Override
  public void deleteByDateAndUserId(final String date, final String userId) {
    __db.assertNotSuspendingTransaction();
    // This statement is compiled afresh on each call instead of being shared, then closed in the
    // finally; a failure to close is ignored.
    final SupportSQLiteStatement _stmt = __db.compileStatement(
        "DELETE FROM SubscribeContentEntity WHERE date = ? AND userId = ?");
    _stmt.bindString(1, date);
    _stmt.bindString(2, userId);
    __db.beginTransaction();
    try {
      // Only rows that match both values are removed; a row with the same date but another userId
      // stays.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Runs the given query and maps each row into a new entity, in cursor order.
   */
  private List<SubscribeContentEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceType");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfServiceContent = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceContent");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfConstell = CursorUtil.getColumnIndexOrThrow(_cursor, "constell");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // getCount sizes the list up front; no rows gives an empty list, never null.
      final List<SubscribeContentEntity> _result = new ArrayList<SubscribeContentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubscribeContentEntity _item = new SubscribeContentEntity();
        _item.setServiceType(_cursor.getInt(_cursorIndexOfServiceType));
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        // Nullable columns are checked with isNull first, so a NULL comes back as null and not as
        // an empty string or 0.
        _item.setServiceContent(_cursor.isNull(_cursorIndexOfServiceContent) ? null : _cursor.getString(_cursorIndexOfServiceContent));
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _item.setServiceId(_cursor.isNull(_cursorIndexOfServiceId) ? null : _cursor.getString(_cursorIndexOfServiceId));
        _item.setConstell(_cursor.isNull(_cursorIndexOfConstell) ? null : _cursor.getInt(_cursorIndexOfConstell));
        _item.setTimestamp(_cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getLong(_cursorIndexOfTimestamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByUserId(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    _stmt.bindString(1, userId);
    execute(__preparedStmtOfDeleteByUserId, _stmt);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    execute(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire());
  }

  @Override
  public void updateServiceContent(final String serviceId, final String serviceContent) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServiceContent.acquire();
    // Bind order follows the SQL: the new content fills slot 1 and the serviceId in the WHERE
    // fills slot 2.
    _stmt.bindString(1, serviceContent);
    _stmt.bindString(2, serviceId);
    execute(__preparedStmtOfUpdateServiceContent, _stmt);
  }

  @Override
  public void deleteBefore(final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    // The comparison is strict: with 1000 bound, a row stamped 999 is deleted and one stamped 1000
    // stays. A row with a NULL timestamp is never deleted, because NULL < 1000 is not true.
    _stmt.bindLong(1, timestamp);
    execute(__preparedStmtOfDeleteBefore, _stmt);
  }

  /**
   * Runs an acquired shared statement in its own transaction and hands it back with release in the
   * finally, even when the update throws; without the release, acquire would keep compiling new
   * statements.
   */
  private void execute(SharedSQLiteStatement shared, SupportSQLiteStatement _stmt) {
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  /**
   * No type converters are needed, because every column maps to a plain string or number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
