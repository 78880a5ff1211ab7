/*
 * Stores the spaces the server sent in space_config, one row per serviceId, and returns them with
 * the highest priority first. Writes go through adapters and shared statements built once in the
 * constructor, and each call runs in its own transaction. bindEntity fills the eleven columns for
 * both insert and update. All reads share the private query helper, which leaves releasing the
 * statement to the caller. That lets the Flow rerun one statement on each change to space_config.
 */
package com.oplus.questionnaire.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.questionnaire.data.entity.SpaceDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class SpaceDataDao_Impl implements SpaceDataDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SpaceDataEntity> __insertionAdapterOfSpaceDataEntity;

  public final EntityDeletionOrUpdateAdapter<SpaceDataEntity> __deletionAdapterOfSpaceDataEntity;

  public final EntityDeletionOrUpdateAdapter<SpaceDataEntity> __updateAdapterOfSpaceDataEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteSpaceDataByServiceId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllSpaceData;

  public SpaceDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A row whose serviceId already exists is replaced, so a space sent again with a new version
    // overwrites the old row.
    this.__insertionAdapterOfSpaceDataEntity = new EntityInsertionAdapter<SpaceDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `space_config` (`serviceId`,`moduleId`,`timestamp`,`version`,`spaceType`,`spaceCode`,`priority`,`contentInfo`,`contentTypeId`,`antifatigueExposureMax`,`cornerRadius`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpaceDataEntity value) {
        bindEntity(stmt, value);
      }
    };
    // The delete matches on serviceId alone; the entity's other fields do not matter.
    this.__deletionAdapterOfSpaceDataEntity = new EntityDeletionOrUpdateAdapter<SpaceDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `space_config` WHERE `serviceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpaceDataEntity value) {
        stmt.bindLong(1, value.getServiceId());
      }
    };
    this.__updateAdapterOfSpaceDataEntity = new EntityDeletionOrUpdateAdapter<SpaceDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `space_config` SET `serviceId` = ?,`moduleId` = ?,`timestamp` = ?,`version` = ?,`spaceType` = ?,`spaceCode` = ?,`priority` = ?,`contentInfo` = ?,`contentTypeId` = ?,`antifatigueExposureMax` = ?,`cornerRadius` = ? WHERE `serviceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpaceDataEntity value) {
        bindEntity(stmt, value);
        // Position 12 is the WHERE key. It comes from the same serviceId as position 1, so an
        // update never moves a row to another key, and an entity whose serviceId has no row
        // changes nothing.
        stmt.bindLong(12, value.getServiceId());
      }
    };
    this.__preparedStmtOfDeleteSpaceDataByServiceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM space_config where serviceId=?";
      }
    };
    this.__preparedStmtOfDeleteAllSpaceData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM space_config";
      }
    };
  }

  /**
   * Positions 1 to 11 follow the column lists of both the insert and the update. cornerRadius is a
   * Float bound as a double and read back with getFloat, so it comes back unchanged.
   */
  private static void bindEntity(SupportSQLiteStatement stmt, SpaceDataEntity value) {
    stmt.bindLong(1, value.getServiceId());
    stmt.bindString(2, value.getModuleId());
    stmt.bindString(3, value.getTimestamp());
    stmt.bindLong(4, value.getVersion());
    stmt.bindString(5, value.getSpaceType());
    stmt.bindString(6, value.getSpaceCode());
    stmt.bindLong(7, value.getPriority());
    stmt.bindString(8, value.getContentInfo());
    stmt.bindLong(9, value.getContentTypeId());
    stmt.bindLong(10, value.getAntifatigueExposureMax());
    stmt.bindDouble(11, value.getCornerRadius());
  }

  @Override
  public long[] insertSpaceDataList(final List<SpaceDataEntity> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is inserted in one transaction, so a failure anywhere keeps none of it. The
      // result holds one row id per entity.
      final long[] _result = __insertionAdapterOfSpaceDataEntity.insertAndReturnIdsArray(dataList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSpaceData(final List<SpaceDataEntity> guide) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows changed by each entity. For example, three entities of
      // which two are stored give 2.
      final int _total = __updateAdapterOfSpaceDataEntity.handleMultiple(guide);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSpaceData(final SpaceDataEntity spaceData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSpaceDataEntity.handle(spaceData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSpaceDataByServiceId(final int serviceId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound again on each call, because acquire may hand back the
    // statement compiled earlier.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSpaceDataByServiceId.acquire();
    _stmt.bindLong(1, serviceId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSpaceDataByServiceId.release(_stmt);
    }
  }

  @Override
  public void deleteSpaceDataNotInServiceIdList(final List<Integer> serviceIdList) {
    __db.assertNotSuspendingTransaction();
    // One placeholder per id of the list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM space_config where serviceId not in (");
    // For example, [3, 7] gives "not in (?,?)", which deletes every row except 3 and 7. An empty
    // list gives "not in ()", which SQLite treats as true for every row, so the whole table is
    // emptied.
    StringUtil.appendPlaceholders(_stringBuilder, serviceIdList.size());
    _stringBuilder.append(")");
    // This statement is compiled on each call rather than shared, because the number of
    // placeholders changes with the list.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (Integer _item : serviceIdList) {
      // A null is bound as NULL. In that case NOT IN yields NULL rather than true for every
      // serviceId that is not matched by another entry, and those rows are kept.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSpaceData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSpaceData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSpaceData.release(_stmt);
    }
  }

  @Override
  public List<SpaceDataEntity> getAllSpaceData() {
    // The highest priority comes first; rows with equal priority come in no fixed order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM space_config ORDER BY priority DESC", 0);
    __db.assertNotSuspendingTransaction();
    // query leaves the statement to its caller, so it is released here once the rows have been
    // read.
    try {
      return query(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flow<List<SpaceDataEntity>> getSpaceDataNeedToShowFlow() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM space_config ORDER BY priority DESC", 0);
    // Queried again each time space_config changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"space_config"}, new Callable<List<SpaceDataEntity>>() {
      @Override
      public List<SpaceDataEntity> call() throws Exception {
        return query(_statement);
      }

      // The statement is acquired once and rerun on every emission, so it is released only here,
      // when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public SpaceDataEntity getSpaceDataByServiceId(final int serviceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM space_config where serviceId=?", 1);
    _statement.bindLong(1, serviceId);
    __db.assertNotSuspendingTransaction();
    try {
      final List<SpaceDataEntity> _result = query(_statement);
      // serviceId is the key, so there is at most one row.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _statement.release();
    }
  }

  /**
   * Closes the cursor but not the statement, which stays with the caller. getAllSpaceData and
   * getSpaceDataByServiceId release the statement themselves, and the Flow reuses it.
   */
  private List<SpaceDataEntity> query(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSpaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceType");
      final int _cursorIndexOfSpaceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceCode");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfContentInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "contentInfo");
      final int _cursorIndexOfContentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTypeId");
      final int _cursorIndexOfAntifatigueExposureMax = CursorUtil.getColumnIndexOrThrow(_cursor, "antifatigueExposureMax");
      final int _cursorIndexOfCornerRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerRadius");
      final List<SpaceDataEntity> _result = new ArrayList<SpaceDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The arguments are passed by position and several of them share a type: four are String
        // and most of the rest are Int. They must keep the order of SpaceDataEntity's constructor
        // parameters, or fields would be mixed up with no error.
        _result.add(new SpaceDataEntity(
            _cursor.getInt(_cursorIndexOfServiceId),
            _cursor.getString(_cursorIndexOfModuleId),
            _cursor.getString(_cursorIndexOfTimestamp),
            _cursor.getInt(_cursorIndexOfVersion),
            _cursor.getString(_cursorIndexOfSpaceType),
            _cursor.getString(_cursorIndexOfSpaceCode),
            _cursor.getInt(_cursorIndexOfPriority),
            _cursor.getString(_cursorIndexOfContentInfo),
            _cursor.getInt(_cursorIndexOfContentTypeId),
            _cursor.getInt(_cursorIndexOfAntifatigueExposureMax),
            _cursor.getFloat(_cursorIndexOfCornerRadius)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
