/*
 * Carries out CardConfigDao's operations on CardConfigEntity rows through Room. The constructor
 * builds three statement helpers once, for insert, update and delete by id. Each write method
 * reuses its helper inside a transaction of its own, which commits only when the statement returns
 * normally. The two reads take a pooled query, find column positions by name, copy each row into a
 * new CardConfigEntity through its setters, and then close the cursor and release the query in a
 * finally block. The insert binding, the update binding and both read mappings walk the same forty
 * columns in the same order, so a column change has to reach all four.
 */
package cardconfig;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

/**
 * Every method here blocks its calling thread until the database work is done; none of them
 * suspends or returns an observable type.
 */
public final class CardConfigDao_Impl implements CardConfigDao {
  /**
   * The database that every helper compiles its statement against and that every method opens its
   * transaction on.
   */
  public final RoomDatabase __db;

  /**
   * Holds the INSERT below; its insert call binds one entity through bind and then executes the
   * statement.
   */
  public final EntityInsertionAdapter<CardConfigEntity> __insertionAdapterOfCardConfigEntity;

  /**
   * Holds the UPDATE below; handle binds one entity, runs the statement and returns the number of
   * rows it changed.
   */
  public final EntityDeletionOrUpdateAdapter<CardConfigEntity> __updateAdapterOfCardConfigEntity;

