/*
 * Looks up a tapped agenda event in the event database and, if the row exists and is not marked
 * deleted, passes an EventSelectTask to the fragment's main handler to open it. The captured
 * fields are read later by that EventSelectTask. Item clicks are switched back on whatever the
 * outcome.
 */
package app.calendar.agenda;

import android.net.Uri;
import android.view.View;

import com.android.calendar.agenda.model.AgendaEventInfo;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;

import log.Logger2;

public class EventOpenTask implements Runnable {
    public final EventFragment fragment;

    public final int position;
    public final AgendaEventInfo eventInfo;
    public final long eventId;
    public final View view;

    public EventOpenTask(EventFragment fragment, long eventId, AgendaEventInfo eventInfo, View view, int position) {
        this.fragment = fragment;
        this.eventId = eventId;
        this.eventInfo = eventInfo;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        try {

            final EventDao eventDao = EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance());
            // The id is looked up with the first flag set to true, and with false only when that
            // finds nothing.
            EventEntity eventInDB = eventDao.queryEventById(true, eventId, eventInfo.mIsPersonalProfileData);
            if (eventInDB == null) {
                eventInDB = eventDao.queryEventById(false, eventId,
                        eventInfo.mIsPersonalProfileData);
            }

            if (eventInDB != null) {
                int deleted = eventInDB.getDeleted();
                Logger2.debug("EventFragment", "onItemClick, deleted= " + deleted);
                // Rows whose deleted value is not 0 are skipped, and so is a fragment that is no
                // longer attached to an activity.
                if (deleted == 0 && fragment.getActivity() != null) {
                    Uri uri = Uri.parse(eventInDB.getUri());
                    // The runnable is stored on the fragment before it is posted, so the fragment
                    // holds the same instance that is queued.
                    fragment.setDelayedTaskRunnable(new EventSelectTask(this, uri));
                    fragment.getMainHandler().post(fragment.getDelayedTaskRunnable());
                }
            }

        } catch (Exception e) {
            Logger2.error("EventFragment", "onItemClick ", e);
        } finally {
            // This runs on success, on a missing row and on an exception alike, so clicks are
            // always re-enabled after a lookup.
            fragment.setItemClickable(true);
        }
    }
}
