/*
 * Stores and reads user operation records in USER_OPERATION_TABLE through Room. The constructor
 * builds two reusable statements: an insertion adapter whose INSERT OR REPLACE binds an entity's
 * six columns, and a shared DELETE that empties the table. The insert and the delete each run
 * inside their own transaction. Each query binds its filters into a pooled RoomSQLiteQuery and
 * hands it to the private query helper, which maps every cursor row to an entity and then releases
 * both cursor and statement.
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

import com.oplus.questionnaire.data.entity.UserOperationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserOperationDao_Impl implements UserOperationDao {
  public final RoomDatabase __db;

  /**
   * Because of OR REPLACE, inserting an entity whose id already exists overwrites that row instead
   * of failing.
   */
  public final EntityInsertionAdapter<UserOperationEntity> __insertionAdapterOfUserOperationEntity;

  /**
   * Compiled once and reused; deleteAllOperations acquires it before each use and releases it
   * afterwards.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllOperations;

  public UserOperationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserOperationEntity = new EntityInsertionAdapter<UserOperationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `USER_OPERATION_TABLE` (`id`,`serviceId`,`contentType`,`operationType`,`timestamp`,`timestampReadable`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserOperationEntity value) {
        // A null id lets AUTOINCREMENT give the row its id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getServiceId());
        stmt.bindLong(3, value.getContentType());
        stmt.bindLong(4, value.getOperationType());
        stmt.bindLong(5, value.getTimestamp());
        stmt.bindString(6, value.getTimestampReadable());
      }
    };
    this.__preparedStmtOfDeleteAllOperations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM USER_OPERATION_TABLE";
      }
    };
  }

  @Override
  public long insertUserOperation(final UserOperationEntity userOperation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, for example the newly assigned id when the entity's
      // id was null; SQLite's executeInsert gives -1 when nothing was inserted.
      final long _result = __insertionAdapterOfUserOperationEntity.insertAndReturnId(userOperation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If insertion throws, setTransactionSuccessful is never reached, so ending here rolls the
      // insert back.
      __db.endTransaction();
    }
  }

  @Override
  public List<UserOperationEntity> querySpecificOperationInSpecificTimeAgo(final int contentType, final int operationType, final long timestamp) {
    // The timestamp is an inclusive lower bound: with timestamp 1000, a row stamped 1000 matches
    // and one stamped 999 does not. The 3 is the count of ? arguments bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM USER_OPERATION_TABLE where contentType=? and operationType=? and timestamp>=?", 3);
    _statement.bindLong(1, contentType);
    _statement.bindLong(2, operationType);
    _statement.bindLong(3, timestamp);
    return query(_statement);
  }

  @Override
  public List<UserOperationEntity> queryAllOperationInSpecificTimeAgo(final int contentType, final long timestamp) {
    // Same filter as the previous query without operationType, so it has two arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM USER_OPERATION_TABLE where contentType=? and timestamp>=?", 2);
    _statement.bindLong(1, contentType);
    _statement.bindLong(2, timestamp);
    return query(_statement);
  }

  @Override
  public void deleteAllOperations() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOperations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, even when the delete throws, so the next call
      // can reuse the compiled statement.
      __preparedStmtOfDeleteAllOperations.release(_stmt);
    }
  }

  private List<UserOperationEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // No copy of the cursor is made and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, and a missing column throws here rather than letting a
      // wrong column be read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operationType");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfTimestampReadable = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampReadable");
      // Sized from the row count; a query that matches nothing returns an empty list, not null.
      final List<UserOperationEntity> _result = new ArrayList<UserOperationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL id column becomes a null id. Column values are read in the entity's constructor
        // order.
        _result.add(new UserOperationEntity(
            _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId),
            _cursor.getInt(_cursorIndexOfServiceId),
            _cursor.getInt(_cursorIndexOfContentType),
            _cursor.getInt(_cursorIndexOfOperationType),
            _cursor.getLong(_cursorIndexOfTimestamp),
            _cursor.getString(_cursorIndexOfTimestampReadable)));
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to RoomSQLiteQuery's pool; it must not be used after this.
      _statement.release();
    }
  }

  /**
   * Empty because every column binds as a long or a string, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
