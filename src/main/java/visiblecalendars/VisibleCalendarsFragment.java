/*
 * Lists the provider's calendars with their visible flag as checks, reloads them on each resume,
 * and writes a flag back when a row is tapped. The ids are gathered in the same loop as the row
 * names, so a row's position is also its index into mCalendarIds, which the click handler relies
 * on.
 */
package visiblecalendars;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.coloros.calendar.databinding.SelectVisibleFragmentLayoutBinding;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;

import java.util.ArrayList;

/**
 * The calendars, each with a check: a checked calendar's events are shown in the calendar views.
 * A tap flips the calendar's visible column in the provider.
 */
public class VisibleCalendarsFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * loadCalendars reads these columns by index 0, 1 and 2, so their order matters.
     */
    private static final String[] PROJECTION = {
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.VISIBLE
    };

    private SelectVisibleFragmentLayoutBinding mBinding;
    /**
     * Calendar ids in list order, cleared and refilled on each load.
     */
    private final ArrayList<Long> mCalendarIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = SelectVisibleFragmentLayoutBinding.inflate(inflater, container, false);
        mBinding.list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mBinding.list.setOnItemClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made while the screen was away.
        loadCalendars();
    }

    /**
     * Loading and updating both go through this, so they address the same calendars table. The URI
     * depends on whether the provider is the merged version.
     */
    private Uri calendarsUri(Context context) {
        return CalendarContractOPlus.Calendars.getContentUri(!DataBaseMergeUtil.isCalendarProviderMergeVerison(context));
    }

    private void loadCalendars() {
        Context context = requireContext();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Boolean> visible = new ArrayList<>();
        mCalendarIds.clear();
        try (Cursor cursor = context.getContentResolver().query(calendarsUri(context), PROJECTION, null, null,
                CalendarContract.Calendars._ID)) {
            // A null cursor leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                mCalendarIds.add(cursor.getLong(0));
                names.add(cursor.getString(1));
                // The flag is stored as 1 or 0, and any other value reads as unchecked.
                visible.add(cursor.getInt(2) == 1);
            }
        }
        mBinding.list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
        // Checks are set after the adapter because setting an adapter clears the list's checked
        // states.
        for (int i = 0; i < visible.size(); i++) {
            mBinding.list.setItemChecked(i, visible.get(i));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = requireContext();
        ContentValues values = new ContentValues();
        // In multiple-choice mode the list flips the row's check before it calls this listener, so
        // isItemChecked gives the new state. For example, a row that was checked becomes unchecked
        // and writes 0.
        values.put(CalendarContract.Calendars.VISIBLE, mBinding.list.isItemChecked(position) ? 1 : 0);
        context.getContentResolver().update(
                ContentUris.withAppendedId(calendarsUri(context), mCalendarIds.get(position)), values, null, null);
    }
}
