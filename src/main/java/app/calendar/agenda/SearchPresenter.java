/*
 * Runs the agenda search list: it binds an adapter and layout manager to the recycler view and
 * sends search terms, carried in a CalendarEvent's location, to a QueryByDao. search debounces
 * input by posting message 100 with a 200 ms delay, and SearchResultHandler on the main looper
 * starts the query only if the message still matches currentQuery. Results come back through
 * onQueryResult, which drops stale terms and then fills the adapter or shows the empty view.
 * currentQuery is the shared state that search, clearSearch and both callbacks check to discard
 * outdated work.
 */
package app.calendar.agenda;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.calendar.CalendarController;
import com.android.calendar.agenda.adapter.AgendaAdapter;
import com.android.calendar.agenda.adapter.common.SmoothScrollLinearLayoutManager;
import com.android.calendar.agenda.query.QueryByDao;
import com.android.calendar.agenda.ui.AgendaInfoItem;
import com.android.calendar.agenda.ui.CeilingTitleDecoration;
import com.android.calendar.oppo.agenda.event.EventInfo;
import com.android.calendar.oppo.serviceevent.ServiceEventActivity;
import com.android.calendar.ui.bean.SendEventParam;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.utils.CalendarNavigation;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

import app.adapter2.BaseAdapterItem;
import app.calendar.model.CalendarEvent;
import app.util.ThemeAnimationUtils;
import barcelona.BarcelonaSupport;

import java.lang.ref.WeakReference;
import java.util.List;

import log.Logger2;

/**
 * description 搜索页Presenter
 */
public class SearchPresenter implements AgendaAdapter.AgendaAdapterListener {
    public static final String TAG = "d1";

    public static class SearchResultHandler extends Handler {

        public SearchPresenter presenter;

        public SearchResultHandler(SearchPresenter presenter) {
            super(Looper.getMainLooper());
            this.presenter = presenter;
        }

        @Override
        public void handleMessage(Message message) {
            CalendarEvent event = (CalendarEvent) message.obj;
            // A null currentQuery means clearSearch ran after the message was queued, so the
            // message is ignored.
            if (event == null || presenter.currentQuery == null) {
                return;
            }
            // Terms are compared as text, so a queued message for "ab" is dropped once
            // currentQuery has become "abc".
            if (TextUtils.equals(presenter.currentQuery.getLocation(), event.getLocation())) {
                presenter.queryDao.startQuery(message.obj, true, presenter.loading);
            }
        }
    }

    public com.android.calendar.agenda.ui.AgendaAdapter adapter;
    public WeakReference<Activity> activityRef;

    public QueryByDao queryDao;
    public SearchResultHandler handler;
    /**
     * Holds the term of the search in progress, or null when there is none. It is volatile so that
     * reads in the query callback see the latest value written by search or clearSearch.
     */
    public volatile CalendarEvent currentQuery;
    public boolean loading = false;
    public boolean suppressed = false;

    public WeakReference<CeilingTitleDecoration> listenerRef;
    public WeakReference<View> emptyViewRef;

