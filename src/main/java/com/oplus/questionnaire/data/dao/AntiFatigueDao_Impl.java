/*
 * Reads and writes AntiFatigueTable, which holds one strategy row per content type. Each write
 * runs in its own transaction. Reads go through the private query helper, which maps rows to
 * AntiFatigueEntity and releases the statement it is given. The insert and clear statements are
 * compiled once in the constructor and reused.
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

import com.oplus.questionnaire.data.entity.AntiFatigueEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AntiFatigueDao_Impl implements AntiFatigueDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AntiFatigueEntity> __insertionAdapterOfAntiFatigueEntity;

  public final SharedSQLiteStatement __preparedStmtOfClearAntiFatigueStrategy;

  public AntiFatigueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE is keyed by contentTypeId, so a strategy for a content type that is
    // already stored replaces the whole row.
    this.__insertionAdapterOfAntiFatigueEntity = new EntityInsertionAdapter<AntiFatigueEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AntiFatigueTable` (`contentTypeId`,`strategyId`,`continueTimes`,`sumTimes`,`invisible`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AntiFatigueEntity value) {
        // Bind positions follow the column list in createQuery. The getters are named differently
        // from the columns; for example, getCloseSumTimeLimit fills sumTimes.
        stmt.bindLong(1, value.getContentTypeId());
        stmt.bindLong(2, value.getAntifatigueStrategyId());
        stmt.bindLong(3, value.getCloseContinueTimeLimit());
        stmt.bindLong(4, value.getCloseSumTimeLimit());
        stmt.bindLong(5, value.getInvisiblePeriod());
      }
    };
    this.__preparedStmtOfClearAntiFatigueStrategy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AntiFatigueTable";
      }
    };
  }

  @Override
  public long[] insertAntiFatigueStrategy(final List<AntiFatigueEntity> strategyList) {
    // This is a blocking call and must not run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list shares one transaction, so if one row fails, none of the list is kept. The
    // result holds one row id per entity, in list order.
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfAntiFatigueEntity.insertAndReturnIdsArray(strategyList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAntiFatigueStrategy() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally, after the transaction, so that later calls can
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAntiFatigueStrategy.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAntiFatigueStrategy.release(_stmt);
    }
  }

  @Override
  public AntiFatigueEntity getAntiFatigueStrategyByContentType(final int contentTypeId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from AntiFatigueTable WHERE contentTypeId= ?", 1);
    _statement.bindLong(1, contentTypeId);
    final List<AntiFatigueEntity> _result = query(_statement);
    // contentTypeId is the key, so there is at most one row.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<AntiFatigueEntity> getAllAntiFatigueStrategy() {
    // An empty table gives an empty list, not null.
    return query(RoomSQLiteQuery.acquire("select * from AntiFatigueTable", 0));
  }

  /**
   * This helper takes over the statement and releases it in finally, so callers must not use the
   * statement afterwards.
   */
  private List<AntiFatigueEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTypeId");
      final int _cursorIndexOfStrategyId = CursorUtil.getColumnIndexOrThrow(_cursor, "strategyId");
      final int _cursorIndexOfContinueTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "continueTimes");
      final int _cursorIndexOfSumTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sumTimes");
      final int _cursorIndexOfInvisible = CursorUtil.getColumnIndexOrThrow(_cursor, "invisible");
      final List<AntiFatigueEntity> _result = new ArrayList<AntiFatigueEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // All five arguments are Int and passed by position. They must keep the order of
        // AntiFatigueEntity's constructor parameters, or values land in the wrong fields with no
        // error.
        _result.add(new AntiFatigueEntity(
            _cursor.getInt(_cursorIndexOfContentTypeId),
            _cursor.getInt(_cursorIndexOfStrategyId),
            _cursor.getInt(_cursorIndexOfContinueTimes),
            _cursor.getInt(_cursorIndexOfSumTimes),
            _cursor.getInt(_cursorIndexOfInvisible)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
