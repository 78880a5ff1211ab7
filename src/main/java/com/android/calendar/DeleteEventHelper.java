package com.android.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.calendar.R;

import log.Logger2;

/**
 * Deletes an event after the user confirms it (the day view's Del key).
 */
public class DeleteEventHelper {
    private static final String TAG = "DeleteEventHelper";

    private final Context context;

    public DeleteEventHelper(Context context) {
        this.context = context;
    }

    /**
     * Asks before deleting the event with the given id from the local or the system calendar
     * provider. begin and end name the instance that was selected; which is the choice for a
     * repeating event, -1 when none was made, and the whole event is deleted.
     */
    public void delete(long begin, long end, long eventId, int which, boolean isLocal) {
        Logger2.info(TAG, "delete eventId = " + eventId + ", begin = " + begin + ", end = " + end + ", which = " + which);
        new COUIAlertDialogBuilder(context)
                .setTitle(R.string.delete_schedule)
                .setMessage(R.string.event_delete_forever_title)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, button) -> {
                    Uri uri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(isLocal), eventId);
                    context.getContentResolver().delete(uri, null, null);
                })
                .show();
    }
}