    public SearchPresenter(Activity activity, COUIRecyclerView recyclerView) {
        activityRef = new WeakReference<Activity>(activity);
        adapter = new com.android.calendar.agenda.ui.AgendaAdapter(activity, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        queryDao = new QueryByDao(OPlusCalendarApplication.getApplicationInstance(),
                (o, resultObj) -> onQueryResult(recyclerView, activity, o, resultObj));
    }

    /**
     * Called after a non-empty result: it hides the empty view unless it is already gone, then
     * resets the adapter's list position.
     */
    private void hideEmptyView() {
        View view = emptyViewRef.get();
        if (view != null) {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
        adapter.resetListPosition(false);
    }

    /**
     * Cancels the running query and nulls currentQuery, which also makes a still-queued message
     * 100 and any late result be ignored. The list is cleared, or the empty view is hidden when
     * the list is already empty.
     */
    public void clearSearch() {
        queryDao.cancelQuery();
        currentQuery = null;
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        } else {
            View view = emptyViewRef.get();
            if (view != null) {
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    public void stopQuery() {
        queryDao.release();
    }

    /**
     * Any items are cleared before the empty view is shown. The theme animation starts only when
     * the view switches to visible, so repeated empty results do not restart it.
     */
    public final void showEmptyResult(Activity activity) {
        Logger2.debug(TAG, "search result empty");
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }
        View view = emptyViewRef.get();
        if (view != null) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                ThemeAnimationUtils.setThemeAnimation((EffectiveAnimationView) view.findViewById(R.id.img),
                        R.raw.search_results_dark, R.raw.search_results_light, activity);
            }
        }
        CeilingTitleDecoration ceilingTitleDecoration = listenerRef.get();
        if (ceilingTitleDecoration != null) {
            ceilingTitleDecoration.updateCeilingVisible(View.GONE);
        }
    }

    /**
     * A result whose term differs from currentQuery, or one that arrives after clearSearch, is
     * discarded. Changes to the empty view are posted to handler, which exists here because only
     * handler messages start queries.
     */
    public final void onQueryResult(COUIRecyclerView recyclerView, Activity activity, Object cmd, List resultObj) {
        Logger2.debug(TAG, "visible " + recyclerView.getVisibility());
        CalendarEvent event = (CalendarEvent) cmd;
        if (currentQuery == null || !TextUtils.equals(currentQuery.getLocation(), event.getLocation())) {
            return;
        }
        if (resultObj == null || resultObj.isEmpty()) {
            handler.post(() -> showEmptyResult(activity));
        } else {
            Logger2.debug(TAG, "search result size: " + resultObj.size());
            adapter.setDataSetForKey(resultObj, false, event.getLocation());
            handler.post(this::hideEmptyView);
        }
    }

    /**
     * Re-runs the current term at once, after removing any pending delayed message. In this class
     * only search sets currentQuery, and search also creates handler.
     */
    public void resendQuery() {
        if (currentQuery != null) {
            handler.removeMessages(100);
            Message msg = Message.obtain();
            msg.obj = currentQuery;
            msg.what = 100;
            handler.sendMessage(msg);
        }
    }

    /**
     * Clearing the old WeakReference only drops that reference; the decoration itself is
     * untouched.
     */
    public void setListener(CeilingTitleDecoration ceilingTitleDecoration) {
        if (listenerRef != null) {
            listenerRef.clear();
        }
        listenerRef = new WeakReference<CeilingTitleDecoration>(ceilingTitleDecoration);
    }

    public void setEmptyView(View emptyView) {
        if (emptyViewRef != null) {
            emptyViewRef.clear();
        }
        emptyViewRef = new WeakReference<View>(emptyView);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Birthdays, service events and event types accepted by BarcelonaSupport each open their own
     * screen, and other events go through the calendar controller. Items that are not an
     * AgendaInfoItem are ignored, and every path returns false.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        BaseAdapterItem item = adapter.getItem(position);
        if (item instanceof AgendaInfoItem) {
            EventInfo eventInfo = ((AgendaInfoItem) item).getEventInfo();
            Activity activity = activityRef.get();
            CalendarController calendarController = CalendarController.getInstance(activity);
            if (eventInfo.mIsBirthday) {
                CalendarNavigation.startBirthdayDetailActivity(activity, eventInfo.mId, eventInfo.mBegin,
                        eventInfo.mEnd, calendarController.getTime(), eventInfo.mIsBirthday);
                return false;
            }
            if (eventInfo.mIsServiceEvent) {
                ServiceEventActivity.startServiceEventActivity(activity, eventInfo.mId, "");
                return false;
            }
            if (BarcelonaSupport.isBarcelonaEvent(eventInfo.mType)) {
                CalendarNavigation.gotoBarceMatchInfo(activity, eventInfo);
                return false;
            }
            calendarController.setBackTitle(activity.getString(R.string.all_agendas));
            calendarController.sendEvent(new SendEventParam(this, eventInfo.mUri, 2L,
                    eventInfo.mId, eventInfo.mBegin, eventInfo.mEnd, 0, 0, calendarController.getTime(),
                    eventInfo.mIsBirthday, 3, eventInfo.mIsPersonalProfileData, -1, false));
        }
        return false;
    }

    /**
     * Stores the flag and forwards the same value to queryDao.setShowPersonalProfile.
     */
    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
        queryDao.setShowPersonalProfile(suppressed);
    }

    /**
     * For example, typing "a", "ab" and "abc" within 200 ms leaves only the "abc" message queued,
     * because each call removes the pending message 100. Calling search again with "abc" then
     * returns at once.
     */
    public void search(CalendarEvent event) {
        if (currentQuery != null && TextUtils.equals(event.getLocation(), currentQuery.getLocation())) {
            return;
        }
        if (handler == null) {
            handler = new SearchResultHandler(this);
        } else {
            handler.removeMessages(100);
        }
        // This mutates the caller's event, widening its date range to MIN_DATE through MAX_DATE.
        event.setStartDate(CalendarEvent.MIN_DATE).setEndDate(CalendarEvent.MAX_DATE);
        currentQuery = event;
        Logger2.debug(TAG, "query term: " + event.getLocation());
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = 100;
        handler.sendMessageDelayed(msg, 200);
    }
}
