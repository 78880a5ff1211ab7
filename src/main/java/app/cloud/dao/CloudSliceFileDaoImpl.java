/*
 * Stores and reads the rows of the CloudSliceFile table through a Room database. The constructor
 * builds one insertion adapter and a set of shared prepared statements. Each write method acquires
 * its statement, binds arguments to the ? placeholders by 1-based position, runs it inside a
 * transaction and releases the statement in a finally block. Reads build a pooled RoomSQLiteQuery,
 * map cursor columns by name back into CloudSliceFile objects and also run inside a transaction.
 * Every method first calls assertNotSuspendingTransaction, so these calls belong in blocking code.
 */
package app.cloud.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

public final class CloudSliceFileDaoImpl implements CloudSliceFileDao {
  /**
   * Every method checks against this database and runs its statement inside a transaction begun on
   * it.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole CloudSliceFile objects with the INSERT statement below, so bind must follow that
   * statement's column order.
   */
  public final EntityInsertionAdapter<CloudSliceFile> __insertionAdapterOfCloudSliceFile;

  /**
   * Each shared statement is compiled once and handed out by acquire; it must be released after
   * use so later calls can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateSliceResult;

  public final SharedSQLiteStatement __preparedStmtOfUpdateSliceStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateTaskStatusByStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateTaskStatusByStatuses;

  public final SharedSQLiteStatement __preparedStmtOfUpdateTaskStatus;

  public final SharedSQLiteStatement __preparedStmtOfDeleteSlice;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByTask;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CloudSliceFileDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCloudSliceFile = new EntityInsertionAdapter<CloudSliceFile>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CloudSliceFile entity) {
        // Indices 1 to 7 match the column list in createQuery one to one: task id, size, number,
        // chunk size, status, error code, error message.
        statement.bindLong(1, entity.getFileTaskId());
        statement.bindLong(2, entity.getSliceSize());
        statement.bindLong(3, entity.getSliceNumber());
        statement.bindLong(4, entity.getChunkSize());
        statement.bindLong(5, entity.getStatus());
        statement.bindLong(6, entity.getErrorCode());
        // bindString does not take null, so a null message is stored as SQL NULL instead.
        if (entity.getErrorMsg() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getErrorMsg());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a row that violates a table constraint replaces the existing row rather
        // than making the insert fail; which columns are constrained is set by the table schema.
        return "INSERT OR REPLACE INTO `CloudSliceFile` (`file_task_id`,`size`,`number`,`chunk_size`,`status`,`error_code`,`error_msg`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfUpdateSliceResult = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND number=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSliceStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update CloudSliceFile set status=? where file_task_id=? AND number=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskStatusByStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only slices whose current status equals the given one change, so a task's slices can be
        // moved from one known status to another without touching the rest.
        final String _query = "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND status =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskStatusByStatuses = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same as the single-status form but accepts either of two current statuses.
        final String _query = "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND (status =? or status =?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSlice = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from CloudSliceFile  where file_task_id=? AND number=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTask = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from CloudSliceFile  where file_task_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CloudSliceFile";
        return _query;
      }
    };
  }

  @Override
  public void insertSlices(@NonNull final List<CloudSliceFile> slices) {
    // One transaction covers the whole list: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row back; an empty list commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCloudSliceFile.insert(slices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSliceResult(final int status, final int errorCode, final String errorMsg,
      final long fileTaskId, final int sliceIndex) {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction and given back in the finally block, so it is released even
    // when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSliceResult.acquire();
    int _argIndex = 1;
    // Arguments are bound by 1-based position in placeholder order: status, error code, message,
    // task id, slice number.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    if (errorMsg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, errorMsg);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, fileTaskId);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, sliceIndex);
    __db.beginTransaction();
    try {
      // Yields the number of changed rows; 0 means no slice had that task id and number.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSliceResult.release(_stmt);
    }
  }

  @Override
  public int updateStatusBySlice(final int status, final long fileTaskId, final int sliceIndex) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSliceStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fileTaskId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, sliceIndex);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSliceStatus.release(_stmt);
    }
  }

  /**
   * fromStatus becomes the fifth placeholder, the status condition of the WHERE clause.
   */
  @Override
  public int updateStatusByTaskAndStatus(final int status, final int errorCode,
      final String errorMsg, final long fileTaskId, final int fromStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskStatusByStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    if (errorMsg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, errorMsg);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, fileTaskId);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, fromStatus);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTaskStatusByStatus.release(_stmt);
    }
  }

  @Override
  public int updateStatusByStatuses(final int status, final int errorCode, final String errorMsg,
      final long fileTaskId, final int fromStatus, final int status1) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskStatusByStatuses.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    if (errorMsg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, errorMsg);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, fileTaskId);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, fromStatus);
    _argIndex = 6;
    // status1 fills the second alternative of the OR condition.
    _stmt.bindLong(_argIndex, status1);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTaskStatusByStatuses.release(_stmt);
    }
  }

  /**
   * Changes every slice of the task regardless of its current status.
   */
  @Override
  public int updateStatusByTaskId(final int status, final int errorCode, final String errorMsg,
      final long fileTaskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    if (errorMsg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, errorMsg);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, fileTaskId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTaskStatus.release(_stmt);
    }
  }

  /**
   * Removes every slice of one task and returns how many rows were deleted.
   */
  @Override
  public int deleteByTaskId(final long fileTaskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTask.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileTaskId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTask.release(_stmt);
    }
  }

  /**
   * Clears the whole table; the result is the number of rows removed.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CloudSliceFile> getSlicesByTaskId(final long fileTaskId) {
    // ORDER BY number returns the list in slice index order, e.g. slices 1, 2, 3 regardless of the
    // order they were inserted.
    final String _sql = "SELECT * FROM CloudSliceFile WHERE file_task_id=? ORDER BY number ASC";
    // Taken from a pool sized for one argument and released in the inner finally together with the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileTaskId);
    __db.assertNotSuspendingTransaction();
    // Even this read runs in a transaction, which is committed only after every row has been
    // mapped.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Columns are found by name and a missing one throws, so a schema rename fails here rather
        // than reading the wrong data.
        final int _cursorIndexOfFileTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_task_id");
        final int _cursorIndexOfSliceSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfSliceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfChunkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "chunk_size");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
        final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "error_msg");
        final List<CloudSliceFile> _result = new ArrayList<CloudSliceFile>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final CloudSliceFile _item;
          final long _tmpFileTaskId;
          _tmpFileTaskId = _cursor.getLong(_cursorIndexOfFileTaskId);
          final long _tmpSliceSize;
          _tmpSliceSize = _cursor.getLong(_cursorIndexOfSliceSize);
          final int _tmpSliceNumber;
          _tmpSliceNumber = _cursor.getInt(_cursorIndexOfSliceNumber);
          final long _tmpChunkSize;
          _tmpChunkSize = _cursor.getLong(_cursorIndexOfChunkSize);
          // The constructor takes only the first four columns, and the chunk_size value lands in
          // chunkSize.
          _item = new CloudSliceFile(_tmpFileTaskId,_tmpSliceSize,_tmpSliceNumber,_tmpChunkSize);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          // Status, error code and message are set afterwards, replacing the defaults the
          // constructor leaves.
          _item.setStatus(_tmpStatus);
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          _item.setErrorCode(_tmpErrorCode);
          final String _tmpErrorMsg;
          // A NULL error_msg stays null here, not the empty default of a new CloudSliceFile.
          if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the query are released before the transaction ends, in that order.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM CloudSliceFile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
        // COUNT(*) returns one row even for an empty table; the 0 branch covers a cursor with no
        // rows.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getConverters() {
    // No type converters are registered; every column maps directly to a long, int or String.
    return Collections.emptyList();
  }
}
