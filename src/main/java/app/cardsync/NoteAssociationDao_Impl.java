package app.cardsync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import model.NoteAssociation;

/**
 * The table of notes linked to events ("note_association" of CalendarAppDatabase). Its methods are
 * the ones NoteAssociationBridge and EventsAssociationHelper call: the rows of an event instance in
 * an account, a row's link state, a moved instance, a removed note, the links of a deleted event or
 * instance.
 */
public final class NoteAssociationDao_Impl implements NoteAssociationDao {
    static final String TABLE = "note_association";

    private final RoomDatabase db;

    public NoteAssociationDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    private SupportSQLiteDatabase writable() {
        return db.getOpenHelper().getWritableDatabase();
    }

    /** The ids of all rows. */
    @Override
    public List<Integer> getCategoryList() {
        List<Integer> ids = new ArrayList<>();
        try (Cursor cursor = db.query(new SimpleSQLiteQuery("SELECT id FROM " + TABLE))) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    /** Sets the link state (1: dropped) of one note of an event instance. */
    @Override
    public void updateNoteAssociationState(long eventId, long instanceId, String accountName, String accountType,
                                String contentId, int state) {
        ContentValues values = new ContentValues();
        values.put("deleted", state);
        writable().update(TABLE, SQLiteDatabase.CONFLICT_NONE, values,
                "event_id = ? AND instance_id = ? AND account_name IS ? AND account_type IS ? AND content_id IS ?",
                new Object[]{eventId, instanceId, accountName, accountType, contentId});
    }

    /** The rows of an event instance in an account. */
    @Override
    public List<NoteAssociation> queryNoteAssociations(long eventId, long instanceId, String accountName, String accountType) {
        List<NoteAssociation> items = new ArrayList<>();
        String sql = "SELECT id, event_id, instance_id, type, content_id, account_name, account_type, deleted FROM "
                + TABLE + " WHERE event_id = ? AND instance_id = ? AND account_name IS ? AND account_type IS ?";
        try (Cursor cursor = db.query(new SimpleSQLiteQuery(sql, new Object[]{eventId, instanceId, accountName, accountType}))) {
            while (cursor.moveToNext()) {
                items.add(new NoteAssociation(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getString(3),
                        cursor.getString(4), nonNull(cursor.getString(5)), nonNull(cursor.getString(6)), cursor.getInt(7)));
            }
        }
        return items;
    }

    private static String nonNull(String value) {
        return value != null ? value : "";
    }

    /** Adds a row; an id of 0 takes the next free one. */
    @Override
    public void saveNoteAssociation(NoteAssociation association) {
        ContentValues values = new ContentValues();
        if (association.getId() != 0) {
            values.put("id", association.getId());
        }
        values.put("event_id", association.getEventId());
        values.put("instance_id", association.getInstanceId());
        values.put("type", association.getType());
        values.put("content_id", association.getContentId());
        values.put("account_name", association.getAccountName());
        values.put("account_type", association.getAccountType());
        values.put("deleted", association.getDelete());
        writable().insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /** Removes the note links of one instance of the event, in the event's account (the instance was deleted). */
    @Override
    public void notifyPackageChanged(long eventId, long instanceId, String accountName, String accountType) {
        writable().delete(TABLE, "event_id = ? AND instance_id = ? AND account_name IS ? AND account_type IS ?",
                new Object[]{eventId, instanceId, nonNull(accountName), nonNull(accountType)});
    }

    /** Removes the note links of every instance of the event, in the event's account (the event was deleted). */
    @Override
    public void notifyServiceRemoved(long eventId, String accountName, String accountType) {
        writable().delete(TABLE, "event_id = ? AND account_name IS ? AND account_type IS ?",
                new Object[]{eventId, nonNull(accountName), nonNull(accountType)});
    }

    /** Removes the row id of the event. */
    @Override
    public void notifyItemRemoved(long eventId, long id) {
        writable().delete(TABLE, "event_id = ? AND id = ?", new Object[]{eventId, id});
    }

    /** The event's instance moved: its rows follow it to the new instance id. */
    @Override
    public void notifyDataChanged(long eventId, long oldInstanceId, long newInstanceId) {
        ContentValues values = new ContentValues();
        values.put("instance_id", newInstanceId);
        writable().update(TABLE, SQLiteDatabase.CONFLICT_NONE, values, "event_id = ? AND instance_id = ?",
                new Object[]{eventId, oldInstanceId});
    }
}
