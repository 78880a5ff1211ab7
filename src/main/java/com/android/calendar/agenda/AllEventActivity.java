/*
 * Shows the agenda list for every calendar, or for the one calendar passed in the launching
 * intent, inside an EventFragment hosted in content_view, with a toolbar, a search bar, a
 * back-to-today button and a create-event button around it. Content-observer changes and date
 * broadcasts reach the fragment through MessageHandler as a debounced message 0, which refreshes
 * the list and, for Exchange calendars, re-reads the calendar off the main thread. Search mode and
 * multi-choice mode are each entered and left through paired methods that restyle the toolbar,
 * show or hide the floating buttons and register or unregister lambdaHolder with
 * ActivityFinishManager. The fields multipleChoiceMode, searchActive and searchMode together
 * decide what the back key, option items and back-today button do.
 */
package com.android.calendar.agenda;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import calendar.account.AccountProvider;
import app.calendar.agenda.EventFragment;
import app.util.ColorUtils;
import app.util.VersionUtil;
import config.ConfigItem;
import callback.ActivityFinishCallback;
import command.ClickAction;
import command.ClickCommand;
import lifecycle.ActivityFinishManager;
import log.Logger2;
import calendar.settings.CalendarPreferences;
import androidx.appcompat.R.styleable;
import app.system.FastClickUtils;
import app.system.PermissionUtils;
import textview.TextViewBindings;

import com.android.calendar.CalendarController;
import com.android.calendar.agenda.ui.CustomFloatButton;
import com.android.calendar.event.CreateEventOrTaskActivity;
import com.android.calendar.oppo.utils.WeakHandler;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.calendar.calendardetail.CalendarDetailActivity;
import com.coloros.calendar.foundation.buslib.LiveDataBus;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants;
import com.coloros.calendar.foundation.utillib.extension.ActivityExtKt;
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;
import com.coloros.calendar.utils.CalendarNavigation;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.CommonUtils;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.calendar.utils.ResourcesUtils;
import com.coloros.support.BaseActivity;
import com.coloros.support.ColorContainerTransformSharedElementCallback;
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton;
import com.garberex.appcompat.grid.COUIResponsiveUtils;
import com.garberex.appcompat.searchview.COUISearchBar;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import java.util.Collection;

/**
 * 独立界面，展示全部日程，或指定日历下的全部日程
 */
public class AllEventActivity extends BaseActivity {


        /**
         * Log tag passed to every Logger2 call in this class.
         */
        public static final String TAG = "AllEventActivity";
        /**
         * Current list fragment; replaced by setupFragment and reused from the fragment manager
         * when loadCalendar runs with reload false.
         */
        public EventFragment agendaFragment;
        public AppBarLayout appBarLayout;
        public CustomFloatButton backTodayButton;
        public View contentView;
        /**
         * Saved and restored under "key_simple_mode"; the setSimpleMode method writes searchMode,
         * not this field.
         */
        public boolean simpleMode;
        public COUIFloatingButton createEventButton;
        /**
         * Calendar whose events are listed; null means all events. It also decides the title, the
         * create button and the activity result.
         */
        public CalendarEntity calendarEntity;
        /**
         * MessageHandler created in onCreate; stays null until then, which is why the observer
         * checks it before posting.
         */
        public Handler handler;
        public COUIToolbar toolbar;
        public boolean multipleChoiceMode;
        /**
         * Set when the create-event screen is opened so the next onResume fades the mask out.
         */
        public boolean returningFromCreate;
        public Handler mainHandler;
        public Runnable pendingRunnable;
        /**
         * Written by setSimpleMode and read by updateBackTodayVisibility when the title bar
         * expands again.
         */
        public boolean searchMode;
        public long eventStartTime;
        public PathInterpolator animInterpolator;
        public COUISearchBar searchBar;
        /**
         * True while the search bar is shown; while it is set, onOptionsItemSelected ignores every
         * item and the back-today button stays hidden.
         */
        public boolean searchActive;
        public View maskView;
        public String title;
        public Menu menu;
        public MessageQueue.IdleHandler idleHandler;
        public FrameLayout bottomDragView;

        /**
         * Registered with ActivityFinishManager while search or multi-choice mode is active; when
         * invoked it leaves whichever mode is open and unregisters itself.
         */
        public final ActivityFinishCallback lambdaHolder = new ActivityFinishCallback(()->{
            checkFragmentOnReturn();
            return null;
        });



        /**
         * Defaults: simple mode on, no search or multi-choice, and a single space as the title
         * until updateTitle computes one.
         */
        public AllEventActivity() {
                this.mainHandler = new Handler();
                this.pendingRunnable = null;
                this.simpleMode = true;
                this.multipleChoiceMode = false;
                this.searchMode = false;
                this.title = " ";
                this.returningFromCreate = false;
        }

        /**
         * Watches event tables; posted with a Handler created on the constructing thread, so
         * onChange runs there.
         */
        public final ContentObserver calendarObserver = new ContentObserver(
                new Handler()) {

                @Override
                public boolean deliverSelfNotifications() {
                        return true;
                }

                // Debounces bursts of changes: each change cancels the pending message 0 and
                // schedules a new one 500 ms out, so ten changes 100 ms apart cause one refresh
                // 500 ms after the last. The null check covers changes that arrive in onCreate
                // after registerObservers but before the handler is created.
                @Override
                public void onChange(boolean selfChange) {
                        if (AllEventActivity.this.handler != null) {
                                AllEventActivity.this.handler.removeMessages(0);
                                AllEventActivity.this.handler.sendEmptyMessageDelayed(0, 500L);
                        }
                }

        };

