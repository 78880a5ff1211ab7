/*
 * Stores each event's countdown setting (countdown flag, type, local flag, creation time) in the
 * EventCountDownEntity table through Room. Writes go through an insertion adapter or one of two
 * shared delete statements, and each write runs in its own transaction. Both reads go through one
 * private helper that maps cursor rows to entities. deleteByEventId removes the rows of one event
 * id, and deleteByServiceId removes every row whose eventId appears in a comma-separated list.
 */
package app.countdown;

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

public final class EventCountDownDao_Impl implements EventCountDownDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<EventCountDownEntity> __insertionAdapterOfEventCountDownEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByEventId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByServiceId;

  public EventCountDownDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventCountDownEntity = new EntityInsertionAdapter<EventCountDownEntity>(__db) {
      @Override
      public String createQuery() {
        // One row per event: saving an event's setting again replaces the old row.
        return "INSERT OR REPLACE INTO `EventCountDownEntity` (`eventId`,`countDown`,`type`,`isLocal`,`createTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventCountDownEntity value) {
        stmt.bindLong(1, value.getEventId());
        // Booleans are stored as 1 or 0, and query turns any non-zero value back into true.
        stmt.bindLong(2, value.getCountDown() ? 1 : 0);
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.isLocal() ? 1 : 0);
        stmt.bindLong(5, value.getCreateTime());
      }
    };
    this.__preparedStmtOfDeleteByEventId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM EventCountDownEntity WHERE eventId = ?";
      }
    };
    this.__preparedStmtOfDeleteByServiceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The argument is a comma-separated list of event ids, such as "7,9": a row goes when its
        // eventId is one of them.
        return "DELETE FROM EventCountDownEntity WHERE ',' || ? || ',' LIKE '%,' || eventId || ',%'";
      }
    };
  }

  @Override
  public void insertAll(final EventCountDownEntity... eventCountDownEntity) {
    // Throws if called from inside a suspending Room transaction, whose connection this blocking
    // call cannot use.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfEventCountDownEntity.insert(eventCountDownEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final EventCountDownEntity eventCountDownEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventCountDownEntity.insert(eventCountDownEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByEventId(final long eventId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It is taken here and handed back in the finally
    // block even when the delete throws, so the next caller can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEventId.acquire();
    _stmt.bindLong(1, eventId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByEventId.release(_stmt);
    }
  }

  @Override
  public void deleteByServiceId(final String serviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByServiceId.acquire();
    // A null list binds NULL, which makes the concatenation NULL and the LIKE never true, so
    // nothing is deleted. With "7,19", the text ",7,19," does not match "%,1,%", so the row with
    // eventId 1 stays.
    if (serviceId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, serviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByServiceId.release(_stmt);
    }
  }

  @Override
  public List<EventCountDownEntity> queryAll() {
    final String _sql = "select * from EventCountDownEntity";
    // The second argument is the number of bind parameters: 0 here and 1 in queryByEventId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return query(_statement);
  }

  @Override
  public EventCountDownEntity queryByEventId(final long eventId) {
    final String _sql = "select * from EventCountDownEntity WHERE eventId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, eventId);
    final List<EventCountDownEntity> _result = query(_statement);
    // eventId is the key, so there is at most one row.
    return _result.isEmpty() ? null : _result.get(0);
  }

  private List<EventCountDownEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of select * does not matter. A missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfCountDown = CursorUtil.getColumnIndexOrThrow(_cursor, "countDown");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<EventCountDownEntity> _result = new ArrayList<EventCountDownEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventCountDownEntity _item;
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final boolean _tmpCountDown;
        _tmpCountDown = _cursor.getInt(_cursorIndexOfCountDown) != 0;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsLocal;
        _tmpIsLocal = _cursor.getInt(_cursorIndexOfIsLocal) != 0;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item = new EventCountDownEntity(_tmpEventId,_tmpCountDown,_tmpType,_tmpIsLocal,_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query object even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps to a long, int or boolean, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
