/*
 * Reads and writes CardCountDownEntity rows in the CardCountDownEntity SQLite table through Room.
 * The constructor builds four statement holders on the shared RoomDatabase: an insert-or-replace
 * adapter, a delete adapter, an update adapter and a shared DELETE keyed by a service id pattern
 * and a card index. Every write method runs its statement inside begin, mark-successful and end
 * transaction calls, so a thrown exception rolls the write back. Every query method binds its
 * arguments into a pooled RoomSQLiteQuery and copies each cursor row into a new entity through the
 * sixteen-argument constructor. It then closes the cursor and releases the query in a finally
 * block.
 */
package app.countdown;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every field is final and is assigned once in the constructor. Each adapter is built on the same
 * database object held in __db, so all statements run against that one database.
 */
public final class CardCountDownDaoImpl implements CardDao {
  /**
   * Every method asserts against this database, opens its transactions on it and queries through
   * it. It is also passed to each adapter, so their compiled statements belong to it.
   */
  public final RoomDatabase __db;

  /**
   * Binds all sixteen columns and runs INSERT OR REPLACE. insert and insertAll share it, so both
   * have the same replace-on-conflict behaviour.
   */
  public final EntityInsertionAdapter<CardCountDownEntity> __insertionAdapterOfCardCountDownEntity;

  /**
   * Reads only getServiceId and getCardIndex from the entity it is given. Every other field of
   * that entity is ignored when choosing the row to delete.
   */
  public final EntityDeletionOrUpdateAdapter<CardCountDownEntity> __deletionAdapterOfCardCountDownEntity;

  /**
   * Rewrites every column of the row located by the entity's own service_id and card_index. update
   * is its only user.
   */
  public final EntityDeletionOrUpdateAdapter<CardCountDownEntity> __updateAdapterOfCardCountDownEntity;