        /**
         * A locale change closes the screen, since titles and dates would be stale; a date change
         * only reloads the list.
         */
        public BroadcastReceiver localeDateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                                AllEventActivity.this.finish();
                        } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                                AllEventActivity.this.agendaFragment.refresh();
                        }
                }
        };

        @Override

        public void onAttachedToWindow() {
                super.onAttachedToWindow();
        }

        @Override
        public void onDetachedFromWindow() {
                super.onDetachedFromWindow();
        }


        /**
         * The keyboard is hidden only when the fragment reports the touch fell outside its search
         * bar.
         */
        @Override
        public boolean isNeedHideKeyBoard(MotionEvent ev) {

                return this.agendaFragment.isTouchOutsideSearchBar(ev);
        }


        /**
         * Switches the screen into multi-choice mode: registers the finish callback, collapses the
         * title bar (which sets multipleChoiceMode), paints the app bar, navigation space and
         * toolbar with the card colour, and hides the create button. postDone2 runs last, after
         * the UI is already restyled.
         */
        public void enterMultiChoiceMode(Runnable postDone2) {
                ActivityFinishManager.getInstance().register(this,lambdaHolder);
                setCollapsedTitleBar(true);
                appBarLayout.setBackgroundColor(ResourcesUtils.getColor3(ColorUtils.getDefaultCardColor()));
                if (VersionUtil.isAndroidROrLater()) {
                        ActivityExtKt.applyNavigationBarPadding(this,ResourcesUtils.getColor3(R.color.label_calendar_bg),
                                true,bottomDragView,null);
                        // The extra SDK check repeats the version test above; the bottom drag view
                        // gets padding equal to its bottom inset so it clears the navigation bar.
                        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                bottomDragView.setPadding(0, 0, 0,
                                        ActivityExtKt.getBottomInset(this, bottomDragView));
                        }
                }
                // 底部虚拟按键
                getWindow().getDecorView().findViewById(R.id.v_space).setBackgroundColor(ResourcesUtils.getColor3(ColorUtils.getDefaultCardColor()));

                mToolbar.setBackgroundColor(ResourcesUtils.getColor3(ColorUtils.getDefaultCardColor()));
                setCreateEventVisible2(false);
                postDone2.run();
        }

        /**
         * With num 3 the title is option_nums formatted with 3; with 0 or less it becomes the
         * choose-item prompt. The select-all item reads "deselect all" when isSelectAllMenu is
         * true.
         */
        public void updateSelectionTitle(int num, boolean isSelectAllMenu) {
                if (this.mToolbar.getTitleView() instanceof TextView) {
                        ((TextView) this.mToolbar.getTitleView()).setText(num > 0 ? String.format(ResourcesUtils.getString3(R.string.option_nums), Integer.valueOf(num)) : ResourcesUtils.getString3(R.string.choose_item));
                }

                String title = isSelectAllMenu ? ResourcesUtils.getString3(R.string.toolbar_deselect_all) : ResourcesUtils.getString3(R.string.selected_all);
                this.mToolbar.getMenu().findItem(R.id.action_select_all).setTitle(title);
        }

        /**
         * The result is set before super finishes the activity, so the caller receives the
         * possibly updated calendar.
         */
        @Override
        public void onBackPressed() {
                putCalendarResult();
                super.onBackPressed();
        }

        /**
         * Called through lambdaHolder: search is closed first, and only if no search was open is
         * multi-choice mode left; the callback is unregistered either way.
         */
        public final void checkFragmentOnReturn() {
                if (agendaFragment != null){
                        boolean closeResult = closeAgendaFragment();
                        if (!closeResult){
                                exitMultiChoiceIfActive();
                        }
                }
                ActivityFinishManager.getInstance().unregister(this,lambdaHolder);
        }

        /**
         * Sets up the window, views, observers, receiver and fragment. The order matters: window
         * features must be requested before super.onCreate adds content, the start time must be
         * read before loadCalendar builds the fragment arguments, and bindFragment needs
         * agendaFragment set by loadCalendar.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
                final Window window = getWindow();
                window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
                setExitSharedElementCallback(new ColorContainerTransformSharedElementCallback());
                window.setSharedElementsUseOverlay(false);
                super.onCreate(savedInstanceState);


                // Only restores simpleMode when a saved state carries the key; otherwise the
                // constructor default true stays.
                if (savedInstanceState != null
                        && savedInstanceState.containsKey("key_simple_mode")) {
                        this.simpleMode = savedInstanceState.getBoolean("key_simple_mode");
                }

                setContentView(R.layout.activity_all_agenda);

                this.contentView = findViewById(R.id.content_view);
                this.appBarLayout = findViewById(R.id.appbar);
                this.bottomDragView = findViewById(R.id.bottom_drag_view);

                this.toolbar = findViewById(R.id.toolbar);
                toolbar.setIsTitleCenterStyle(false);
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                registerObservers();

                setupFloatingButtons();

                IntentFilter newIntentFilter = new IntentFilter();
                newIntentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
                newIntentFilter.addAction(Intent.ACTION_DATE_CHANGED);
                // Exported receiver; senders must hold the named permission for their broadcast to
                // be delivered.
                registerReceiver(
                        localeDateReceiver,
                        newIntentFilter,
                        "oppo.permission.OPPO_COMPONENT_SAFE",
                        null,
                        Context.RECEIVER_EXPORTED
                );

                handler = new MessageHandler(this);
                readStartTime(getIntent());
                loadCalendar(getIntent(), false);
                CalendarController.getInstance(this).bindFragment(R.id.content_view, agendaFragment);
                // Returning false from an idle handler removes it after its first run, so this one
                // fires once when the main queue first goes idle.
                idleHandler = () -> false;
                Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
                setFrameMarginTop();
        }

        /**
         * 取消多选操作
         *
         * @return false 之前不在多选页面，true 之前在多选模式
         */
        private boolean exitMultiChoiceIfActive(){
                // Captures the state before the change so callers can tell whether the back action
                // was consumed.
                boolean needReset = multipleChoiceMode;
                if (multipleChoiceMode){
                        setMultiChoiceMode(false);
                }
                return needReset;
        }

        @Override
        public void onResume() {
                super.onResume();
                // Fades out the mask shown when create-event was started; the flag is cleared on
                // every resume so later resumes do not replay the fade.
                if (this.returningFromCreate) {
                        hideMaskView();
                }
                this.returningFromCreate = false;
        }

        /**
         * Tears down in the reverse direction of onCreate: pending messages and callbacks first so
         * no refresh runs on a destroyed screen, then the finish callback, receiver, observers,
         * fragment binding, idle handler and the controller instance.
         */
        @Override
        public void onDestroy() {
                super.onDestroy();
                if (this.handler != null) {
                        this.handler.removeMessages(0);
                        this.handler.removeMessages(1);
                }
                if (this.pendingRunnable != null
                        && this.mainHandler != null) {
                        this.mainHandler.removeCallbacks(this.pendingRunnable);
                }
                ActivityFinishManager.getInstance().unregister(this,lambdaHolder);
                unregisterReceiver(localeDateReceiver);
                unregisterObservers();
                CalendarController.getInstance(this).unbindFragment(R.id.content_view);
                if (idleHandler != null) {
                        getMainLooper().getQueue().removeIdleHandler(idleHandler);
                }

                CalendarController.release(this);
        }

        /**
         * A new intent may name another calendar or start time: multi-choice and any fragment
         * dialog are closed first, then the start time is re-read before loadCalendar with reload
         * true builds a new fragment.
         */
        @Override
        public void onNewIntent(Intent newIntent) {
                Logger2.debug(TAG,"onNewIntent");
                super.onNewIntent(newIntent);
                if (agendaFragment != null){
                        setMultiChoiceMode(false);
                        agendaFragment.dismissDialog();
                }
                readStartTime(newIntent);
                loadCalendar(newIntent, true);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
                outState.putBoolean("key_simple_mode", this.simpleMode);
                super.onSaveInstanceState(outState);
        }

        /**
         * Navigation-bar padding is recomputed after a UI config change only in multi-choice mode,
         * matching what enterMultiChoiceMode applied.
         */
        @Override
        public void onUIConfigChanged(Collection<ConfigItem> configs) {
                super.onUIConfigChanged(configs);
                agendaFragment.onUIConfigChanged(configs);
                if (multipleChoiceMode && VersionUtil.isAndroidROrLater()) {
                        ActivityExtKt.applyNavigationBarPadding(this,ResourcesUtils.getColor3(R.color.label_calendar_bg),
                                true,bottomDragView,null);
                        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                bottomDragView.setPadding(0, 0, 0,
                                        ActivityExtKt.getBottomInset(this, bottomDragView));
                        }
                }
        }

        /**
         * The bottom drag view is excluded from fitsSystemWindows handling because its bottom
         * padding is set by hand from the insets.
         */
        @Override
        public View[] removeFitSystemWindowsViews() {
                return new View[]{findViewById(R.id.bottom_drag_view)};
        }

        /**
         * Always observes the URI from getContentUri(true); the getContentUri(false) URI is
         * observed only when calendar permission is held. Both registrations share one observer,
         * so the single unregister call in unregisterObservers removes both.
         */
        public final void registerObservers() {
                getApplicationContext()
                        .getContentResolver()
                        .registerContentObserver(CalendarContractOPlus.Events.getContentUri(true), true,
                                calendarObserver);
                boolean hasPermission = PermissionUtils.hasCalendarPermission();
                if(hasPermission){
                        getApplicationContext()
                                .getContentResolver()
                                .registerContentObserver(CalendarContractOPlus.Events.getContentUri(false), true,
                                        calendarObserver);
                }
        }

        public final void unregisterObservers() {
                getApplicationContext().getContentResolver().unregisterContentObserver(this.calendarObserver);
        }

        /**
         * Builds a fresh fragment for calendarEntity and merges the start time and page type (0
         * when the intent has none) into whatever arguments newInstance already set, so those are
         * kept. replace drops any previous fragment in content_view; the commit runs
         * asynchronously.
         */
        public final void setupFragment() {
                this.agendaFragment = EventFragment.newInstance(this.calendarEntity);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Bundle bundle = this.agendaFragment.getArguments();
                Intent intent = getIntent();
                int pageType = IntentExtras.getIntExtra(intent, "page_type", 0);
                if (bundle == null) {
                        bundle = new Bundle();
                }
                bundle.putLong("event_start_time", this.eventStartTime);
                bundle.putInt("page_type", pageType);
                this.agendaFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.content_view, this.agendaFragment);
                fragmentTransaction.setPrimaryNavigationFragment(agendaFragment);
                fragmentTransaction.commit();
        }

        /**
         * Shows or hides every toolbar item except the two given ids, which callers set on their
         * own.
         */
        public final void setMenuItemsVisible(boolean visible, int actionCancel, int selectAll) {
                Menu menu = this.mToolbar.getMenu();
                int size = menu.size();
                for (int i = 0; i < size; i++) {
                        MenuItem item = menu.getItem(i);
                        if (!(item.getItemId() == actionCancel || item.getItemId() == selectAll)) {
                                item.setVisible(visible);
                        }
                }
        }

        /**
         * When disabling, the label is reset to "select all" so a stale "deselect all" is not
         * shown on a disabled item.
         */
        public void setSelectAllEnabled(boolean enabled) {
                if (!enabled) {
                        mToolbar.getMenu().findItem(R.id.action_select_all).setTitle(
                                ResourcesUtils.getString3(R.string.selected_all));
                }
                this.toolbar.getMenu().findItem(R.id.action_select_all).setEnabled(enabled);
        }

        /**
         * Only leaving multi-choice is handled here; passing true does nothing, and entering goes
         * through enterMultiChoiceMode. Leaving expands the title bar, hides the fragment's
         * navigation tool, reapplies bottom padding with the card background colour, and shows the
         * create button only if isAddButtonEnabled allows it.
         */
        public void setMultiChoiceMode(boolean multiChoiceMode) {
                if (agendaFragment != null && !multiChoiceMode) {
                        ActivityFinishManager.getInstance().unregister(this,lambdaHolder);
                        setCollapsedTitleBar(false);
                        appBarLayout.setBackgroundColor(ResourcesUtils.getColor3(ColorUtils.getDefaultCardColor()));
                        agendaFragment.hideNavigationTool();
                        if (VersionUtil.isAndroidROrLater()) {
                                ActivityExtKt.applyNavigationBarPadding(this,ResourcesUtils.getColor3(ColorUtils.getCardBackgroundColor()),
                                        false,bottomDragView,null);
                                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        bottomDragView.setPadding(0, 0, 0,
                                                ActivityExtKt.getBottomInset(this, bottomDragView));
                                }
                        }
                        // 底部虚拟按键
                        getWindow().getDecorView().findViewById(R.id.v_space).setBackgroundColor(ResourcesUtils.getColor3(ColorUtils.getDefaultCardColor()));
                        mToolbar.setBackgroundColor(ResourcesUtils.getColor3(ColorUtils.getDefaultCardColor()));
                        setCreateEventVisible2(isAddButtonEnabled());
                }
        }

        public void setCreateEventVisible2(boolean visible) {
                Logger2.debug(TAG,"setCreateEventVisible() isVisible=" + visible);
                createEventButton.setVisibility(visible? View.VISIBLE : View.GONE);
        }

        /**
         * Only leaving search hides the bar; entering just sets the flag, since
         * onOptionsItemSelected shows the bar itself.
         */
        public void setSearchMode(boolean searchMode) {
                if (searchMode) {
                        this.searchActive = true;
                } else {
                        this.searchActive = false;
                        this.searchBar.hideInToolBar();
                }
        }

        /**
         * When drawable is true the icon is chosen by direction: upIcon true gives the "down"
         * image, false the "up" image. The same flag then drives setSimpleMode and so the button's
         * visibility.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        public void updateBackTodayIcon(boolean drawable, boolean upIcon) {
                if (drawable) {
                        this.backTodayButton.setImageResource(upIcon ? R.drawable.ic_back_today_down : R.drawable.ic_back_today_up);
                }
                setSimpleMode(drawable);
        }


        /**
         * Wires both floating buttons. The interpolator is a cubic Bezier with control points
         * (0.3, 0) and (1, 1), shared by the mask fade-in and fade-out.
         */
        public final void setupFloatingButtons() {
                backTodayButton = findViewById(R.id.back_today);
                backTodayButton.setOnFloatButtonClickListener(button -> onBackTodayClick(button));
                this.createEventButton = (COUIFloatingButton) findViewById(R.id.fb_create_event);
                animInterpolator = new PathInterpolator(0.3F, 0.0F, 1.0F, 1.0F);
                this.createEventButton.getMainFloatingButton().setContentDescription(
                        getString(R.string.event_create));
                createEventButton.setMainFabDrawable(CalendarNavigation.getAddButtonIcon(COUIResponsiveUtils.isSmallScreenDp(getResources().getConfiguration().screenWidthDp)));
                maskView = findViewById(R.id.floating_button_activity_mask);
                createEventButton.setOnChangeListener(new COUIFloatingButton.OnChangeListener() {
                        @Override
                        public boolean onMainActionSelected() {
                                // Fast repeated taps are dropped, so one tap opens one create
                                // screen and raises the mask once; returning false tells the
                                // button the action was not consumed.
                                if (!FastClickUtils.isFastClick()){
                                        startCreateEvent();
                                        showMaskView();
                                        DataReport.reportAllEventCreateEvent(AllEventActivity.this,
                                                "1");
                                }
                                return false;
                        }

                        @Override
                        public void onToggleChanged(boolean open) {

                        }
                });
        }

        /**
         * Fades the mask from transparent to opaque over 400 ms, brought to the front so it covers
         * the list during the open transition.
         */
        private void showMaskView(){
                maskView.setAlpha(0F);
                maskView.setVisibility(View.VISIBLE);
                maskView.bringToFront();
                maskView.animate().setDuration(400).setInterpolator(animInterpolator).alpha(1F).start();

        }

        /**
         * Reverse of showMaskView: starts fully opaque and fades to transparent over 270 ms.
         */
        private void hideMaskView() {
                maskView.setVisibility(View.VISIBLE);
                maskView.setAlpha(1F);
                maskView.bringToFront();
                maskView.animate().setDuration(270).setInterpolator(animInterpolator).alpha(0F).start();
        }

        /**
         * Scrolls the list back to today and hides the button; fast repeated taps are ignored.
         */
        public final void onBackTodayClick(CustomFloatButton v) {
                if (!FastClickUtils.isFastClick()){
                        this.agendaFragment.reset();
                        this.backTodayButton.setVisibility(View.GONE);
                }
        }

        /**
         * The only place, besides the constructor, that writes multipleChoiceMode, so collapsing
         * the title bar is what enters or leaves multi-choice state. Collapsed shows only cancel
         * and select-all, drops the navigation icon and hides back-today. Expanded restores the up
         * icon from the action bar style, the stored title and all other items.
         */
        public final void setCollapsedTitleBar(boolean collapsed) {
                Logger2.debug(TAG,"multipleChoiceModeCollapseTitleBar() $collapse $isShaderChange");
                this.multipleChoiceMode = collapsed;
                this.mToolbar.setIsTitleCenterStyle(collapsed);
                if (collapsed) {
                        updateBackTodayVisibility(false);
                        this.mToolbar.setNavigationIcon(null);
                        this.mToolbar.getTitleView().setVisibility(View.VISIBLE);
                        this.mToolbar.getMenu().findItem(R.id.action_select_cancel).setVisible(true);
                        this.mToolbar.getMenu().findItem(R.id.action_select_all).setVisible(true);
                        setMenuItemsVisible(false, R.id.action_select_cancel, R.id.action_select_all);
                } else {
                        // Back-today visibility is restored from searchMode as set by
                        // setSimpleMode.
                        updateBackTodayVisibility(this.searchMode);
                        Drawable navigationIcon = obtainStyledAttributes(null, styleable.ActionBar, R.attr.actionBarStyle, 0).getDrawable(15);
                        this.mToolbar.setNavigationIcon(navigationIcon);
                        this.mToolbar.setTitle(this.title);
                        this.mToolbar.getTitleView().setVisibility(View.VISIBLE);
                        this.mToolbar.getMenu().findItem(R.id.action_select_cancel).setVisible(false);
                        this.mToolbar.getMenu().findItem(R.id.action_select_all).setVisible(false);
                        setMenuItemsVisible(true, R.id.action_select_cancel, R.id.action_select_all);
               }
        }

        /**
         * Nothing is set when listing all events; otherwise the calendar goes back under
         * "calendar" in a "bundle" extra with result code 1000.
         */
        private void putCalendarResult() {
                if (this.calendarEntity != null) {
                        Intent data = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("calendar", this.calendarEntity);
                        data.putExtra("bundle", bundle);
                        setResult(1000, data);
                }
        }

        /**
         * On system versions where isOplusVersionAtLeast37 is false, the back key first closes an
         * open search, then leaves multi-choice mode, consuming the key in either case; only when
         * neither was active does the default handling finish the screen.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (!VersionUtil.isOplusVersionAtLeast37() && keyCode == KeyEvent.KEYCODE_BACK && agendaFragment != null) {
                        if (closeAgendaFragment()){
                                return true;
                        }
                        boolean needReset = exitMultiChoiceIfActive();
                        if (needReset){
                                return true;
                        }
                }
                return super.onKeyDown(keyCode, event);
        }

        /**
         * Both menus inflate into the same menu, so the search, detail and edit-mode items coexist
         * and are toggled by setCollapsedTitleBar. The menu is kept because updateTitle and the
         * handler read it later.
         */
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                getMenuInflater().inflate(R.menu.all_agenda_menu, menu);
                getMenuInflater().inflate(R.menu.menu_edit_mode, menu);
                this.menu = menu;
                setupSearchView();
                setupMenuItems();
                updateTitle(this.menu);
                return true;
        }
        /**
         * The search bar is the action view of the search item; it does nothing if either is
         * missing. Its functional button leaves search, and each text change is passed to the
         * fragment's search.
         */
        private void setupSearchView(){
                MenuItem item = this.menu.findItem(R.id.searchView_single_icon);
                if (item != null) {
                        this.searchBar = (COUISearchBar) item.getActionView();
                        if (this.searchBar != null) {
                                this.searchBar.setAtBehindToolBar(this.toolbar, 48,
                                        this.menu.findItem(R.id.searchView_single_icon));
                                this.searchBar.setPaddingRelative(getResources().getDimensionPixelOffset(R.dimen.coui_search_view_padding_start_in_toolbar), 0, getResources().getDimensionPixelOffset(R.dimen.coui_search_view_padding_end_in_toolbar), 0);
                                this.searchBar.getFunctionalButton().setOnClickListener(
                                        new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                        onSearchClick(view);
                                                }
                                        }
                                );
                                this.searchBar.getSearchEditText().setHint(getString(R.string.search_title));
                                // The typed words list the page's events that match them.
                                TextViewBindings.bindTextChanged(this.searchBar.getSearchEditText(),
                                        new ClickCommand<>((ClickAction<String>) text -> agendaFragment.search(text)));
                        }
                }
        }

        /**
         * Cancel and select-all start hidden; the calendar detail item appears only when a
         * specific calendar is shown.
         */
        private void setupMenuItems() {
                final MenuItem actionCancel = toolbar.getMenu().findItem(R.id.action_select_cancel);
                final MenuItem actionSelectAll = toolbar.getMenu().findItem(R.id.action_select_all);
                actionCancel.setVisible(false);
                actionSelectAll.setVisible(false);
                toolbar.getMenu().findItem(R.id.calendar_detail).setVisible(calendarEntity != null);
                /* 取消按钮点击事件 */
                actionCancel.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                                if (agendaFragment != null){
                                        // Passing the fragment's isMultipleDeleting flag means a
                                        // tap while a delete is running passes true, which
                                        // setMultiChoiceMode ignores, so the mode is left only
                                        // when no delete is in progress.
                                        setMultiChoiceMode(agendaFragment.isMultipleDeleting);
                                }
                                return true;
                        }
                });
                /* 全选/全不选按钮点击事件 */
                actionSelectAll.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                                // Rate-limited so rapid taps do not toggle the selection back and
                                // forth.
                                if (CalendarUtils2.checkClickInterval()){
                                        refreshFragment();
                                }
                                return true;
                        }
                });
        }

        /**
         * Search mode 1 in the fragment means a search is open; both the activity and the fragment
         * leave it, and true tells the caller the back action was consumed.
         */
        private boolean closeAgendaFragment(){
                if (agendaFragment != null && agendaFragment.getSearchMode() == 1){
                        exitSearchMode();
                        agendaFragment.exitSearchMode();
                        return true;
                }
                return false;
        }

        private void refreshFragment(){
                if (agendaFragment != null){
                        agendaFragment.toggleSelectAll();
                }
        }

        /**
         * While search is active every item, including up, is swallowed, and so are fast repeated
         * clicks.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                if (this.searchActive) {
                        return true;
                }
                if (FastClickUtils.isFastClick()) {
                        return true;
                }

                // Opening search clears old text, shows the bar in the toolbar and forces state 1
                // without animation if needed. setSimpleMode(false) clears searchMode and hides
                // back-today, and setSearchMode(true) marks search active before the finish
                // callback is registered.
                if (item.getItemId() == R.id.searchView_single_icon) {
                        if (this.searchBar != null) {
                                this.searchBar.getSearchEditText().setText("");
                                this.searchBar.showInToolBar();
                                if (this.searchBar.getSearchState() != 1) {
                                        this.searchBar.changeStateImmediately(1);
                                }
                                agendaFragment.setSearchMode(1);
                                setSimpleMode(false);
                                setSearchMode(true);
                                setCreateEventVisible2(false);
                                ActivityFinishManager.getInstance().register(this,lambdaHolder);
                        }

                }
                else if (item.getItemId() == R.id.calendar_detail) {
                        // The detail page returns what it did to the calendar (request 1 below).
                        startActivityForResult(new Intent(this, CalendarDetailActivity.class)
                                .putExtra("calendar", (Parcelable) calendarEntity), 1);
                }
                else {
                        // Any other item, such as home/up, returns the calendar result and closes
                        // the screen.
                        putCalendarResult();
                        finish();
                }
                return false;
        }



        /**
         * Pending button animations are cancelled before leaving. beginTime drops milliseconds:
         * 1700000123456 becomes 1700000123000. The flag set at the end makes onResume fade the
         * mask away on return.
         */
        public final void startCreateEvent() {
                this.createEventButton.animate().cancel();
                Intent intent = new Intent(this, CreateEventOrTaskActivity.class);
                intent.setAction("local.intent.action.event.INSERT");
                long beginTime = (System.currentTimeMillis() / 1000) * 1000;
                intent.putExtra("beginTime", beginTime);
                intent.putExtra("offSetTime", true);
                intent.putExtra("createAgendaSource", getCreateSource());
                intent.putExtra("ownerCalendar", (Parcelable) calendarEntity);
                intent.putExtra("enter_page_by_click", true);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_push_up_enter,
                        R.anim.activity_stay);
                this.returningFromCreate = true;
        }

        /**
         * Reports 3 when listing all events or when the calendar id is 0, otherwise 4.
         */
        public final int getCreateSource() {
                if (this.calendarEntity == null || this.calendarEntity.getId() == 0) {
                        return 3;
                }
                return 4;
        }

        /**
         * Despite the name, this writes searchMode, the value updateBackTodayVisibility uses when
         * the title bar expands.
         */
        public void setSimpleMode(boolean isSimpleMode) {
                this.searchMode = isSimpleMode;
                updateBackTodayVisibility(isSimpleMode);
        }

        /**
         * The button shows only when the argument is true and neither search nor multi-choice is
         * active; for example true with searchActive true still hides it.
         */
        public final void updateBackTodayVisibility(boolean simpleMode) {
                if (!simpleMode || searchActive || multipleChoiceMode) {
                        backTodayButton.setVisibility(View.GONE);
                } else {
                        backTodayButton.setVisibility(View.VISIBLE);
                }
        }

        /**
         * Undoes what the search option set up: create button per isAddButtonEnabled, bar hidden,
         * text cleared, fragment search UI closed and mode 0, then the finish callback
         * unregistered.
         */
        public void exitSearchMode() {
                // 显示创建按钮
                setCreateEventVisible2(isAddButtonEnabled());
                setSearchMode(false);
                searchBar.getSearchEditText().setText("");
                agendaFragment.closeSearchUi();
                agendaFragment.setSearchMode(0);
                ActivityFinishManager.getInstance().unregister(this,lambdaHolder);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Only request 1, the calendar detail page, is handled, and only on RESULT_OK with
                // data.
                if (resultCode == RESULT_OK && data != null) {
                        switch (requestCode){
                                case 1:
                                        try {
                                                int operateType = IntentExtras.getIntExtra(data, "operate_type", 0);
                                                // After a delete, for an account of type 3 the
                                                // calendar's subscribe URL is posted on the bus, and
                                                // the screen finishes. finish does not return early,
                                                // so the entity and title below are still updated;
                                                // any exception here is logged and ignored.
                                                if (operateType == CalendarConstants.OperateType.DELETE) {
                                                        if (AccountProvider.getInstance().getCurrentAccount().getType() == 3) {
                                                                LiveDataBus.Companion
                                                                        .get()
                                                                        .with("tag_delete_url_calendar",
                                                                                String.class).postValue(
                                                                                this.calendarEntity.getSubscribeUrl());
                                                        }
                                                        finish();
                                                }
                                                calendarEntity = data.getParcelableExtra("calendar");
                                                updateTitle(menu);
                                        } catch (Exception e) {
                                                Logger2.error(TAG,"onActivityResult error",e);
                                        }
                                        break;
                                default:
                                        break;
                        }
                }
        }



        /**
         * With a non-null intent the calendar comes from its "all_agenda" extra, which may be null
         * for the all-events view. reload true always builds a new fragment; reload false reuses
         * one the fragment manager restored into content_view and only creates a fragment when
         * none exists.
         */
        public final void loadCalendar(Intent intent, boolean reload) {
                if (intent != null) {
                        calendarEntity = (CalendarEntity) IntentExtras.getParcelableExtra(intent,"all_agenda");
                }
                if (reload) {
                        Logger2.debug(TAG,"forceReload");
                        updateTitle(menu);
                        this.setupFragment();
                } else {
                        Logger2.debug(TAG,"NOT forceReload");
                        this.agendaFragment =
                                (EventFragment)
                                        getSupportFragmentManager().findFragmentById(R.id.content_view);
                        if (agendaFragment == null){
                                this.setupFragment();
                        }
                }
        }

        /**
         * -1 marks that no start time was passed.
         */
        public final void readStartTime(Intent intent) {
                this.eventStartTime = IntentExtras.getLongExtra(intent,"event_start_time",-1L);
        }

        /**
         * Posted with half of CommonUtils.postDelay so the app bar has been measured before its
         * height is read.
         */
        @Override
        public void setFrameMarginTop() {
                if (this.contentView == null) {
                        return;
                }
                contentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                adjustTopMargin();
                        }
                }, CommonUtils.postDelay / 2);
        }

        /**
         * Pushes the list below the app bar by setting its top margin to the bar's measured
         * height.
         */
        public final void adjustTopMargin() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                layoutParams.topMargin = findViewById(R.id.appbar).getMeasuredHeight();
                contentView.setLayoutParams(layoutParams);
        }

        /**
         * The add icon depends on whether the new width counts as a small screen.
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                createEventButton.setMainFabDrawable(CalendarNavigation.getAddButtonIcon(COUIResponsiveUtils.isSmallScreenDp(newConfig.screenWidthDp)));
        }

        public final void onSearchClick(View view) {
                exitSearchMode();
        }

        /**
         * For a specific calendar, the create button needs access level 500 or more and
         * isAddButtonEnabled, and stays hidden in multi-choice; the title comes from the account
         * and display name, with the work flag only for non-personal data on the work version. The
         * toolbar title is applied only outside multi-choice; otherwise it waits in title for
         * setCollapsedTitleBar(false).
         */
        public final void updateTitle(Menu menu){
                if (calendarEntity != null) {
                        Logger2.debug(TAG,"mCalendarEntity is not null, view all agendas belong to the specific calendar");
                        Integer accessLevel = calendarEntity.getCalendarAccessLevel();
                        boolean resetCountOption = accessLevel != null && accessLevel >= 500;
                        boolean visible = false;
                        if(resetCountOption){
                                boolean isAddButtonEnabled = isAddButtonEnabled();
                                visible = isAddButtonEnabled;
                        }
                        setCreateEventVisible2(!multipleChoiceMode && visible);
                        title = CalendarUtils.getCalendarTitle(this,
                                calendarEntity.getAccountName(), calendarEntity.getAccountType(),
                                calendarEntity.getCalendarDisplayName(),
                                CalendarPreferences.Companion.getInstance().isWorkVersion()
                                        && !calendarEntity.isPersonalProfileData(), false);
                } else {
                        Logger2.debug(TAG,"mCalendarEntity is null, view all agenda");
                        title = getString(R.string.all_agenda);
                }

                if (agendaFragment != null && !agendaFragment.isMultipleChoiceMode()){
                        toolbar.setTitle(title);
                }
        }

        /**
         * Null counts as false; any non-zero value, including -1, counts as true.
         */
        public final boolean isPositive(Integer value) {
                if (value == null) {
                        return false;
                }
                return value.intValue() != 0;
        }

        /**
         * Enabled only for an Exchange calendar the user can write (access level 500 or more) that
         * is not personal-profile data and is not birthday, service, shared-without-owner,
         * subscribed or special. Example: level 700, Exchange account, isOwner 1 and isShare 1
         * gives true; the same calendar with level 400, or with isOwner 0 and isShare 1, gives
         * false.
         */
        public boolean isAddButtonEnabled() {
                if (this.calendarEntity == null) {
                        Logger2.warn(TAG,"mCalendarEntity is null !");
                        return false;
                }
                boolean enabled = false;
                if (this.calendarEntity.getCalendarAccessLevel() == null || this.calendarEntity.getCalendarAccessLevel().intValue() < 500 || this.calendarEntity.isPersonalProfileData()) {
                        return false;
                }
                boolean localBirthdayCalendar =
                        OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(
                                this.calendarEntity.getAccountName(),
                                this.calendarEntity.getAccountType()
                        );
                boolean localServiceCalendar =
                        OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(
                                this.calendarEntity.getAccountName(),
                                this.calendarEntity.getAccountType()
                        );
                boolean isSharedCalendar =
                        (!isPositive(this.calendarEntity.getIsOwner())) && isPositive(this.calendarEntity.getIsShare());
                boolean isSubscribe = (isPositive(this.calendarEntity.getIsSubscribe()))
                        || "com.oplus.calendar.subscription".equals(this.calendarEntity.getAccountType());
                boolean isSpecialAccount = CalendarUtils.isSpecialAccount(this.calendarEntity.getAccountName(),this.calendarEntity.getAccountType());
                Logger2.debug(TAG, String.format(
                        "localBirthdayCalendar:%s, localServiceCalendar:%s, isSharedCalendar:%s, isSubscribe:%s",
                        localBirthdayCalendar, localServiceCalendar, isSharedCalendar, isSubscribe
                ));
                boolean needHide =
                        localBirthdayCalendar || localServiceCalendar || isSharedCalendar || isSubscribe || isSpecialAccount;
                boolean isExchange =
                        CalendarUtils.isExchangeAccount(this.calendarEntity.getAccountName(), this.calendarEntity.getAccountType())
                                || CalendarUtils.isExchangeAccountType(this.calendarEntity.getAccountType());
                Logger2.debug(TAG, "getAddBtnState() exchange=" + isExchange);
                if (!needHide && isExchange) {
                        enabled = true;
                }
                return enabled;
        }

        /**
         * Receives messages from the content observer and date changes; onMessage gets the
         * activity as a parameter.
         */
        public static class MessageHandler extends WeakHandler<AllEventActivity> {
                public MessageHandler(AllEventActivity activity) {
                        super(activity);
                }

                /**
                 * Rebuilds the title and create button for the calendar currently held by the
                 * activity.
                 */
                public static void refreshTitle(AllEventActivity activity) {
                        activity.updateTitle(activity.menu);
                }

                /**
                 * Exchange 日历在数据库中重新查询后刷新标题
                 */
                public static void reloadCalendar(AllEventActivity activity) {
                        // Runs on a pool thread, so the database query stays off the main thread;
                        // the new entity is stored here, but the title is refreshed on the UI
                        // thread. A null result keeps the old entity.
                        if (CalendarUtils.isExchangeAccountType(activity.calendarEntity.getAccountType())) {
                                CalendarEntity entity = CalendarDao.getInstance(CustomBaseApplication.getAppContext())
                                        .queryCalendarById(activity.calendarEntity.getId(),
                                                !DataBaseMergeUtil.isCalendarProviderMergeVerison(activity));
                                if (entity != null) {
                                        activity.calendarEntity = entity;
                                        activity.runOnUiThread(() -> refreshTitle(activity));
                                }
                        }
                }

                @Override
                public void onMessage(Message message, AllEventActivity activity) {
                        if (message == null) {
                                super.handleMessage(null);
                                return;
                        }
                        if (message.what == 0) {
                                EventFragment fragment = activity.agendaFragment;
                                if (fragment != null) {
                                        fragment.refresh();
                                }
                                if (activity.calendarEntity != null) {
                                        DefaultPoolExecutor.getInstance().execute(() -> reloadCalendar(activity));
                                }
                        }
                }
        }
}
