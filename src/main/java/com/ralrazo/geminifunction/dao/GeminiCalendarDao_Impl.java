/*
 * Implements the Room DAO over one RoomDatabase for the table that links externalId to eventId.
 * Inserts go through a prebuilt insertion adapter inside their own transaction. Both lookups share
 * queryOne, which binds the single argument, reads at most one row and releases the cursor and the
 * pooled statement afterwards.
 */
package com.ralrazo.geminifunction.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.gemini.data.GeminiEventEntity;

import java.util.Collections;
import java.util.List;

public final class GeminiCalendarDao_Impl implements GeminiCalendarDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<GeminiEventEntity> __insertionAdapterOfGeminiEventEntity;

  public GeminiCalendarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding follows the column list: externalId goes to placeholder 1 and eventId to 2. Because
    // externalId is the primary key, OR REPLACE overwrites an existing mapping for the same
    // externalId.
    this.__insertionAdapterOfGeminiEventEntity = new EntityInsertionAdapter<GeminiEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GeminiEventEntity` (`externalId`,`eventId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeminiEventEntity value) {
        stmt.bindString(1, value.getExternalId());
        stmt.bindString(2, value.getEventId());
      }
    };
  }

  @Override
  public void insert(final GeminiEventEntity entity) {
    // If anything throws before setTransactionSuccessful, endTransaction rolls the insert back and
    // leaves the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGeminiEventEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GeminiEventEntity getByExternalId(final String externalId) {
    return queryOne("SELECT * FROM GeminiEventEntity WHERE externalId = ?", externalId);
  }

  /**
   * eventId has no unique constraint, so several rows may match. queryOne returns whichever row
   * the cursor gives first, since the query has no ORDER BY.
   */
  @Override
  public GeminiEventEntity getByEventId(final String eventId) {
    return queryOne("SELECT * FROM GeminiEventEntity WHERE eventId = ?", eventId);
  }

  /** Runs a one-argument query and reads its first row, or returns null if there is none. */
  private GeminiEventEntity queryOne(final String _sql, final String arg) {
    // The statement comes from Room's pool and must be released; the finally block does that even
    // when reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, arg);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name before the cursor moves. A missing column throws rather
      // than yielding null.
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      if (_cursor.moveToFirst()) {
        return new GeminiEventEntity(_cursor.getString(_cursorIndexOfExternalId), _cursor.getString(_cursorIndexOfEventId));
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both columns are plain strings, so the DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