  /**
   * Compiled DELETE that is reused across calls to deleteByServiceAndIndex. Each acquire must be
   * paired with a release so that later calls can take the same compiled statement again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByServiceAndIndex;

  public CardCountDownDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a new row that would break a unique or primary-key constraint makes
    // SQLite delete the conflicting row first and then insert. Re-inserting an entity whose key
    // already exists therefore overwrites that row instead of throwing.
    this.__insertionAdapterOfCardCountDownEntity = new EntityInsertionAdapter<CardCountDownEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CardCountDownEntity` (`service_id`,`card_index`,`seedling_card_id`,`event_id`,`title`,`date_time`,`dt_start`,`is_lunar`,`is_local`,`type`,`is_count_down`,`background`,`style`,`modify_time`,`is_contacts`,`is_recommend`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers 1 to 16 must follow the column list in createQuery exactly. Most
      // values are longs, so if two binds trade places the statement raises no error and the
      // values are simply stored under each other's columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, CardCountDownEntity value) {
        // A nullable string needs bindNull, because the platform statement's bindString rejects a
        // null argument. The same test appears for seedling_card_id, title, background and style.
        if (value.getServiceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServiceId());
        }
        // card_index comes from a primitive getter, so it is always bound as a number and a row
        // written here never has a NULL card_index.
        stmt.bindLong(2, value.getCardIndex());
        if (value.getSeedlingCardId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSeedlingCardId());
        }
        // event_id is a long and is bound as a number. The query methods compare this same column
        // against both numeric and text arguments.
        stmt.bindLong(4, value.getEventId());
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        // date_time and dt_start are stored as raw longs with no conversion, in whatever unit the
        // entity carries.
        stmt.bindLong(6, value.getDateTime());
        stmt.bindLong(7, value.getDtStart());
        final int _tmp;
        // Each boolean is stored as 1 for true and 0 for false. The query methods read any nonzero
        // value back as true.
        _tmp = value.isLunar() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLocal() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // type is a plain int with no mapping. None of the query methods filter on it; they only
        // read it back.
        stmt.bindLong(10, value.getType());
        final int _tmp_2;
        // is_count_down is read through getCountDown rather than an is-prefixed getter, but it is
        // encoded with the same 1 or 0 rule as the other flags.
        _tmp_2 = value.getCountDown() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.getBackground() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBackground());
        }
        if (value.getStyle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStyle());
        }
        // modify_time is bound as a long exactly as the entity holds it. No code here sets or
        // refreshes it on write.
        stmt.bindLong(14, value.getModifyTime());
        final int _tmp_3;
        _tmp_3 = value.isContacts() ? 1 : 0;
        // is_contacts and is_recommend are the last two columns, at positions 15 and 16, matching
        // the end of the column list.
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isRecommend() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
      }
    };
    // The WHERE clause uses = rather than LIKE, so service_id must match exactly with no
    // wildcards. A null service_id makes the comparison NULL, and no row is deleted.
    this.__deletionAdapterOfCardCountDownEntity = new EntityDeletionOrUpdateAdapter<CardCountDownEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CardCountDownEntity` WHERE `service_id` = ? AND `card_index` = ?";
      }

      // This statement has only two placeholders: service_id at position 1 and card_index at
      // position 2, in the order of the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, CardCountDownEntity value) {
        if (value.getServiceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServiceId());
        }
        stmt.bindLong(2, value.getCardIndex());
      }
    };
    // With UPDATE OR REPLACE, new values that collide with another row's unique key make SQLite
    // remove that other row instead of failing the update.
    this.__updateAdapterOfCardCountDownEntity = new EntityDeletionOrUpdateAdapter<CardCountDownEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `CardCountDownEntity` SET `service_id` = ?,`card_index` = ?,`seedling_card_id` = ?,`event_id` = ?,`title` = ?,`date_time` = ?,`dt_start` = ?,`is_lunar` = ?,`is_local` = ?,`type` = ?,`is_count_down` = ?,`background` = ?,`style` = ?,`modify_time` = ?,`is_contacts` = ?,`is_recommend` = ? WHERE `service_id` = ? AND `card_index` = ?";
      }

      // Binds the same sixteen SET values in the same order as the insert adapter, then binds the
      // key again for the WHERE clause, for eighteen placeholders in all.
      @Override
      public void bind(SupportSQLiteStatement stmt, CardCountDownEntity value) {
        if (value.getServiceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServiceId());
        }
        stmt.bindLong(2, value.getCardIndex());
        if (value.getSeedlingCardId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSeedlingCardId());
        }
        stmt.bindLong(4, value.getEventId());
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        stmt.bindLong(6, value.getDateTime());
        stmt.bindLong(7, value.getDtStart());
        final int _tmp;
        _tmp = value.isLunar() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLocal() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        stmt.bindLong(10, value.getType());
        final int _tmp_2;
        _tmp_2 = value.getCountDown() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.getBackground() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBackground());
        }
        if (value.getStyle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStyle());
        }
        stmt.bindLong(14, value.getModifyTime());
        final int _tmp_3;
        _tmp_3 = value.isContacts() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isRecommend() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        // Placeholders 17 and 18 take the key from the same entity that supplies the SET values.
        // The matched row therefore already has that key, so only the other fourteen columns can
        // change, and changing a key needs a delete followed by an insert.
        if (value.getServiceId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getServiceId());
        }
        stmt.bindLong(18, value.getCardIndex());
      }
    };
    // Unlike the delete adapter, this statement matches service_id with LIKE. The characters % and
    // _ in the bound id act as wildcards, and ASCII letters compare case-insensitively under
    // SQLite's default, so one call can remove several rows.
    this.__preparedStmtOfDeleteByServiceAndIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CardCountDownEntity WHERE service_id like ? AND card_index = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the single insert in its own transaction; a call made while the caller already holds a
   * transaction nests inside it. If the insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls the work back.
   */
  @Override
  public void insert(final CardCountDownEntity card) {
    // Throws when the calling thread is inside a suspending Room transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCardCountDownEntity.insert(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all the given entities under one transaction, so either every row is written or none
   * is. Two entities with the same key in one call leave the later one's values, because its
   * insert replaces the first row. An empty argument list commits an empty transaction.
   */
  @Override
  public void insertAll(final CardCountDownEntity... cardCountDownEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes the statement once per array element, in array order.
      __insertionAdapterOfCardCountDownEntity.insert(cardCountDownEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row that has the entity's exact key. A key that matches no row is not an error,
   * and the changed-row count returned by handle is discarded.
   */
  @Override
  public void delete(final CardCountDownEntity cardEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCardCountDownEntity.handle(cardEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the entities in array order within one transaction. An entity whose key matches no row
   * changes nothing, and the total count returned by handleMultiple is dropped.
   */
  @Override
  public void update(final CardCountDownEntity... cards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCardCountDownEntity.handleMultiple(cards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row whose service_id matches seedId as a LIKE pattern and whose card_index
   * equals positionIndex. Both arguments are bound before the transaction begins.
   */
  @Override
  public void deleteByServiceAndIndex(final String seedId, final int positionIndex) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByServiceAndIndex.acquire();
    // A null seedId binds NULL, and LIKE NULL is never true, so no row is deleted.
    if (seedId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, seedId);
    }
    _stmt.bindLong(2, positionIndex);
    __db.beginTransaction();
    try {
      // runs the prepared DELETE
      _stmt.executeUpdateDelete();
      // This line is reached only when executeUpdateDelete returns normally. Otherwise
      // endTransaction rolls back the delete.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction in the finally block, so the shared statement is
      // handed back even when the delete throws. Without it, later acquires could not reuse the
      // compiled statement.
      __preparedStmtOfDeleteByServiceAndIndex.release(_stmt);
    }
  }

  /**
   * Returns every row whose service_id matches seedId as a LIKE pattern and whose card_index
   * equals positionIndex. There is no ORDER BY, so the rows come in whatever order SQLite yields
   * them.
   */
  @Override
  public List<CardCountDownEntity> queryByServiceAndIndex(final String seedId,
      final int positionIndex) {
    final String _sql = "select * from CardCountDownEntity WHERE service_id like ? AND card_index = ?";
    // Takes a pooled query sized for two arguments. The count passed here must equal the number of
    // ? marks in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null seedId binds NULL, so the LIKE test never succeeds and an empty list is returned.
    if (seedId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, seedId);
    }
    _statement.bindLong(2, positionIndex);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, without copying it into memory, and null means no
    // cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a column, so a schema that differs from these sixteen names fails
      // before any row is read.
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfCardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "card_index");
      final int _cursorIndexOfSeedlingCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "seedling_card_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      final int _cursorIndexOfDtStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dt_start");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lunar");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsCountDown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_count_down");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfIsContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "is_contacts");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recommend");
      // The list is sized to the cursor's row count. With no matching rows the loop never runs,
      // and an empty list, not null, is returned.
      final List<CardCountDownEntity> _result = new ArrayList<CardCountDownEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final CardCountDownEntity _item;
        final String _tmpServiceId;
        // Each nullable text column is tested with isNull first, so a SQL NULL becomes a Java null
        // instead of passing through getString.
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmpCardIndex;
        // Primitive columns are read without a null check, because the matching entity fields are
        // primitives.
        _tmpCardIndex = _cursor.getInt(_cursorIndexOfCardIndex);
        final String _tmpSeedlingCardId;
        if (_cursor.isNull(_cursorIndexOfSeedlingCardId)) {
          _tmpSeedlingCardId = null;
        } else {
          _tmpSeedlingCardId = _cursor.getString(_cursorIndexOfSeedlingCardId);
        }
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpDateTime;
        _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
        final long _tmpDtStart;
        _tmpDtStart = _cursor.getLong(_cursorIndexOfDtStart);
        final boolean _tmpIsLunar;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLunar);
        // Any nonzero value reads as true. A stored 2, for example, comes back as true and is
        // written back as 1 by the adapters.
        _tmpIsLunar = _tmp != 0;
        final boolean _tmpIsLocal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsCountDown;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCountDown);
        _tmpIsCountDown = _tmp_2 != 0;
        final String _tmpBackground;
        if (_cursor.isNull(_cursorIndexOfBackground)) {
          _tmpBackground = null;
        } else {
          _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        }
        final String _tmpStyle;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyle = null;
        } else {
          _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        }
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpIsContacts;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsContacts);
        _tmpIsContacts = _tmp_3 != 0;
        final boolean _tmpIsRecommend;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp_4 != 0;
        // The constructor arguments follow the same sixteen-column order that the insert adapter
        // binds, so adding a column means editing both places.
        _item = new CardCountDownEntity(_tmpServiceId,_tmpCardIndex,_tmpSeedlingCardId,_tmpEventId,_tmpTitle,_tmpDateTime,_tmpDtStart,_tmpIsLunar,_tmpIsLocal,_tmpType,_tmpIsCountDown,_tmpBackground,_tmpStyle,_tmpModifyTime,_tmpIsContacts,_tmpIsRecommend);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws, so
      // neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on event_id, compared with LIKE against the dateTime argument, and on an exact
   * card_index equal to positionIndex.
   */
  @Override
  public List<CardCountDownEntity> queryByDateTimeAndType(final long dateTime,
      final int positionIndex) {
    final String _sql = "select * from CardCountDownEntity WHERE event_id like ? AND card_index = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Both arguments are longs, so unlike the string filters there is no null branch.
    _statement.bindLong(1, dateTime);
    _statement.bindLong(2, positionIndex);
    __db.assertNotSuspendingTransaction();
    // Results are read through the same path as queryByServiceAndIndex. The query runs outside any
    // transaction that this method opens.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfCardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "card_index");
      final int _cursorIndexOfSeedlingCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "seedling_card_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      final int _cursorIndexOfDtStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dt_start");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lunar");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsCountDown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_count_down");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfIsContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "is_contacts");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recommend");
      // Row mapping repeats the code of every other query method here. A change to the column set
      // has to be copied into each of them.
      final List<CardCountDownEntity> _result = new ArrayList<CardCountDownEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardCountDownEntity _item;
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmpCardIndex;
        _tmpCardIndex = _cursor.getInt(_cursorIndexOfCardIndex);
        final String _tmpSeedlingCardId;
        if (_cursor.isNull(_cursorIndexOfSeedlingCardId)) {
          _tmpSeedlingCardId = null;
        } else {
          _tmpSeedlingCardId = _cursor.getString(_cursorIndexOfSeedlingCardId);
        }
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpDateTime;
        _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
        final long _tmpDtStart;
        _tmpDtStart = _cursor.getLong(_cursorIndexOfDtStart);
        final boolean _tmpIsLunar;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLunar);
        _tmpIsLunar = _tmp != 0;
        final boolean _tmpIsLocal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsCountDown;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCountDown);
        _tmpIsCountDown = _tmp_2 != 0;
        final String _tmpBackground;
        if (_cursor.isNull(_cursorIndexOfBackground)) {
          _tmpBackground = null;
        } else {
          _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        }
        final String _tmpStyle;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyle = null;
        } else {
          _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        }
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpIsContacts;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsContacts);
        _tmpIsContacts = _tmp_3 != 0;
        final boolean _tmpIsRecommend;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp_4 != 0;
        _item = new CardCountDownEntity(_tmpServiceId,_tmpCardIndex,_tmpSeedlingCardId,_tmpEventId,_tmpTitle,_tmpDateTime,_tmpDtStart,_tmpIsLunar,_tmpIsLocal,_tmpType,_tmpIsCountDown,_tmpBackground,_tmpStyle,_tmpModifyTime,_tmpIsContacts,_tmpIsRecommend);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, in the same order as the other
      // query methods.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose event_id exactly equals the argument. It uses = rather than LIKE, so no
   * pattern matching applies here.
   */
  @Override
  public List<CardCountDownEntity> queryByDateTime(final long dateTime) {
    final String _sql = "select * from CardCountDownEntity WHERE event_id = ?";
    // One placeholder, so the pooled query is acquired with a count of 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, dateTime);
    __db.assertNotSuspendingTransaction();
    // Each call reads fresh rows from the database and keeps no cache, so repeated calls reflect
    // writes made in between.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfCardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "card_index");
      final int _cursorIndexOfSeedlingCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "seedling_card_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      final int _cursorIndexOfDtStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dt_start");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lunar");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsCountDown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_count_down");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfIsContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "is_contacts");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recommend");
      // Several rows may share an event_id, since event_id is not part of the key used by the
      // delete and update adapters. The list can therefore hold more than one entity.
      final List<CardCountDownEntity> _result = new ArrayList<CardCountDownEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardCountDownEntity _item;
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmpCardIndex;
        _tmpCardIndex = _cursor.getInt(_cursorIndexOfCardIndex);
        final String _tmpSeedlingCardId;
        if (_cursor.isNull(_cursorIndexOfSeedlingCardId)) {
          _tmpSeedlingCardId = null;
        } else {
          _tmpSeedlingCardId = _cursor.getString(_cursorIndexOfSeedlingCardId);
        }
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpDateTime;
        _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
        final long _tmpDtStart;
        _tmpDtStart = _cursor.getLong(_cursorIndexOfDtStart);
        final boolean _tmpIsLunar;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLunar);
        _tmpIsLunar = _tmp != 0;
        final boolean _tmpIsLocal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsCountDown;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCountDown);
        _tmpIsCountDown = _tmp_2 != 0;
        final String _tmpBackground;
        if (_cursor.isNull(_cursorIndexOfBackground)) {
          _tmpBackground = null;
        } else {
          _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        }
        final String _tmpStyle;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyle = null;
        } else {
          _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        }
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpIsContacts;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsContacts);
        _tmpIsContacts = _tmp_3 != 0;
        final boolean _tmpIsRecommend;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp_4 != 0;
        _item = new CardCountDownEntity(_tmpServiceId,_tmpCardIndex,_tmpSeedlingCardId,_tmpEventId,_tmpTitle,_tmpDateTime,_tmpDtStart,_tmpIsLunar,_tmpIsLocal,_tmpType,_tmpIsCountDown,_tmpBackground,_tmpStyle,_tmpModifyTime,_tmpIsContacts,_tmpIsRecommend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released only after the cursor is closed, which keeps the bound arguments
      // valid while rows are being read.
      _statement.release();
    }
  }

  /**
   * Returns every card whose service_id matches the LIKE pattern, whatever its card_index. Passing
   * "%" matches all non-null ids, and "abc%" matches ids that begin with abc.
   */
  @Override
  public List<CardCountDownEntity> queryByService(final String service) {
    final String _sql = "select * from CardCountDownEntity WHERE service_id like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null service binds NULL and yields an empty list, not every row.
    if (service == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, service);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfCardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "card_index");
      final int _cursorIndexOfSeedlingCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "seedling_card_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      final int _cursorIndexOfDtStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dt_start");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lunar");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsCountDown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_count_down");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfIsContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "is_contacts");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recommend");
      // Every matching card is copied into the list before the method returns, so the list does
      // not depend on the cursor afterwards.
      final List<CardCountDownEntity> _result = new ArrayList<CardCountDownEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardCountDownEntity _item;
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmpCardIndex;
        _tmpCardIndex = _cursor.getInt(_cursorIndexOfCardIndex);
        final String _tmpSeedlingCardId;
        if (_cursor.isNull(_cursorIndexOfSeedlingCardId)) {
          _tmpSeedlingCardId = null;
        } else {
          _tmpSeedlingCardId = _cursor.getString(_cursorIndexOfSeedlingCardId);
        }
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpDateTime;
        _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
        final long _tmpDtStart;
        _tmpDtStart = _cursor.getLong(_cursorIndexOfDtStart);
        final boolean _tmpIsLunar;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLunar);
        _tmpIsLunar = _tmp != 0;
        final boolean _tmpIsLocal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsCountDown;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCountDown);
        _tmpIsCountDown = _tmp_2 != 0;
        final String _tmpBackground;
        if (_cursor.isNull(_cursorIndexOfBackground)) {
          _tmpBackground = null;
        } else {
          _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        }
        final String _tmpStyle;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyle = null;
        } else {
          _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        }
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpIsContacts;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsContacts);
        _tmpIsContacts = _tmp_3 != 0;
        final boolean _tmpIsRecommend;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp_4 != 0;
        _item = new CardCountDownEntity(_tmpServiceId,_tmpCardIndex,_tmpSeedlingCardId,_tmpEventId,_tmpTitle,_tmpDateTime,_tmpDtStart,_tmpIsLunar,_tmpIsLocal,_tmpType,_tmpIsCountDown,_tmpBackground,_tmpStyle,_tmpModifyTime,_tmpIsContacts,_tmpIsRecommend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same SQL with the same binding as queryByServiceAndIndex. positionIndex filters
   * card_index, and the type column is only read back.
   */
  @Override
  public List<CardCountDownEntity> queryByServiceAndType(final String service,
      final int positionIndex) {
    final String _sql = "select * from CardCountDownEntity WHERE service_id like ? AND card_index = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null service binds NULL, so no row matches and the returned list is empty.
    if (service == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, service);
    }
    _statement.bindLong(2, positionIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfCardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "card_index");
      final int _cursorIndexOfSeedlingCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "seedling_card_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      final int _cursorIndexOfDtStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dt_start");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lunar");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsCountDown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_count_down");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfIsContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "is_contacts");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recommend");
      // Each row becomes a new entity object, so changing a returned entity changes nothing in the
      // table until it is passed to update or insert.
      final List<CardCountDownEntity> _result = new ArrayList<CardCountDownEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardCountDownEntity _item;
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmpCardIndex;
        _tmpCardIndex = _cursor.getInt(_cursorIndexOfCardIndex);
        final String _tmpSeedlingCardId;
        if (_cursor.isNull(_cursorIndexOfSeedlingCardId)) {
          _tmpSeedlingCardId = null;
        } else {
          _tmpSeedlingCardId = _cursor.getString(_cursorIndexOfSeedlingCardId);
        }
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpDateTime;
        _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
        final long _tmpDtStart;
        _tmpDtStart = _cursor.getLong(_cursorIndexOfDtStart);
        final boolean _tmpIsLunar;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLunar);
        _tmpIsLunar = _tmp != 0;
        final boolean _tmpIsLocal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsCountDown;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCountDown);
        _tmpIsCountDown = _tmp_2 != 0;
        final String _tmpBackground;
        if (_cursor.isNull(_cursorIndexOfBackground)) {
          _tmpBackground = null;
        } else {
          _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        }
        final String _tmpStyle;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyle = null;
        } else {
          _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        }
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpIsContacts;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsContacts);
        _tmpIsContacts = _tmp_3 != 0;
        final boolean _tmpIsRecommend;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp_4 != 0;
        _item = new CardCountDownEntity(_tmpServiceId,_tmpCardIndex,_tmpSeedlingCardId,_tmpEventId,_tmpTitle,_tmpDateTime,_tmpDtStart,_tmpIsLunar,_tmpIsLocal,_tmpType,_tmpIsCountDown,_tmpBackground,_tmpStyle,_tmpModifyTime,_tmpIsContacts,_tmpIsRecommend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every row with no filter and no ORDER BY, copying the whole table into memory in one
   * call.
   */
  @Override
  public List<CardCountDownEntity> queryAll() {
    final String _sql = "select * from CardCountDownEntity";
    // The SQL has no placeholders, so the pooled query is acquired with a count of 0 and nothing
    // is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfCardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "card_index");
      final int _cursorIndexOfSeedlingCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "seedling_card_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      final int _cursorIndexOfDtStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dt_start");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lunar");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsCountDown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_count_down");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfIsContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "is_contacts");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recommend");
      // An empty table gives an empty list. The list holds one entity per stored row.
      final List<CardCountDownEntity> _result = new ArrayList<CardCountDownEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardCountDownEntity _item;
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmpCardIndex;
        _tmpCardIndex = _cursor.getInt(_cursorIndexOfCardIndex);
        final String _tmpSeedlingCardId;
        if (_cursor.isNull(_cursorIndexOfSeedlingCardId)) {
          _tmpSeedlingCardId = null;
        } else {
          _tmpSeedlingCardId = _cursor.getString(_cursorIndexOfSeedlingCardId);
        }
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpDateTime;
        _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
        final long _tmpDtStart;
        _tmpDtStart = _cursor.getLong(_cursorIndexOfDtStart);
        final boolean _tmpIsLunar;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLunar);
        _tmpIsLunar = _tmp != 0;
        final boolean _tmpIsLocal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsCountDown;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCountDown);
        _tmpIsCountDown = _tmp_2 != 0;
        final String _tmpBackground;
        if (_cursor.isNull(_cursorIndexOfBackground)) {
          _tmpBackground = null;
        } else {
          _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        }
        final String _tmpStyle;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyle = null;
        } else {
          _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        }
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpIsContacts;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsContacts);
        _tmpIsContacts = _tmp_3 != 0;
        final boolean _tmpIsRecommend;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp_4 != 0;
        _item = new CardCountDownEntity(_tmpServiceId,_tmpCardIndex,_tmpSeedlingCardId,_tmpEventId,_tmpTitle,_tmpDateTime,_tmpDtStart,_tmpIsLunar,_tmpIsLocal,_tmpType,_tmpIsCountDown,_tmpBackground,_tmpStyle,_tmpModifyTime,_tmpIsContacts,_tmpIsRecommend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the IN list at call time, so the SQL text varies with the number of ids instead of
   * being a fixed statement.
   */
  @Override
  public List<CardCountDownEntity> queryByServiceAndSeedling(final String service,
      final String seeds) {
    // seeds holds the event ids joined by commas ("5,9,12"): one placeholder per id.
    final String[] _seeds = seeds == null ? new String[] {null} : seeds.split(",");
    // A null seeds string becomes one null argument, which gives IN (NULL) and matches no row. An
    // empty string splits into a single empty id. split also drops trailing empty pieces, so
    // "5,9," yields two ids.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from CardCountDownEntity WHERE service_id like ? AND event_id IN (");
    // Writes one ? per id, separated by commas. For "5,9,12" the SQL ends in event_id IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _seeds.length);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is one for the service pattern plus one per id: 1 + 3 = 4 for "5,9,12".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _seeds.length);
    if (service == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, service);
    }
    // Ids start at placeholder 2, because placeholder 1 holds the service pattern.
    int _argIndex = 2;
    for (String _item : _seeds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        // Each id is bound as a string exactly as split produced it. In "5, 9" the second value
        // keeps its leading space.
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfCardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "card_index");
      final int _cursorIndexOfSeedlingCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "seedling_card_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      final int _cursorIndexOfDtStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dt_start");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lunar");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsCountDown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_count_down");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfIsContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "is_contacts");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recommend");
      // Rows matching several ids in the list still appear once each, because IN tests membership
      // for each row rather than joining.
      final List<CardCountDownEntity> _result = new ArrayList<CardCountDownEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardCountDownEntity _item;
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmpCardIndex;
        _tmpCardIndex = _cursor.getInt(_cursorIndexOfCardIndex);
        final String _tmpSeedlingCardId;
        if (_cursor.isNull(_cursorIndexOfSeedlingCardId)) {
          _tmpSeedlingCardId = null;
        } else {
          _tmpSeedlingCardId = _cursor.getString(_cursorIndexOfSeedlingCardId);
        }
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpDateTime;
        _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
        final long _tmpDtStart;
        _tmpDtStart = _cursor.getLong(_cursorIndexOfDtStart);
        final boolean _tmpIsLunar;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLunar);
        _tmpIsLunar = _tmp != 0;
        final boolean _tmpIsLocal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsCountDown;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCountDown);
        _tmpIsCountDown = _tmp_2 != 0;
        final String _tmpBackground;
        if (_cursor.isNull(_cursorIndexOfBackground)) {
          _tmpBackground = null;
        } else {
          _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        }
        final String _tmpStyle;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyle = null;
        } else {
          _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        }
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpIsContacts;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsContacts);
        _tmpIsContacts = _tmp_3 != 0;
        final boolean _tmpIsRecommend;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp_4 != 0;
        _item = new CardCountDownEntity(_tmpServiceId,_tmpCardIndex,_tmpSeedlingCardId,_tmpEventId,_tmpTitle,_tmpDateTime,_tmpDtStart,_tmpIsLunar,_tmpIsLocal,_tmpType,_tmpIsCountDown,_tmpBackground,_tmpStyle,_tmpModifyTime,_tmpIsContacts,_tmpIsRecommend);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Because the SQL text is built per call, the pooled query is still released here like the
      // fixed queries.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines the LIKE filter on service_id with an exact event_id match. With a null service, no
   * row is returned.
   */
  @Override
  public List<CardCountDownEntity> queryByServiceAndEventId(final String service,
      final long eventId) {
    final String _sql = "select * from CardCountDownEntity WHERE service_id like ? AND event_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (service == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, service);
    }
    // eventId is bound as a long with =, unlike the string ids that queryByServiceAndSeedling
    // binds for its IN list.
    _statement.bindLong(2, eventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfCardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "card_index");
      final int _cursorIndexOfSeedlingCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "seedling_card_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      final int _cursorIndexOfDtStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dt_start");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lunar");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsCountDown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_count_down");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfIsContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "is_contacts");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recommend");
      // Mapping follows the same column order as the other readers, and the list is empty when no
      // row matches.
      final List<CardCountDownEntity> _result = new ArrayList<CardCountDownEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardCountDownEntity _item;
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmpCardIndex;
        _tmpCardIndex = _cursor.getInt(_cursorIndexOfCardIndex);
        final String _tmpSeedlingCardId;
        if (_cursor.isNull(_cursorIndexOfSeedlingCardId)) {
          _tmpSeedlingCardId = null;
        } else {
          _tmpSeedlingCardId = _cursor.getString(_cursorIndexOfSeedlingCardId);
        }
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpDateTime;
        _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
        final long _tmpDtStart;
        _tmpDtStart = _cursor.getLong(_cursorIndexOfDtStart);
        final boolean _tmpIsLunar;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLunar);
        _tmpIsLunar = _tmp != 0;
        final boolean _tmpIsLocal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_1 != 0;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsCountDown;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCountDown);
        _tmpIsCountDown = _tmp_2 != 0;
        final String _tmpBackground;
        if (_cursor.isNull(_cursorIndexOfBackground)) {
          _tmpBackground = null;
        } else {
          _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        }
        final String _tmpStyle;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyle = null;
        } else {
          _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        }
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpIsContacts;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsContacts);
        _tmpIsContacts = _tmp_3 != 0;
        final boolean _tmpIsRecommend;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp_4 != 0;
        _item = new CardCountDownEntity(_tmpServiceId,_tmpCardIndex,_tmpSeedlingCardId,_tmpEventId,_tmpTitle,_tmpDateTime,_tmpDtStart,_tmpIsLunar,_tmpIsLocal,_tmpType,_tmpIsCountDown,_tmpBackground,_tmpStyle,_tmpModifyTime,_tmpIsContacts,_tmpIsRecommend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to a String, long, int or boolean that the
   * bind and read code handles directly, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
