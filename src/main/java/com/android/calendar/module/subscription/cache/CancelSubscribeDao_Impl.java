/*
 * Stores and reads CancelSubscribe rows in a Room database. The constructor builds one insertion
 * adapter that turns an entity into an INSERT OR REPLACE statement, and insert runs that adapter
 * inside a transaction. getAll maps every row whose cancelRecommendNum is above zero back into new
 * CancelSubscribe objects. Both methods work through the RoomDatabase handed to the constructor,
 * and each first asserts that no suspending transaction is open on it.
 */
package com.android.calendar.module.subscription.cache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CancelSubscribeDao_Impl implements CancelSubscribeDao {
  /**
   * Database that every transaction and query of this DAO runs on; the insertion adapter is bound
   * to the same instance.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CancelSubscribe> __insertionAdapterOfCancelSubscribe;

  public CancelSubscribeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCancelSubscribe = new EntityInsertionAdapter<CancelSubscribe>(__db) {
      @Override
      public String createQuery() {
        // The table's primary key is (serviceId, type), so a record whose pair matches an existing
        // row replaces that row instead of failing; for example, inserting serviceId 5, type 1
        // twice leaves one row holding the second record's values.
        return "INSERT OR REPLACE INTO `CancelSubscribe` (`serviceId`,`type`,`cancelTime`,`cancelRecommendNum`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CancelSubscribe value) {
        // Placeholders are bound by position in the column list above, so the bind order here must
        // follow that list.
        stmt.bindLong(1, value.getServiceId());
        stmt.bindLong(2, value.getType());
        // A null cancelTime is bound as SQL NULL rather than handed to bindString.
        if (value.getCancelTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCancelTime());
        }
        stmt.bindLong(4, value.getCancelRecommendNum());
      }
    };
  }

  @Override
  public void insert(final CancelSubscribe record) {
    __db.assertNotSuspendingTransaction();
    // The write commits only if setTransactionSuccessful is reached; if the adapter throws,
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCancelSubscribe.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CancelSubscribe> getAll() {
    // Rows with cancelRecommendNum of zero or below are skipped; an empty match gives an empty
    // list, not null.
    final String _sql = "select * from CancelSubscribe WHERE cancelRecommendNum > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so the order of columns in
      // the table does not matter; a missing column throws.
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCancelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelTime");
      final int _cursorIndexOfCancelRecommendNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelRecommendNum");
      final List<CancelSubscribe> _result = new ArrayList<CancelSubscribe>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CancelSubscribe _item;
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCancelTime;
        if (_cursor.isNull(_cursorIndexOfCancelTime)) {
          _tmpCancelTime = null;
        } else {
          _tmpCancelTime = _cursor.getString(_cursorIndexOfCancelTime);
        }
        final int _tmpCancelRecommendNum;
        _tmpCancelRecommendNum = _cursor.getInt(_cursorIndexOfCancelRecommendNum);
        // Arguments follow the constructor's parameter order: serviceId, type, cancelTime,
        // cancelRecommendNum.
        _item = new CancelSubscribe(_tmpServiceId,_tmpType,_tmpCancelTime,_tmpCancelRecommendNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws; release hands the query back to RoomSQLiteQuery's pool, so it
      // must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps straight to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
