package calendar.holiday;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.android.calendar.module.subscription.almanac.model.CustomHolidayDbModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached custom holidays ("CustomHolidayDbModel" of CustomHolidayDataBase): the server's last
 * answer as JSON and the time it was asked for. The callers clear the table before each insert.
 */
public final class CustomHolidayDao_Impl implements CustomHolidayDao {
    static final String TABLE = "CustomHolidayDbModel";

    private final RoomDatabase db;

    public CustomHolidayDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public List<CustomHolidayDbModel> getAll() {
        List<CustomHolidayDbModel> items = new ArrayList<>();
        try (Cursor cursor = db.query(new SimpleSQLiteQuery("SELECT id, requestTime, result FROM " + TABLE))) {
            while (cursor.moveToNext()) {
                items.add(new CustomHolidayDbModel(cursor.getLong(0), cursor.getLong(1), cursor.getString(2)));
            }
        }
        return items;
    }

    /** Adds a row; an id of 0 takes the next free one. */
    @Override
    public void insert(CustomHolidayDbModel model) {
        ContentValues values = new ContentValues();
        if (model.getId() != 0L) {
            values.put("id", model.getId());
        }
        values.put("requestTime", model.getRequestTime());
        values.put("result", model.getResult());
        db.getOpenHelper().getWritableDatabase().insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    @Override
    public void clear() {
        db.getOpenHelper().getWritableDatabase().delete(TABLE, null, null);
    }
}
