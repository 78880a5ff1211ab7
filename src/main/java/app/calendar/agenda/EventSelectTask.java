/*
 * Opens the event that EventOpenTask resolved, running on the fragment's main handler and reading
 * the fragment, event info, view and position through that task. After reporting the entry it
 * takes one route. In single-column layout a service event starts ServiceEventActivity, and an
 * event type accepted by BarcelonaSupport goes to gotoBarceMatchInfo. Any other event is shown by
 * the calendar controller, or by the fragment's detail pane in multi-column layout. Only this last
 * route updates the adapter's selection and refreshes the list.
 */
package app.calendar.agenda;

import android.net.Uri;

import com.android.calendar.CalendarController;
import com.android.calendar.oppo.serviceevent.ServiceEventActivity;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.utils.CalendarNavigation;
import com.oplus.calendar.R;

import log.Logger2;

import barcelona.BarcelonaSupport;

public class EventSelectTask implements Runnable {

    public final EventOpenTask openTask;
    public final Uri uri;

    public EventSelectTask(EventOpenTask openTask, Uri uri) {
        this.openTask = openTask;
        this.uri = uri;
    }

    @Override
    public void run() {
        CalendarController calendarController = CalendarController.getInstance(openTask.fragment.getActivity());
        // The report code depends only on whether the fragment's calendar id is 0.
        if (openTask.fragment.getCalendarId() == 0) {
            DataReport.reportEnterAgendaDetail("2");
        } else {
            DataReport.reportEnterAgendaDetail("3");
        }

        // In multi-column layout a service event skips this exit and goes on to the checks below.
        if (!CalendarNavigation.isMultiColumnLayout(openTask.fragment.getContext())) {
            if (openTask.eventInfo.mIsServiceEvent) {
                ServiceEventActivity.startServiceEventActivity(openTask.fragment.getActivity(), openTask.eventInfo.mId, "");
                return;
            }
        }

        if (BarcelonaSupport.isBarcelonaEvent(openTask.eventInfo.mType)) {
            CalendarNavigation.gotoBarceMatchInfo(openTask.fragment.getContext(), openTask.eventInfo);
            return;
        }

        calendarController.setBackTitle(CustomBaseApplication.getApplication().getString(R.string.all_agendas));
        if (!CalendarNavigation.isMultiColumnLayout(openTask.fragment.getContext())) {
            calendarController.sendEventFrom(this, 2L, 0, 0, calendarController.getTime(),
                    3, openTask.eventInfo);
        } else {
            // The previous row's highlight is cleared before this row is marked and stored for the
            // next click.
            if (openTask.fragment.getAgendaAdapter().selectedView != null) {
                openTask.fragment.getAgendaAdapter().selectedView.setSelected(false);
            }
            openTask.view.setSelected(true);
            openTask.fragment.getAgendaAdapter().selectedView = openTask.view;
            openTask.fragment.openEventDetailOf(uri, openTask.eventId, openTask.eventInfo, true);
        }
        // The selection is recorded in both layouts before the refresh, so the refreshed rows see
        // the new position.
        openTask.fragment.getAgendaAdapter().selectedItem = openTask.eventInfo;
        openTask.fragment.getAgendaAdapter().selectedPosition = openTask.position;
        Logger2.debug("EventFragment", "onItemClick() mAdapter.selectedPosition=" + openTask.position);

        openTask.fragment.refreshVisibleItemsOnUpdate();
        openTask.fragment.setSelectedAgendaTime(openTask.eventInfo);
    }
}