  /**
   * The DELETE below, kept compiled between calls, lent out per call through acquire and handed
   * back through release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByCardId;

  /**
   * No SQL runs here; each helper only supplies its text through createQuery, for whenever a
   * statement is built from it.
   */
  public CardConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardConfigEntity = new EntityInsertionAdapter<CardConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: when a constraint fails, for example a second row with a cardId that the table
        // declares unique or primary, the statement throws and writes nothing. The forty
        // placeholders match the forty listed columns one for one.
        return "INSERT OR ABORT INTO `CardConfigEntity` (`cardId`,`name`,`desc`,`preview`,`size`,`orderInGroup`,`packageName`,`activityName`,`category`,`resizable`,`minWidth`,`minHeight`,`loadingIcon`,`loadingBgIcon`,`defaultSubscribed`,`serviceId`,`instantCardUrl`,`skeletonPicPath`,`loadFailPicPath`,`loadFailDp`,`isLocalCard`,`groupId`,`groupTitle`,`groupIcon`,`cardIcon`,`cardSortNum`,`groupSortNum`,`groupCategoryCode`,`isRecommendCard`,`isSubscribed`,`subscribeStatus`,`icon`,`groupCode`,`groupName`,`sortNum`,`categoryCode`,`isRecCard`,`detailDesc`,`previewImage`,`backgroundImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardConfigEntity value) {
        stmt.bindLong(1, value.getCardId());
        // Each nullable String column is bound with bindNull when the field is null, because
        // bindString does not accept null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPreview());
        }
        // Int fields are bound directly, with no null check; bindLong widens the int to a long.
        stmt.bindLong(5, value.getSize());
        stmt.bindLong(6, value.getOrderInGroup());
        if (value.getPackageName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPackageName());
        }
        if (value.getActivityName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getActivityName());
        }
        stmt.bindLong(9, value.getCategory());
        // resizable is an int field, so it is stored as its own value rather than folded into 1 or
        // 0 like the boolean columns.
        stmt.bindLong(10, value.getResizable());
        stmt.bindLong(11, value.getMinWidth());
        stmt.bindLong(12, value.getMinHeight());
        if (value.getLoadingIcon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLoadingIcon());
        }
        if (value.getLoadingBgIcon() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLoadingBgIcon());
        }
        // Booleans are stored as 1 for true and 0 for false; both readers map any nonzero value
        // back to true.
        stmt.bindLong(15, value.isDefaultSubscribed() ? 1 : 0);
        if (value.getServiceId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getServiceId());
        }
        if (value.getInstantCardUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getInstantCardUrl());
        }
        if (value.getSkeletonPicPath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSkeletonPicPath());
        }
        if (value.getLoadFailPicPath() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLoadFailPicPath());
        }
        if (value.getLoadFailDp() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLoadFailDp());
        }
        // The column is named isLocalCard, while the entity exposes isLocalCard() and
        // setLocalCard, so the SQL name keeps the prefix that the setter drops.
        stmt.bindLong(21, value.isLocalCard() ? 1 : 0);
        stmt.bindLong(22, value.getGroupId());
        if (value.getGroupTitle() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getGroupTitle());
        }
        if (value.getGroupIcon() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGroupIcon());
        }
        if (value.getCardIcon() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCardIcon());
        }
        stmt.bindLong(26, value.getCardSortNum());
        stmt.bindLong(27, value.getGroupSortNum());
        if (value.getGroupCategoryCode() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getGroupCategoryCode());
        }
        // isRecommendCard and isSubscribed follow the same 1-or-0 rule; subscribeStatus, next to
        // them, is an int stored as it is.
        stmt.bindLong(29, value.isRecommendCard() ? 1 : 0);
        stmt.bindLong(30, value.isSubscribed() ? 1 : 0);
        stmt.bindLong(31, value.getSubscribeStatus());
        if (value.getIcon() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getIcon());
        }
        if (value.getGroupCode() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getGroupCode());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getGroupName());
        }
        stmt.bindLong(35, value.getSortNum());
        if (value.getCategoryCode() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getCategoryCode());
        }
        stmt.bindLong(37, value.isRecCard() ? 1 : 0);
        if (value.getDetailDesc() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getDetailDesc());
        }
        if (value.getPreviewImage() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getPreviewImage());
        }
        if (value.getBackgroundImage() == null) {
          stmt.bindNull(40);
        } else {
          // This is the last of the forty positions; the insert binds nothing beyond position 40.
          stmt.bindString(40, value.getBackgroundImage());
        }
      }
    };
    // Writes the same forty columns as the insert, plus a forty-first placeholder in the WHERE
    // clause that picks the row to overwrite.
    this.__updateAdapterOfCardConfigEntity = new EntityDeletionOrUpdateAdapter<CardConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // All forty columns are rewritten, cardId included. An entity with only some fields filled
        // therefore overwrites the stored values with whatever it holds, such as null or 0. A
        // cardId that matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `CardConfigEntity` SET `cardId` = ?, `name` = ?, `desc` = ?, `preview` = ?, `size` = ?, `orderInGroup` = ?, `packageName` = ?, `activityName` = ?, `category` = ?, `resizable` = ?, `minWidth` = ?, `minHeight` = ?, `loadingIcon` = ?, `loadingBgIcon` = ?, `defaultSubscribed` = ?, `serviceId` = ?, `instantCardUrl` = ?, `skeletonPicPath` = ?, `loadFailPicPath` = ?, `loadFailDp` = ?, `isLocalCard` = ?, `groupId` = ?, `groupTitle` = ?, `groupIcon` = ?, `cardIcon` = ?, `cardSortNum` = ?, `groupSortNum` = ?, `groupCategoryCode` = ?, `isRecommendCard` = ?, `isSubscribed` = ?, `subscribeStatus` = ?, `icon` = ?, `groupCode` = ?, `groupName` = ?, `sortNum` = ?, `categoryCode` = ?, `isRecCard` = ?, `detailDesc` = ?, `previewImage` = ?, `backgroundImage` = ? WHERE `cardId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardConfigEntity value) {
        // Positions 1 to 40 are bound exactly as in the insert; only position 41 below is new.
        stmt.bindLong(1, value.getCardId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPreview());
        }
        stmt.bindLong(5, value.getSize());
        stmt.bindLong(6, value.getOrderInGroup());
        if (value.getPackageName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPackageName());
        }
        if (value.getActivityName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getActivityName());
        }
        stmt.bindLong(9, value.getCategory());
        stmt.bindLong(10, value.getResizable());
        stmt.bindLong(11, value.getMinWidth());
        stmt.bindLong(12, value.getMinHeight());
        if (value.getLoadingIcon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLoadingIcon());
        }
        if (value.getLoadingBgIcon() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLoadingBgIcon());
        }
        stmt.bindLong(15, value.isDefaultSubscribed() ? 1 : 0);
        if (value.getServiceId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getServiceId());
        }
        if (value.getInstantCardUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getInstantCardUrl());
        }
        if (value.getSkeletonPicPath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSkeletonPicPath());
        }
        if (value.getLoadFailPicPath() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLoadFailPicPath());
        }
        if (value.getLoadFailDp() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLoadFailDp());
        }
        stmt.bindLong(21, value.isLocalCard() ? 1 : 0);
        stmt.bindLong(22, value.getGroupId());
        if (value.getGroupTitle() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getGroupTitle());
        }
        if (value.getGroupIcon() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGroupIcon());
        }
        if (value.getCardIcon() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCardIcon());
        }
        stmt.bindLong(26, value.getCardSortNum());
        stmt.bindLong(27, value.getGroupSortNum());
        if (value.getGroupCategoryCode() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getGroupCategoryCode());
        }
        stmt.bindLong(29, value.isRecommendCard() ? 1 : 0);
        stmt.bindLong(30, value.isSubscribed() ? 1 : 0);
        stmt.bindLong(31, value.getSubscribeStatus());
        if (value.getIcon() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getIcon());
        }
        if (value.getGroupCode() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getGroupCode());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getGroupName());
        }
        stmt.bindLong(35, value.getSortNum());
        if (value.getCategoryCode() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getCategoryCode());
        }
        stmt.bindLong(37, value.isRecCard() ? 1 : 0);
        if (value.getDetailDesc() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getDetailDesc());
        }
        if (value.getPreviewImage() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getPreviewImage());
        }
        if (value.getBackgroundImage() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getBackgroundImage());
        }
        // The WHERE value is the entity's own cardId, which is also written at position 1. So an
        // entity with cardId 7 rewrites only the row whose cardId is 7 and leaves that id
        // unchanged.
        stmt.bindLong(41, value.getCardId());
      }
    };
    // Keeps the delete compiled between calls; deleteByCardId binds the id afresh each time it
    // runs.
    this.__preparedStmtOfDeleteByCardId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CardConfigEntity WHERE cardId = ?";
      }
    };
  }

  /**
   * Inserts one entity in a transaction of its own, so the row is either written in full or not at
   * all.
   */
  @Override
  public void insert(final CardConfigEntity entity) {
    // Room's check throws IllegalStateException when a suspending transaction is running on this
    // database and the current thread is not part of it. Every method here makes this check before
    // it touches the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure throws here and skips the next line, so endTransaction rolls the
      // insert back and the exception reaches the caller.
      __insertionAdapterOfCardConfigEntity.insert(entity);
      // This only marks the transaction for commit; the commit itself happens in endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, committing when the transaction was marked and
      // rolling back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the row that has the entity's cardId, inside a transaction of its own.
   */
  @Override
  public void update(final CardConfigEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count that handle returns is dropped, so a cardId with no row returns
      // normally, just as a real update does.
      __updateAdapterOfCardConfigEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes any row with this cardId; an id with no row deletes nothing and does not throw.
   */
  @Override
  public void deleteByCardId(final int cardId) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and returned in the finally block after
    // the transaction ends, so it goes back to the helper even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCardId.acquire();
    // The id is bound before the transaction opens; nothing reaches the database until
    // executeUpdateDelete runs.
    _stmt.bindLong(1, cardId);
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCardId.release(_stmt);
    }
  }

  @Override
  public CardConfigEntity queryById(final int cardId) {
    final String _sql = "SELECT * FROM CardConfigEntity WHERE cardId = ?";
    // Takes a pooled query with one argument slot; the release call in finally returns it to the
    // pool for later queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, cardId);
    // The check comes after the query object is taken but before any database access.
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than a copy held in memory, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per call, so the order of columns in the table
      // does not matter. A missing column throws IllegalArgumentException here instead of reading
      // a wrong value.
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfOrderInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInGroup");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfResizable = CursorUtil.getColumnIndexOrThrow(_cursor, "resizable");
      final int _cursorIndexOfMinWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "minWidth");
      final int _cursorIndexOfMinHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeight");
      final int _cursorIndexOfLoadingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingIcon");
      final int _cursorIndexOfLoadingBgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingBgIcon");
      final int _cursorIndexOfDefaultSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSubscribed");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfInstantCardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantCardUrl");
      final int _cursorIndexOfSkeletonPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonPicPath");
      final int _cursorIndexOfLoadFailPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailPicPath");
      final int _cursorIndexOfLoadFailDp = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailDp");
      final int _cursorIndexOfIsLocalCard = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalCard");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIcon");
      final int _cursorIndexOfCardIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cardIcon");
      final int _cursorIndexOfCardSortNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSortNum");
      final int _cursorIndexOfGroupSortNum = CursorUtil.getColumnIndexOrThrow(_cursor, "groupSortNum");
      final int _cursorIndexOfGroupCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCategoryCode");
      final int _cursorIndexOfIsRecommendCard = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendCard");
      final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
      final int _cursorIndexOfSubscribeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribeStatus");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCode");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfSortNum = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNum");
      final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCode");
      final int _cursorIndexOfIsRecCard = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecCard");
      final int _cursorIndexOfDetailDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "detailDesc");
      final int _cursorIndexOfPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "previewImage");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
      // No row with this id gives null.
      final CardConfigEntity _result;
      // moveToFirst is false on an empty result. When it is true, only this first row is read and
      // any further matches are ignored.
      if (_cursor.moveToFirst()) {
        // Built with the no-argument constructor and filled through one setter per column.
        // queryAll repeats this same mapping, so the two must change together.
        final CardConfigEntity _item = new CardConfigEntity();
          _item.setCardId(_cursor.getInt(_cursorIndexOfCardId));
          // A NULL String column sets the field to null instead of calling getString on it.
          if (_cursor.isNull(_cursorIndexOfName)) {
            _item.setName(null);
          } else {
            _item.setName(_cursor.getString(_cursorIndexOfName));
          }
          if (_cursor.isNull(_cursorIndexOfDesc)) {
            _item.setDesc(null);
          } else {
            _item.setDesc(_cursor.getString(_cursorIndexOfDesc));
          }
          if (_cursor.isNull(_cursorIndexOfPreview)) {
            _item.setPreview(null);
          } else {
            _item.setPreview(_cursor.getString(_cursorIndexOfPreview));
          }
          // Int columns go straight through getInt, with no NULL check.
          _item.setSize(_cursor.getInt(_cursorIndexOfSize));
          _item.setOrderInGroup(_cursor.getInt(_cursorIndexOfOrderInGroup));
          if (_cursor.isNull(_cursorIndexOfPackageName)) {
            _item.setPackageName(null);
          } else {
            _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
          }
          if (_cursor.isNull(_cursorIndexOfActivityName)) {
            _item.setActivityName(null);
          } else {
            _item.setActivityName(_cursor.getString(_cursorIndexOfActivityName));
          }
          _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          // resizable comes back as a plain int, matching how it was bound.
          _item.setResizable(_cursor.getInt(_cursorIndexOfResizable));
          _item.setMinWidth(_cursor.getInt(_cursorIndexOfMinWidth));
          _item.setMinHeight(_cursor.getInt(_cursorIndexOfMinHeight));
          if (_cursor.isNull(_cursorIndexOfLoadingIcon)) {
            _item.setLoadingIcon(null);
          } else {
            _item.setLoadingIcon(_cursor.getString(_cursorIndexOfLoadingIcon));
          }
          if (_cursor.isNull(_cursorIndexOfLoadingBgIcon)) {
            _item.setLoadingBgIcon(null);
          } else {
            _item.setLoadingBgIcon(_cursor.getString(_cursorIndexOfLoadingBgIcon));
          }
          // Stored as 1 or 0; any nonzero value reads as true, so a stored 2 would also give true.
          _item.setDefaultSubscribed(_cursor.getInt(_cursorIndexOfDefaultSubscribed) != 0);
          if (_cursor.isNull(_cursorIndexOfServiceId)) {
            _item.setServiceId(null);
          } else {
            _item.setServiceId(_cursor.getString(_cursorIndexOfServiceId));
          }
          if (_cursor.isNull(_cursorIndexOfInstantCardUrl)) {
            _item.setInstantCardUrl(null);
          } else {
            _item.setInstantCardUrl(_cursor.getString(_cursorIndexOfInstantCardUrl));
          }
          if (_cursor.isNull(_cursorIndexOfSkeletonPicPath)) {
            _item.setSkeletonPicPath(null);
          } else {
            _item.setSkeletonPicPath(_cursor.getString(_cursorIndexOfSkeletonPicPath));
          }
          if (_cursor.isNull(_cursorIndexOfLoadFailPicPath)) {
            _item.setLoadFailPicPath(null);
          } else {
            _item.setLoadFailPicPath(_cursor.getString(_cursorIndexOfLoadFailPicPath));
          }
          if (_cursor.isNull(_cursorIndexOfLoadFailDp)) {
            _item.setLoadFailDp(null);
          } else {
            _item.setLoadFailDp(_cursor.getString(_cursorIndexOfLoadFailDp));
          }
          // Column isLocalCard feeds setLocalCard, the same naming split as in the binding.
          _item.setLocalCard(_cursor.getInt(_cursorIndexOfIsLocalCard) != 0);
          _item.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
          if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
            _item.setGroupTitle(null);
          } else {
            _item.setGroupTitle(_cursor.getString(_cursorIndexOfGroupTitle));
          }
          if (_cursor.isNull(_cursorIndexOfGroupIcon)) {
            _item.setGroupIcon(null);
          } else {
            _item.setGroupIcon(_cursor.getString(_cursorIndexOfGroupIcon));
          }
          if (_cursor.isNull(_cursorIndexOfCardIcon)) {
            _item.setCardIcon(null);
          } else {
            _item.setCardIcon(_cursor.getString(_cursorIndexOfCardIcon));
          }
          _item.setCardSortNum(_cursor.getInt(_cursorIndexOfCardSortNum));
          _item.setGroupSortNum(_cursor.getInt(_cursorIndexOfGroupSortNum));
          if (_cursor.isNull(_cursorIndexOfGroupCategoryCode)) {
            _item.setGroupCategoryCode(null);
          } else {
            _item.setGroupCategoryCode(_cursor.getString(_cursorIndexOfGroupCategoryCode));
          }
          _item.setRecommendCard(_cursor.getInt(_cursorIndexOfIsRecommendCard) != 0);
          _item.setSubscribed(_cursor.getInt(_cursorIndexOfIsSubscribed) != 0);
          _item.setSubscribeStatus(_cursor.getInt(_cursorIndexOfSubscribeStatus));
          if (_cursor.isNull(_cursorIndexOfIcon)) {
            _item.setIcon(null);
          } else {
            _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
          }
          if (_cursor.isNull(_cursorIndexOfGroupCode)) {
            _item.setGroupCode(null);
          } else {
            _item.setGroupCode(_cursor.getString(_cursorIndexOfGroupCode));
          }
          if (_cursor.isNull(_cursorIndexOfGroupName)) {
            _item.setGroupName(null);
          } else {
            _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
          }
          _item.setSortNum(_cursor.getInt(_cursorIndexOfSortNum));
          if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
            _item.setCategoryCode(null);
          } else {
            _item.setCategoryCode(_cursor.getString(_cursorIndexOfCategoryCode));
          }
          _item.setRecCard(_cursor.getInt(_cursorIndexOfIsRecCard) != 0);
          if (_cursor.isNull(_cursorIndexOfDetailDesc)) {
            _item.setDetailDesc(null);
          } else {
            _item.setDetailDesc(_cursor.getString(_cursorIndexOfDetailDesc));
          }
          if (_cursor.isNull(_cursorIndexOfPreviewImage)) {
            _item.setPreviewImage(null);
          } else {
            _item.setPreviewImage(_cursor.getString(_cursorIndexOfPreviewImage));
          }
          if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
            _item.setBackgroundImage(null);
          } else {
            _item.setBackgroundImage(_cursor.getString(_cursorIndexOfBackgroundImage));
          }
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a column lookup throws: the cursor is closed and the pooled query released,
      // in that order, so neither is left open or held.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CardConfigEntity> queryAll() {
    final String _sql = "SELECT * FROM CardConfigEntity";
    // No argument slots are taken, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Uses the same live cursor and the same absence of a cancellation signal as queryById.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolved by name as in queryById, once before the loop rather than once per row.
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfOrderInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInGroup");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfResizable = CursorUtil.getColumnIndexOrThrow(_cursor, "resizable");
      final int _cursorIndexOfMinWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "minWidth");
      final int _cursorIndexOfMinHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeight");
      final int _cursorIndexOfLoadingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingIcon");
      final int _cursorIndexOfLoadingBgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingBgIcon");
      final int _cursorIndexOfDefaultSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSubscribed");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfInstantCardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantCardUrl");
      final int _cursorIndexOfSkeletonPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonPicPath");
      final int _cursorIndexOfLoadFailPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailPicPath");
      final int _cursorIndexOfLoadFailDp = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailDp");
      final int _cursorIndexOfIsLocalCard = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalCard");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIcon");
      final int _cursorIndexOfCardIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cardIcon");
      final int _cursorIndexOfCardSortNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSortNum");
      final int _cursorIndexOfGroupSortNum = CursorUtil.getColumnIndexOrThrow(_cursor, "groupSortNum");
      final int _cursorIndexOfGroupCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCategoryCode");
      final int _cursorIndexOfIsRecommendCard = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendCard");
      final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
      final int _cursorIndexOfSubscribeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribeStatus");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCode");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfSortNum = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNum");
      final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCode");
      final int _cursorIndexOfIsRecCard = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecCard");
      final int _cursorIndexOfDetailDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "detailDesc");
      final int _cursorIndexOfPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "previewImage");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
      // Sized to the row count up front, for example 12 slots for 12 rows, so adding the items
      // never has to grow the list. An empty table returns an empty list, never null.
      final List<CardConfigEntity> _result = new ArrayList<CardConfigEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one, and the
      // call after the last row returns false.
      while (_cursor.moveToNext()) {
        // A fresh entity is made for each row, so no two list items share an instance.
        final CardConfigEntity _item = new CardConfigEntity();
        _item.setCardId(_cursor.getInt(_cursorIndexOfCardId));
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _item.setDesc(null);
        } else {
          _item.setDesc(_cursor.getString(_cursorIndexOfDesc));
        }
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _item.setPreview(null);
        } else {
          _item.setPreview(_cursor.getString(_cursorIndexOfPreview));
        }
        _item.setSize(_cursor.getInt(_cursorIndexOfSize));
        _item.setOrderInGroup(_cursor.getInt(_cursorIndexOfOrderInGroup));
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _item.setPackageName(null);
        } else {
          _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        }
        if (_cursor.isNull(_cursorIndexOfActivityName)) {
          _item.setActivityName(null);
        } else {
          _item.setActivityName(_cursor.getString(_cursorIndexOfActivityName));
        }
        _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
        _item.setResizable(_cursor.getInt(_cursorIndexOfResizable));
        _item.setMinWidth(_cursor.getInt(_cursorIndexOfMinWidth));
        _item.setMinHeight(_cursor.getInt(_cursorIndexOfMinHeight));
        if (_cursor.isNull(_cursorIndexOfLoadingIcon)) {
          _item.setLoadingIcon(null);
        } else {
          _item.setLoadingIcon(_cursor.getString(_cursorIndexOfLoadingIcon));
        }
        if (_cursor.isNull(_cursorIndexOfLoadingBgIcon)) {
          _item.setLoadingBgIcon(null);
        } else {
          _item.setLoadingBgIcon(_cursor.getString(_cursorIndexOfLoadingBgIcon));
        }
        _item.setDefaultSubscribed(_cursor.getInt(_cursorIndexOfDefaultSubscribed) != 0);
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _item.setServiceId(null);
        } else {
          _item.setServiceId(_cursor.getString(_cursorIndexOfServiceId));
        }
        if (_cursor.isNull(_cursorIndexOfInstantCardUrl)) {
          _item.setInstantCardUrl(null);
        } else {
          _item.setInstantCardUrl(_cursor.getString(_cursorIndexOfInstantCardUrl));
        }
        if (_cursor.isNull(_cursorIndexOfSkeletonPicPath)) {
          _item.setSkeletonPicPath(null);
        } else {
          _item.setSkeletonPicPath(_cursor.getString(_cursorIndexOfSkeletonPicPath));
        }
        if (_cursor.isNull(_cursorIndexOfLoadFailPicPath)) {
          _item.setLoadFailPicPath(null);
        } else {
          _item.setLoadFailPicPath(_cursor.getString(_cursorIndexOfLoadFailPicPath));
        }
        if (_cursor.isNull(_cursorIndexOfLoadFailDp)) {
          _item.setLoadFailDp(null);
        } else {
          _item.setLoadFailDp(_cursor.getString(_cursorIndexOfLoadFailDp));
        }
        _item.setLocalCard(_cursor.getInt(_cursorIndexOfIsLocalCard) != 0);
        _item.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _item.setGroupTitle(null);
        } else {
          _item.setGroupTitle(_cursor.getString(_cursorIndexOfGroupTitle));
        }
        if (_cursor.isNull(_cursorIndexOfGroupIcon)) {
          _item.setGroupIcon(null);
        } else {
          _item.setGroupIcon(_cursor.getString(_cursorIndexOfGroupIcon));
        }
        if (_cursor.isNull(_cursorIndexOfCardIcon)) {
          _item.setCardIcon(null);
        } else {
          _item.setCardIcon(_cursor.getString(_cursorIndexOfCardIcon));
        }
        _item.setCardSortNum(_cursor.getInt(_cursorIndexOfCardSortNum));
        _item.setGroupSortNum(_cursor.getInt(_cursorIndexOfGroupSortNum));
        if (_cursor.isNull(_cursorIndexOfGroupCategoryCode)) {
          _item.setGroupCategoryCode(null);
        } else {
          _item.setGroupCategoryCode(_cursor.getString(_cursorIndexOfGroupCategoryCode));
        }
        _item.setRecommendCard(_cursor.getInt(_cursorIndexOfIsRecommendCard) != 0);
        _item.setSubscribed(_cursor.getInt(_cursorIndexOfIsSubscribed) != 0);
        _item.setSubscribeStatus(_cursor.getInt(_cursorIndexOfSubscribeStatus));
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _item.setIcon(null);
        } else {
          _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
        }
        if (_cursor.isNull(_cursorIndexOfGroupCode)) {
          _item.setGroupCode(null);
        } else {
          _item.setGroupCode(_cursor.getString(_cursorIndexOfGroupCode));
        }
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _item.setGroupName(null);
        } else {
          _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        }
        _item.setSortNum(_cursor.getInt(_cursorIndexOfSortNum));
        if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
          _item.setCategoryCode(null);
        } else {
          _item.setCategoryCode(_cursor.getString(_cursorIndexOfCategoryCode));
        }
        _item.setRecCard(_cursor.getInt(_cursorIndexOfIsRecCard) != 0);
        if (_cursor.isNull(_cursorIndexOfDetailDesc)) {
          _item.setDetailDesc(null);
        } else {
          _item.setDetailDesc(_cursor.getString(_cursorIndexOfDetailDesc));
        }
        if (_cursor.isNull(_cursorIndexOfPreviewImage)) {
          _item.setPreviewImage(null);
        } else {
          _item.setPreviewImage(_cursor.getString(_cursorIndexOfPreviewImage));
        }
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _item.setBackgroundImage(null);
        } else {
          _item.setBackgroundImage(_cursor.getString(_cursorIndexOfBackgroundImage));
        }
        // Added only after all forty columns are set.
        _result.add(_item);
      }
      // The entities hold their own copies of the column values, so closing the cursor in the
      // finally block does not affect them.
      return _result;
    } finally {
      // Closed and released on every path, including a failed column lookup or a failed read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column is an int, boolean or String, which the cursor and statements
   * handle without any TypeConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
