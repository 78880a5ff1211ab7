/*
 * Provides the shared base for the calendar's data-bound screens, on top of the MVVM base
 * activity. onCreate sets up the theme overlay, the UI delegate and the screen-state monitor. It
 * then checks calendar permission: unless the screen is one of three exempt activities, a missing
 * permission relaunches the main screen and finishes this one. setContentView finds the root view
 * and calls onSetContentView, which binds the toolbar, app bar, content and divider views and
 * applies backgrounds, padding, margins and navigation-bar insets. onConfigurationChanged
 * reapplies these, since most of them depend on whether the window is in floating ("flexible")
 * mode. The view model drives navigation, finishing and dialogs through LiveData events observed
 * in registorUIChangeLiveDataCallBack. Permission results toggle a tagged no-permission dialog and
 * broadcast a widget refresh.
 */
package com.coloros.calendar.mvvmbase.base;

import me.goldze.mvvmhabit.base.AppManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import callback.ActivityFinishCallback;
import lifecycle.ActivityFinishManager;
import config.ConfigItem;
import app.consent.PermissionHelper;
import log.Logger2;
import permissiondialog.NoPermissionDialogFragment;
import app.screen.ScreenStateListener;
import app.screen.ScreenStateMonitor;
import calendar.settings.CalendarPreferences;
import app.system.PermissionUtils;
import app.system.StatusBarUtils;
import theme.ThemeFeatures;
import app.util.ColorUtils;
import app.util.StatusBarClickMonitor;
import app.util.VersionUtil;

import com.android.calendar.AccountUpdateReceiver;
import com.android.calendar.AllInOneActivity;
import com.android.calendar.GeneralPreferences;
import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.event.CreateEventOrTaskActivity;
import com.android.calendar.oppo.utils.EventHelper;
import com.android.calendar.oppo.utils.ScrollAnimationHelper;
import com.android.calendar.ui.schedulecard.ScheduleCardActivity;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.app.event.eventinfo.mini.EventContinueManager;
import com.coloros.calendar.foundation.utillib.extension.ActivityExtKt;
import com.coloros.calendar.foundation.utillib.extension.ViewExtendKt;
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;
import com.coloros.calendar.push.PushAbilityHelper;
import com.coloros.calendar.utils.ActivityExtentionKt;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.CommonUtils;
import com.coloros.calendar.utils.ResourcesUtils;
import com.coloros.calendar.utils.NavigateUtils;
import com.coloros.calendar.utils.ViewPaddingUtils;
import com.coloros.calendar.utils.uiconfig.UIConfigMonitor;
import com.coloros.calendar.widget.CommonDialogView;
import com.coloros.support.ActivityConfig;
import com.coloros.support.ActivityDelegate;
import com.coloros.support.BaseActivityFinishListener;
import com.coloros.support.FlexibleWrapperWindowManager;
import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * V is the layout binding and VM the view model; initViewModel reads VM back from the generic
 * superclass at runtime, so a concrete screen must supply real type arguments when it extends this
 * class.
 */
public abstract class OBaseActivity<V extends ViewDataBinding, VM extends OBaseViewModel> extends BaseActivity<V, VM>
        implements ActivityConfig, PermissionHelper.PermissionListener,
        UIConfigMonitor.UIConfigListener, StatusBarClickMonitor.StatusBarClickListener, ScreenStateListener {

    /**
     * Action sent by sendBroadcastRefreshWidget; the intent is limited to this app's own package.
     */
    public static final String ACTION_EVENTS_REFRESH = "com.oplus.calendar.widget.events.refresh";
    private static final String TAG = "OBaseActivity";

    /**
     * Static entry point so the anonymous ResultReceiver in onTouchEvent can reach the private
     * finishAllFlexibleActivity on this activity.
     */
    public static void finishAllFlexibleActivities(OBaseActivity oBaseActivity) {
        oBaseActivity.finishAllFlexibleActivity();
    }

    /**
     * Rewrites the insets seen by the content view so their system window part equals the system
     * bars only, then runs the default inset handling with that copy. The other inset types are
     * carried over unchanged by the builder.
     */
    private void applyWindowInsets() {
        View containerView = findViewById(android.R.id.content);
        if (containerView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(containerView, (v, insets) -> {
                Insets barsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                return ViewCompat.onApplyWindowInsets(v, new WindowInsetsCompat.Builder(insets)
                        .setSystemWindowInsets(barsInsets)
                        .build());
            });
        }
    }

    /**
     * Static so any window can be passed; a null window is ignored, and nothing changes below API
     * 30 (R).
     */
    public static void enableLayoutInDisplayCutoutModeToAlways(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            window.getAttributes().layoutInDisplayCutoutMode = 3;
        }
    }

    /**
     * Walks the app-wide activity stack and finishes every activity whose configuration reports
     * flexible mode, this one included when it qualifies. It removes each one through the
     * iterator, which is what allows the stack to change during the loop; a plain for-each loop
     * would throw ConcurrentModificationException.
     */
    private void finishAllFlexibleActivity() {
        Iterator<Activity> iterator = AppManager.getActivityStack().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (FlexibleWrapperWindowManager.isFlexibleActivity(activity.getResources().getConfiguration())) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    private void goHome() {
        Intent intent = new Intent(this, AllInOneActivity.class);
        // NEW_TASK with CLEAR_TASK wipes the current task, so the main activity starts as its only
        // root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Treats the stored sync flag as one-shot. It is reset to false before
     * setSubscribeAndSyncState runs, so only the first creation after the flag was set applies the
     * subscription state.
     */
    private void handleParam() {
        if (CalendarPreferences.instance.getSyncDataState()) {
            CalendarPreferences.instance.setSyncDataState(false);
            setSubscribeAndSyncState();
        }
    }

    /**
     * The divider stays visible unless the theme turns dividers off; a layout without a
     * divider_line view is skipped.
     */
    private void hideDivider() {
        if (!ThemeFeatures.isDividerShown()) {
            View divider = this.mDivider;
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
    }

    // True when the touch lies outside the window plus the touch slop.
    private boolean isOutOfBounds(Context context, MotionEvent motionEvent) {
        // Example: slop 16 and decor width 1000 give x = -10 and x = 1010 as inside, while x = -17
        // and x = 1017 are outside.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int scaledWindowTouchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        int negativeSlop = -scaledWindowTouchSlop;
        return x < negativeSlop || y < negativeSlop || x > decorView.getWidth() + scaledWindowTouchSlop
                || y > decorView.getHeight() + scaledWindowTouchSlop;
    }

    /**
     * The receiver object is kept in a field so onDestroy can unregister the same instance; each
     * onCreate registers a fresh one.
     */
    private void registerCommonBroadcast() {
        this.mAccountUpdateReceiver = new AccountUpdateReceiver();
        IntentFilter filter = new IntentFilter("android.accounts.LOGIN_ACCOUNTS_CHANGED");
        registerReceiver(this.mAccountUpdateReceiver, filter, 2);
    }

    /**
     * Makes the toolbar transparent only when three things hold: the toolbar exists, the theme has
     * no toolbar background, and applyCommonBg allows common backgrounds.
     */
    private void setBackgroundResource() {
        if (this.mToolbar != null && !ThemeFeatures.hasToolbarBackground(CustomBaseApplication.getAppContext())
                && applyCommonBg()) {
            this.mToolbar.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * Expects registerCommonBroadcast to have run in onCreate, since it unregisters the receiver
     * stored there.
     */
    private void unRegisterCommonBroadcast() {
        unregisterReceiver(this.mAccountUpdateReceiver);
    }

    /**
     * Only ever turns finish-on-touch-outside off, and only in floating mode when customFinish is
     * true. This leaves outside taps to onTouchEvent, which first hides the keyboard. Nothing here
     * turns the setting back on after leaving floating mode.
     */
    private void updatesFinishOnTouchOutside() {
        boolean isSuitable = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getResources().getConfiguration());
        if (customFinish() && isSuitable) {
            setFinishOnTouchOutside(false);
        }
    }

    /**
     * Creates the list on first use. Adding the same listener twice makes finish call it twice;
     * finish also drops the list afterwards, so listeners must be added again for each finish.
     */
    public void addFinishListener(BaseActivityFinishListener baseActivityFinishListener) {
        if (this.mFinishListeners == null) {
            this.mFinishListeners = new ArrayList();
        }
        this.mFinishListeners.add(baseActivityFinishListener);
    }

    /**
     * Runs the same three steps as onGuaranteed: the subclass load hook, removal of the
     * no-permission dialog, and a widget refresh.
     */
    @Override
    public void alreadyGuaranteed() {
        onAcceptedLoadData();
        hideNoPermissionDialog();
        sendBroadcastRefreshWidget();
    }

    /**
     * Hook: returning false skips both the transparent toolbar in setBackgroundResource and every
     * background change in setActivityBackground.
     */
    public boolean applyCommonBg() {
        return true;
    }

    /**
     * Acts only when the theme uses an immersive status bar and the root view is a
     * CoordinatorLayout, since only that layout draws a status bar background.
     */
    public void applyImmerseTheme() {
        if (this.mRootView != null && ThemeFeatures.isImmersiveStatusBar()) {
            ViewGroup rootView = this.mRootView;
            if (rootView instanceof CoordinatorLayout) {
                ((CoordinatorLayout) rootView).setStatusBarBackgroundResource(R.drawable.calendar_statusbar_bg);
            }
        }
    }

    /**
     * Hook run from onStatusBarClicked; it is reached only when needBackToTop returned true during
     * onCreate, because that is when the click monitor is created.
     */
    public void backToTop() {
    }

    /**
     * A null or empty array counts as granted. Otherwise the loop returns false at the first
     * missing permission; for example, with a camera permission granted and a contacts permission
     * missing, it stops at the second one.
     */
    public boolean checkHasPermission(String... strArr) {
        if (strArr != null && strArr.length > 0) {
            for (String permission : strArr) {
                if (!PermissionUtils.hasPermission(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true as soon as one view contains the touch, and false for a null or empty array.
     * The bounds are strict: a view at window position (100, 200) with size 50 × 40 accepts 100 <
     * x < 150 and 200 < y < 240, so a touch exactly on an edge misses. The touch coordinates must
     * be window-relative to match getLocationInWindow.
     */
    public boolean checkInViews(MotionEvent motionEvent, View... viewArr) {
        if (viewArr == null) {
            return false;
        }
        boolean z = false;
        for (View view : viewArr) {
            int[] iArr = {0, 0};
            view.getLocationInWindow(iArr);
            int i = iArr[0];
            int i2 = iArr[1];
            int height = view.getHeight() + i2;
            int width = view.getWidth() + i;
            z = motionEvent.getX() > ((float) i) && motionEvent.getX() < ((float) width) &&
                    motionEvent.getY() > ((float) i2) && motionEvent.getY() < ((float) height);
            if (z) {
                break;
            }
        }
        return z;
    }

    /**
     * The result goes through getResources().getColor in onCreate and onSetContentView, so an
     * override must return a color resource id.
     */
    public int getNavigationBackgroundRes() {
        return ColorUtils.getCardBackgroundColor();
    }

    /**
     * Used by setActivityBackground as the background for the root, app bar and toolbar when the
     * window is not floating.
     */
    public int getToolbarBackgroundRes() {
        return ColorUtils.getCardBackgroundColorRes();
    }

    /**
     * Creates the helper lazily, with this activity as both host and listener. Results come back
     * through the forwarding in onRequestPermissionsResult and then the PermissionListener
     * callbacks in this class. Before the first call here, no result is forwarded.
     */
    public boolean checkPermissionAndCallback(String... strArr) {
        if (this.mPermissionHelper == null) {
            this.mPermissionHelper = new PermissionHelper(this, this);
        }
        return this.mPermissionHelper.requestPermissions(strArr);
    }

    /**
     * Hook: when true and the window is floating, outside taps are handled by onTouchEvent rather
     * than by the system's finish-on-touch-outside.
     */
    public boolean customFinish() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // On the down event, the keyboard is hidden when the focused view is an EditText and the
        // touch falls outside it. The event still goes on to super, so hiding the keyboard never
        // consumes the touch.
        if (isNeedHideKeyBoard(motionEvent) && motionEvent.getAction() == 0) {
            View currentFocus = getCurrentFocus();
            if (isShouldHideKeyboard(currentFocus, motionEvent)) {
                CommonUtils.hideSoftKeyboard(currentFocus, null);
            }
        }
        // On the up event, raw screen coordinates are stored so getActionUpPoint can report where
        // the last gesture ended.
        if (motionEvent.getAction() == 1) {
            this.point = new Pair<>(motionEvent.getRawX(), motionEvent.getRawY());
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Does nothing below Oplus version 37 or with a null callback. Otherwise the callback is
     * stored in either case, so onDestroy can later unregister the same instance.
     */
    public void enableRootViewBackAnim(boolean z, ActivityFinishCallback activityFinishCallback) {
        if (!VersionUtil.isOplusVersionAtLeast37() || activityFinishCallback == null) {
            return;
        }
        this.mOnBackInvokedCallback = activityFinishCallback;
        if (z) {
            ActivityFinishManager.getInstance().register(this, this.mOnBackInvokedCallback);
        } else {
            ActivityFinishManager.getInstance().unregister(this, this.mOnBackInvokedCallback);
        }
    }

    @Override
    public void finish() {
        // Listeners run before super.finish. The list is then cleared and set to null, so a second
        // finish call notifies no one.
        List<BaseActivityFinishListener> list = this.mFinishListeners;
        if (list != null) {
            for (BaseActivityFinishListener baseActivityFinishListener : list) {
                baseActivityFinishListener.onFinish();
            }
            this.mFinishListeners.clear();
            this.mFinishListeners = null;
        }
        super.finish();
        // The pull-down exit wins over the night-mode slide. In day mode without mHasExitAnim, no
        // transition is overridden.
        if (this.mHasExitAnim) {
            overridePendingTransition(0, R.anim.activity_pull_down_exit);
        } else if (ResourcesUtils.isNightMode()) {
            overridePendingTransition(R.anim.coui_close_slide_enter_noalpha, R.anim.coui_close_slide_exit_noalpha_calendar);
        }
        EventContinueManager.INSTANCE.continueOnFinish(this, getIntent());
        VM vm = this.viewModel;
        // A pushBackPage of -1 means no push destination; any other value sends the user to that
        // main tab, with the view model's pushTitle.
        if (vm == null || ((OBaseViewModel) vm).pushBackPage == -1) {
            return;
        }
        PushAbilityHelper.INSTANCE.jumpToMainTab(this, ((OBaseViewModel) this.viewModel).pushBackPage,
                ((OBaseViewModel) this.viewModel).pushTitle);
    }

    /**
     * Null until the first up event has passed through dispatchTouchEvent.
     */
    public Pair<Float, Float> getActionUpPoint() {
        return this.point;
    }

    public V getBinding() {
        return (V) this.binding;
    }

    /**
     * Id that setContentView uses to find mRootView; override it when a layout's root uses another
     * id, or every root-view step is skipped.
     */
    public int getRootLayoutId() {
        return R.id.root_view;
    }

    @Override
    public int getStatusType() {
        return 1;
    }

    /**
     * mActivityDelegate is created in onCreate, so this works only after onCreate has started.
     */
    @Override
    public UIConfigMonitor getUIConfigMonitor() {
        return this.mActivityDelegate.getUiConfigMonitor();
    }

    public OBaseViewModel getViewModel() {
        return (OBaseViewModel) this.viewModel;
    }

    /**
     * Finds the dialog by the same tag that showNoPermissionDialog uses. It removes it with a fade
     * exit and commits allowing state loss, so removal after the state is saved does not throw.
     */
    public void hideNoPermissionDialog() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag("NoPermissionDialog");
        if (fragment != null) {
            supportFragmentManager.beginTransaction().setCustomAnimations(0, R.anim.fade_exit).remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Works only on the content view's first child. Screens other than the main one get horizontal
     * padding from ViewPaddingUtils on tablets and unfolded screens when not floating. Every other
     * case gets zero horizontal padding and keeps the child's top and bottom padding. Any
     * exception is logged instead of thrown, so a missing or unusual layout does not crash the
     * screen.
     */
    public void initContentPadding() {
        try {
            ViewGroup viewGroup = this.mContentView;
            if (viewGroup != null && viewGroup.getChildCount() > 0) {
                View childAt = this.mContentView.getChildAt(0);
                boolean isSuitable = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getResources().getConfiguration());
                if ((!(this instanceof AllInOneActivity) &&
                        (com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils.isTablet() || com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils.isScreenRealUnfold(this)))
                        && !isSuitable) {
                    ViewPaddingUtils.setHorizontalPadding(childAt, 1, false);
                } else {
                    childAt.setPadding(0, childAt.getPaddingTop(), 0, childAt.getPaddingBottom());
                }

            }
        } catch (Exception e) {
            Logger2.error(TAG, "initContentPadding exception:" + e);
        }
    }

    /**
     * Hands the launch intent to the view model; it needs viewModel to be already created.
     */
    @Override
    public void initData() {
        ((OBaseViewModel) this.viewModel).initIntentData(getIntent());
    }

    @Override
    public int initVariableId() {
        return 25;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Hook: returning false turns off the keyboard hiding in dispatchTouchEvent for this screen.
     */
    public boolean isNeedHideKeyBoard(MotionEvent motionEvent) {
        return true;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is on or beyond its
     * edges. This is the reverse of the strict test in checkInViews: for a field at x 100..300, a
     * touch at x = 100 counts as outside and hides the keyboard.
     */
    public boolean isShouldHideKeyboard(View view, MotionEvent motionEvent) {
        if (view == null) {
            return false;
        }
        if (!(view instanceof EditText)) {
            return false;
        }
        int[] iArr = {0, 0};
        view.getLocationInWindow(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        int height = view.getHeight() + i2;
        int width = view.getWidth() + i;
        return motionEvent.getX() <= ((float) i) || motionEvent.getX() >= ((float) width) ||
                motionEvent.getY() <= ((float) i2) || motionEvent.getY() >= ((float) height);
    }

    @Override
    public boolean isShowMenuDescription() {
        return true;
    }

    @Override
    public boolean isTitleNeedUpdate() {
        return true;
    }

    /**
     * Hook: returning true creates the status bar click monitor in onCreate, so status bar taps
     * reach backToTop.
     */
    public boolean needBackToTop() {
        return false;
    }

    /**
     * Hook checked by setContentViewTopMargin; false keeps the content view's top padding and
     * visibility untouched.
     */
    public boolean needSetTopMargin() {
        return true;
    }

    /**
     * Hook: with false, no navigation-bar padding is applied in onCreate or in onSetContentView.
     */
    public boolean needTransparentNavigation() {
        return true;
    }

    /**
     * Hook run when permissions are granted, before the no-permission dialog is removed.
     */
    public void onAcceptedLoadData() {
    }

    /**
     * Reapplies everything that depends on window size or floating mode: content padding,
     * navigation-bar light mode, delegate and screen-monitor state, status-bar placeholder height,
     * frame margin, finish-on-touch-outside, the space view with the compact toolbar, and
     * backgrounds.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        initContentPadding();
        ActivityExtKt.updateNavigationBarLightMode(this);
        this.mActivityDelegate.onConfigurationChanged(configuration);
        this.mUiSizeChangeHandle.onConfigurationChanged(configuration);
        StatusBarUtils.setStatusBarPlaceholderHeight(getBaseContext(), findViewById(R.id.v_space));
        setFrameMarginTop();
        updatesFinishOnTouchOutside();
        updatesSpace();
        setActivityBackground();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Turns off the home-as-up arrow before anything else; setupActionBarTitle turns it back
        // on where a screen needs it.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // The theme overlay, delegate, screen monitor, app configuration and components are all
        // set up before super.onCreate. The delegate is registered for UI configuration changes
        // with this activity as the listener.
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
        this.mActivityDelegate = new ActivityDelegate(this);
        this.mUiSizeChangeHandle = new ScreenStateMonitor(this);
        this.mActivityDelegate.registerUIConfigChange(this, this);
        ((OPlusCalendarApplication) OPlusCalendarApplication.getApplicationInstance()).initExportConfig();
        OPlusCalendarApplication.initAllComponents(getApplicationContext());
        CalendarPreferences.Companion.initTimeZoneChangedLastValue();
        super.onCreate(bundle);
        enableLayoutInDisplayCutoutModeToAlways(getWindow());
        // Without calendar permission, only the main, create-event and schedule-card screens
        // continue normally; any other screen returns to the main screen and finishes. The rest of
        // onCreate still runs in both cases. mActivity, used as the host by the dialogs the view
        // model opens, is set only in the allowed branch.
        if (PermissionUtils.hasCalendarPermission() || (this instanceof AllInOneActivity) ||
                (this instanceof CreateEventOrTaskActivity) || (this instanceof ScheduleCardActivity)) {
            this.mActivity = this;
            StatusBarUtils.applyDefaultNavigationBar(this);
            this.mActivityDelegate.onCreate(getDelegate());
            // mCallActionBarSelf lets a subclass that sets up its own action bar skip the
            // setActionBar hook.
            if (!this.mCallActionBarSelf) {
                setActionBar();
            }
        } else {
            startApplication();
        }
        setViewStatus();
        // Applies navigation-bar padding on Android R and later, using the colour from
        // getNavigationBackgroundRes. The same call also runs in onSetContentView.
        if (VersionUtil.isAndroidROrLater() && this.mRootView != null && needTransparentNavigation()) {
            ActivityExtKt.applyNavigationBarPadding(this, getResources().getColor(getNavigationBackgroundRes()), false, removeFitSystemWindowsViews());
        }
        handleParam();
        // The birthday check runs on the shared thread pool, away from the main thread.
        DefaultPoolExecutor.getInstance().execute(this::showBirthdayEvents);
        registerCommonBroadcast();
        // The monitor is resumed and paused in onResume and onPause; when it was not created,
        // those calls are skipped.
        if (needBackToTop()) {
            this.mStatusBarResponse = new StatusBarClickMonitor(this);
            this.mStatusBarResponse.setListener(this);
        }
        updatesFinishOnTouchOutside();
        updatesSpace();
        ActivityExtKt.updateNavigationBarLightMode(this);
        // Sets the toolbar title colour only when onSetContentView found a toolbar.
        COUIToolbar cOUIToolbar = this.mToolbar;
        if (cOUIToolbar != null) {
            this.mToolbar.setTitleTextColor(getResources().getColor(R.color.calendar_toolbar_text_color));
        }
    }

    /**
     * Unregisters the receiver from onCreate, and the back-animation callback if
     * enableRootViewBackAnim stored one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterCommonBroadcast();
        ActivityFinishCallback activityFinishCallback = this.mOnBackInvokedCallback;
        if (activityFinishCallback != null) {
            enableRootViewBackAnim(false, activityFinishCallback);
        }
    }

    /**
     * Hook used by onSetContentView to fill mActionBar after the toolbar is installed as the
     * support action bar.
     */
    public ActionBar onGetActionBar() {
        return getSupportActionBar();
    }

    @Override
    public void onGuaranteed() {
        onAcceptedLoadData();
        hideNoPermissionDialog();
        sendBroadcastRefreshWidget();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The delegate sees the item first; the handled flag comes from super, not from the
        // delegate.
        this.mActivityDelegate.onOptionsItemSelected(menuItem);
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatusBarClickMonitor statusBarClickMonitor = this.mStatusBarResponse;
        if (statusBarClickMonitor != null) {
            statusBarClickMonitor.pause();
        }
    }

    /**
     * A refusal shows the no-permission dialog; onRefusedAndAsked below only refreshes the
     * widgets. The dialog itself appears only while calendar permission is still missing.
     */
    @Override
    public void onRefused(List<String> list) {
        showNoPermissionDialog();
        sendBroadcastRefreshWidget();

    }

    @Override
    public void onRefusedAndAsked() {
        sendBroadcastRefreshWidget();
    }

    @Override
    public void onRefusedAndNeverAsked(List<String> list) {
        showNoPermissionDialog();
        sendBroadcastRefreshWidget();

    }

    /**
     * Forwards the result only when checkPermissionAndCallback has already created the helper.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        PermissionHelper permissionHelper = this.mPermissionHelper;
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(i, strArr, iArr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarClickMonitor statusBarClickMonitor = this.mStatusBarResponse;
        if (statusBarClickMonitor != null) {
            statusBarClickMonitor.resume();
        }
    }

    /**
     * Binds the shared views by id; an id missing from the layout leaves that field null.
     * Backgrounds, top margin, immersive status bar and divider are applied only after all lookups
     * and after the toolbar becomes the support action bar.
     */
    public void onSetContentView() {
        this.mContentView = findViewById(R.id.content_view);
        this.mAppBarLayout = findViewById(R.id.appBarLayout);
        this.mDivider = findViewById(R.id.divider_line);
        this.mToolbar = findViewById(R.id.toolbar);
        this.mAppbar = findViewById(R.id.appbar);
        setSupportActionBar(this.mToolbar);
        this.mActionBar = onGetActionBar();
        setBackgroundResource();
        setActivityBackground();
        setContentViewTopMargin();
        applyImmerseTheme();
        hideDivider();
        StatusBarUtils.setStatusBarPlaceholderHeight(getBaseContext(), findViewById(R.id.v_space));
        if (VersionUtil.isAndroidROrLater() && this.mRootView != null && needTransparentNavigation()) {
            ActivityExtKt.applyNavigationBarPadding(this, getResources().getColor(getNavigationBackgroundRes()), false, removeFitSystemWindowsViews());
        }
    }

    /**
     * Status bar taps only arrive when needBackToTop created the monitor.
     */
    @Override
    public void onStatusBarClicked() {
        backToTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Acts on an up event outside the window, plus slop, only in floating mode with
        // customFinish true.
        boolean isSuitable = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getResources().getConfiguration());
        if (motionEvent.getAction() == 1 && customFinish() && isSuitable && isOutOfBounds(this, motionEvent)) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            if (inputMethodManager != null && inputMethodManager.isActive() && getCurrentFocus() != null) {
                // Result 1 (RESULT_UNCHANGED_HIDDEN) means the keyboard was already hidden. As in
                // BaseActivity, a tap that hides it closes nothing; the next outside tap closes.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onReceiveResult(int i, Bundle bundle) {
                        super.onReceiveResult(i, bundle);
                        if (i == 1) {
                            finishAllFlexibleActivities(OBaseActivity.this);
                        }
                    }
                });
                return true;
            }
            // With no active keyboard to dismiss, the outside tap closes every flexible activity
            // at once.
            finishAllFlexibleActivity();
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Forwards the changed configuration items to the delegate, then refreshes navigation-bar
     * light mode.
     */
    @Override
    public void onUIConfigChanged(Collection<ConfigItem> configItems) {
        this.mActivityDelegate.onUIConfigChanged(configItems);
        ActivityExtKt.updateNavigationBarLightMode(this);
    }

    @Override
    public void onUnGuaranteed() {

    }

    /**
     * Ties each view model UI event to the matching activity action. Every flag key in the maps
     * must be present, because each value is unboxed to a primitive boolean or int and a missing
     * one throws NullPointerException.
     */
    @Override // me.goldze.mvvmhabit.base.BaseActivity
    public void registorUIChangeLiveDataCallBack() {
        ((OBaseViewModel) this.viewModel).getUE().getStartActivityEvent().observe(this, map ->
                startActivity((Class<?>) map.get(BaseViewModel.ParameterField.CLASS),
                        (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE),
                        (Boolean) map.get("HAS_ENTER_ANIM"),
                        (Boolean) map.get("FLOAT_WINDOW"),
                        (Boolean) map.get("FORCE_FLOAT_WINDOW"),
                        (Boolean) map.get("DESCENDANT_FLOAT_WINDOW")));
        ((OBaseViewModel) this.viewModel).getUE().getStartIntentEvent().observe(this, launchOptions -> {

            // Events without launch options or without an intent are ignored.
            if (launchOptions == null || launchOptions.getIntent() == null) {
                return;
            }
            // -1 means "no animation"; the transition is left alone only when both resource ids
            // are -1.
            if (!(launchOptions.getEnterAnimResId() == -1 && launchOptions.getExitAnimResId() == -1)) {
                overridePendingTransition(launchOptions.getEnterAnimResId(), launchOptions.getExitAnimResId());
            }
            ActivityExtentionKt.startFlexibleActivity(this, this, launchOptions.getIntent(), launchOptions.getFloatWindow(),
                    launchOptions.getDescendantFloatWindow(), 1, launchOptions.getForceFloatWindow());
        });
        ((OBaseViewModel) this.viewModel).getUE().getStartActivityForResultEvent().observe(this, map -> startActivityForResult(
                (Class<?>) map.get(BaseViewModel.ParameterField.CLASS),
                (int) map.get("REQUEST_CODE"),
                (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE),
                (boolean) map.get("HAS_ENTER_ANIM"),
                (boolean) map.get("FLOAT_WINDOW"),
                (boolean) map.get("FORCE_FLOAT_WINDOW"),
                (boolean) map.get("DESCENDANT_FLOAT_WINDOW")));
        ((OBaseViewModel) this.viewModel).getUE().getFinishWithResultEvent().observe(this, map -> {
            // Always reports RESULT_OK, attaching the event's bundle as extras when present, and
            // then finishes through this class's finish.
            Bundle bundle = (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE);
            Intent intent = new Intent();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            setResult(RESULT_OK, intent);
            finish();
        });
        ((OBaseViewModel) this.viewModel).getUE().getFinishEvent().observe(this, ignore -> finish());
        ((OBaseViewModel) this.viewModel).getUE().getOnBackPressedEvent().observe(this, ignore -> onBackPressed());
        ((OBaseViewModel) this.viewModel).getUE().getOperationErrorEvent().observe(this, message -> CommonDialogView.showCloudLoadFailureDialog(this.mActivity, message));
        ((OBaseViewModel) this.viewModel).getUE().getMessageLoadErrorEvent().observe(this, message -> CommonDialogView.showCloudLoadFailureSnackBar(this.mActivity, message));

        ((OBaseViewModel) this.viewModel).getUE()
                .getCloudSwitchOffEvent().observe(this, message -> {
                    // Without a message the cloud service page is offered; with one, the cloud
                    // switch confirmation that runs it.
                    if (message == null) {
                        CommonDialogView.showOpenCloudServerDialog(this.mActivity);
                        return;
                    }
                    CommonDialogView.showCloudOpenConfirmationDialog(this.mActivity, message);
                });
        ((OBaseViewModel) this.viewModel).getUE().getDoubleCheckDialogEvent().observe(this, toastEvent ->

                CommonDialogView.showCommonDialog(OBaseActivity.this, toastEvent));
        ((OBaseViewModel) this.viewModel).getUE().getTwoBtnChooseDialogEvent().observe(this, dialogEvent ->

                CommonDialogView.showCommonDialog2(OBaseActivity.this, dialogEvent));
        ((OBaseViewModel) this.viewModel).getUE().getEventReminderTimeDialogEvent().observe(this, reminderDialogEvent ->

                ((OBaseViewModel) this.viewModel).mEventRemindersDialog = CommonDialogView.createMultiChoiceDialog(OBaseActivity.this,
                        reminderDialogEvent.formatMessage,
                        reminderDialogEvent.checks,
                        reminderDialogEvent.title,
                        reminderDialogEvent.confirmTextKey,
                        reminderDialogEvent.dismissCallback,
                        null,
                        reminderDialogEvent.reminderTimeView));
    }

    /**
     * The views handed to applyNavigationBarPadding; by default only the root view, which is null
     * when getRootLayoutId matches nothing.
     */
    public View[] removeFitSystemWindowsViews() {
        return new View[]{this.mRootView};
    }

    /**
     * Called after every permission callback, so widgets refresh whether access was granted or
     * refused.
     */
    public void sendBroadcastRefreshWidget() {
        Intent cloneIntent = new Intent(ACTION_EVENTS_REFRESH);
        cloneIntent.setPackage(getPackageName());
        sendBroadcast(cloneIntent);
    }

    /**
     * Hook run from onCreate on permitted screens, unless mCallActionBarSelf is set.
     */
    public void setActionBar() {
    }

    /**
     * In floating mode, the root, app bar, app bar layout and toolbar get a fixed elevated card
     * colour, and force dark is off so the system does not recolour them. Otherwise they take
     * getToolbarBackgroundRes with force dark allowed. Views that are null are skipped, and
     * nothing changes when applyCommonBg is false.
     */
    public void setActivityBackground() {
        if (applyCommonBg()) {
            boolean isSuitable = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getResources().getConfiguration());
            if (isSuitable) {
                View view = this.mRootView;
                if (view != null) {
                    view.setForceDarkAllowed(false);
                    this.mRootView.setBackgroundResource(R.color.coui_color_background_elevatedWithCard);
                }
                View view2 = this.mAppbar;
                if (view2 != null) {
                    view2.setForceDarkAllowed(false);
                    this.mAppbar.setBackgroundResource(R.color.coui_color_background_elevatedWithCard);
                }
                View view3 = this.mAppBarLayout;
                if (view3 != null) {
                    view3.setForceDarkAllowed(false);
                    this.mAppBarLayout.setBackgroundResource(R.color.coui_color_background_elevatedWithCard);
                }
                View view4 = this.mToolbar;
                if (view4 != null) {
                    view4.setForceDarkAllowed(false);
                    this.mToolbar.setBackgroundResource(R.color.coui_color_background_elevatedWithCard);
                }
            } else {
                View view5 = this.mRootView;
                if (view5 != null) {
                    view5.setForceDarkAllowed(true);
                    this.mRootView.setBackgroundResource(getToolbarBackgroundRes());
                }
                View view6 = this.mAppbar;
                if (view6 != null) {
                    view6.setForceDarkAllowed(true);
                    this.mAppbar.setBackgroundResource(getToolbarBackgroundRes());
                }
                View view7 = this.mAppBarLayout;
                if (view7 != null) {
                    view7.setForceDarkAllowed(true);
                    this.mAppBarLayout.setBackgroundResource(getToolbarBackgroundRes());
                }
                View view8 = this.mToolbar;
                if (view8 != null) {
                    view8.setForceDarkAllowed(true);
                    this.mToolbar.setBackgroundResource(getToolbarBackgroundRes());
                }
            }
        }
    }

    /**
     * Only this int-layout overload looks up the root view and runs onSetContentView.
     */
    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.mRootView = findViewById(getRootLayoutId());
        onSetContentView();
    }

    /**
     * Hides the content until the app bar has been laid out. The posted task then sets the top
     * padding to the app bar height plus category_top_padding: for example 168 px + 24 px gives
     * 192 px. It turns off clipping to padding so content can scroll under the bar, then shows the
     * content again. The divider is bound to scrolling even when needSetTopMargin is false.
     */
    public void setContentViewTopMargin() {
        if (this.mAppBarLayout == null || this.mContentView == null) {
            return;
        }
        if (needSetTopMargin()) {
            this.mContentView.setVisibility(View.INVISIBLE);
            this.mAppBarLayout.post(() -> {
                int dimensionPixelSize = this.mAppBarLayout.getMeasuredHeight() +
                        getResources().getDimensionPixelSize(R.dimen.category_top_padding);
                this.mContentView.setPadding(this.mContentView.getPaddingLeft(), dimensionPixelSize,
                        this.mContentView.getPaddingRight(), this.mContentView.getPaddingBottom());
                if (this.mContentView instanceof ViewGroup) {
                    this.mContentView.setClipToPadding(false);
                }
                this.mContentView.setVisibility(View.VISIBLE);
            });
        }
        ScrollAnimationHelper.bindScrollDivider(this.mContentView, (ProgressDivider) this.mDivider);
    }

    /**
     * Sets the content view's top margin to the app bar's measured height. The update is delayed
     * by half of CommonUtils.postDelay so the app bar has a measured size by then.
     */
    public void setFrameMarginTop() {
        if (this.mAppbar != null) {
            this.mContentView.postDelayed(() -> {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.mContentView.getLayoutParams();
                marginLayoutParams.topMargin = this.mAppbar.getMeasuredHeight();
                this.mContentView.setLayoutParams(marginLayoutParams);
            }, CommonUtils.postDelay / 2L);
        }
    }

    /**
     * Runs only while sub content is still off: it enables sub content together with almanac and
     * horoscope local status. Once set, later calls only log.
     */
    public void setSubscribeAndSyncState() {
        if (!CalendarPreferences.instance.getShowSubContent()) {
            Logger2.info(TAG, "start update for async state");
            CalendarPreferences.instance.setShowSubContent(true);
            CalendarPreferences.instance.setAlmanacLocalStatus(true);
            CalendarPreferences.instance.setHoroscopeLocalStatus(true);
        } else {
            Logger2.info(TAG, "not need update for async state");
        }
    }

    /**
     * Grouped so onCreate applies content padding, inset handling and frame margin in one call.
     */
    public void setViewStatus() {
        initContentPadding();
        applyWindowInsets();
        setFrameMarginTop();
    }

    /**
     * Sets up the navigation title from the intent, then shows the up arrow and sets title
     * resource i when an action bar exists.
     */
    public void setupActionBarTitle(Intent intent, int i) {
        NavigateUtils.initNavigateTitle(this, intent);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(i);
        }
    }

    /**
     * Only a true flag overrides the transition, with a push-up enter while this screen stays.
     */
    public void showAnim(boolean z) {
        if (z) {
            overridePendingTransition(R.anim.activity_push_up_enter, R.anim.activity_stay);
        }
    }

    /**
     * Runs on a pool thread. It stops early once the statement has been shown or without calendar
     * permission. Missing contacts permission while birthdays are displayed turns them off and
     * hides them; otherwise a default-enabled setup marks them displayed. The first-update flag is
     * then consumed once: it writes the show-birthdays preference and shows birthdays only when
     * contacts permission is granted and the display state is on.
     */
    public void showBirthdayEvents() {
        if (CalendarPreferences.instance.isStatementShown()) {
            Logger2.info(TAG, "showBirthdayEvents ForbidOperateDatabase");
            return;
        }
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.info(TAG, "showBirthdayEvents no calendar permission ForbidOperateDatabase");
            return;
        }
        if (!PermissionUtils.hasContactsPermission() && CalendarPreferences.instance.getBirthdayDisplayState()) {
            CalendarPreferences.instance.setBirthdayDisplayState(false);
            EventHelper.showBirthdayEvents(this, false);
        } else if (CalendarUtils2.isEnabledByDefault()) {
            CalendarPreferences.instance.setBirthdayDisplayState(true);
        }
        if (CalendarPreferences.instance.getFirstUpdate()) {
            CalendarPreferences.instance.setFirstUpdate(false);
            GeneralPreferences.setShowBirthdays(this, true);
            if (PermissionUtils.hasContactsPermission() && CalendarPreferences.instance.getBirthdayDisplayState()) {
                EventHelper.showBirthdayEvents(this, true);
            } else {
                EventHelper.showBirthdayEvents(this, false);
            }
        }
    }

    /**
     * Checks the tag so repeated refusals keep a single dialog, and shows nothing while calendar
     * permission is held.
     */
    public void showNoPermissionDialog() {
        if (!PermissionUtils.hasCalendarPermission()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager.findFragmentByTag("NoPermissionDialog") == null) {
                Logger2.warn(TAG, "showNoPermissionDialog");
                NoPermissionDialogFragment noPermissionDialogFragment = new NoPermissionDialogFragment();
                noPermissionDialogFragment.show(supportFragmentManager, "NoPermissionDialog");
            }
        }
    }

    /**
     * z is the enter animation; z2, z3 and z4 are float, force-float and descendant-float. Note
     * that startFlexibleActivity takes them in the order z2, z4, then z3 after the fixed 1.
     */
    public void startActivity(Class<?> cls, Bundle bundle, boolean z, boolean z2, boolean z3, boolean z4) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityExtentionKt.startFlexibleActivity(this, this, intent, z2, z4, 1, z3);
        showAnim(z);
    }

    /**
     * Shortcut with every float flag false.
     */
    public void startActivityForResult(Class<?> cls, int i, Bundle bundle, boolean z) {
        startActivityForResult(cls, i, bundle, z, false, false, false);
    }

    /**
     * Returns to the main screen and finishes this one; if either step throws, the trace is
     * printed and the process exits with status -1.
     */
    public void startApplication() {
        try {
            goHome();
            finish();
        } catch (Throwable th) {
            th.printStackTrace();
            System.exit(-1);
        }
    }

    @Override
    public Context targetContext() {
        return this;
    }

    /**
     * In floating mode, the status-bar space view is hidden and the toolbar made compact;
     * otherwise the space shows and the toolbar is full size. Without a v_space view the toolbar
     * is left unchanged too.
     */
    public void updatesSpace() {
        boolean isSuitable = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getResources().getConfiguration());
        View findViewById = findViewById(R.id.v_space);
        if (findViewById == null) {
            return;
        }
        if (isSuitable) {
            findViewById.setVisibility(View.GONE);
        } else {
            findViewById.setVisibility(View.VISIBLE);
        }
        COUIToolbar cOUIToolbar = this.mToolbar;
        if (cOUIToolbar != null) {
            ViewExtendKt.setToolbarCompact(cOUIToolbar, isSuitable);
        }
    }

    /**
     * Takes the second type argument of the runtime class's direct generic superclass and asks the
     * factory-backed provider for that class. If that superclass is not parameterized, the cast to
     * ParameterizedType fails; a null type returns null.
     */
    @Override
    public VM initViewModel() {
        ViewModelFactory viewModelFactory = ViewModelFactory.getInstance(getApplication());
        Type type = OBaseActivity.this.getClass().getGenericSuperclass();
        if (type == null) {
            return null;
        }
        Type viewModelType = ((ParameterizedType) type).getActualTypeArguments()[1];
        return (VM) ViewModelProviders.of(OBaseActivity.this, viewModelFactory).get((Class) viewModelType);
    }

    /**
     * Starts the activity only when the target class name begins with a calendar package prefix.
     * For example, com.android.calendar.Foo passes, while any other package is logged and nothing
     * starts.
     */
    public void startActivityForResult(Class<?> cls, int i, Bundle bundle, boolean z, boolean z2, boolean z3, boolean z4) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        String className = intent.getComponent().getClassName();
        if (TextUtils.isEmpty(className) || !(className.startsWith("com.coloros.calendar") ||
                className.startsWith("com.android.calendar") ||
                className.startsWith("com.coloros.calendar"))) {
            Logger2.info(TAG, "target clazz name: " + className);
            return;
        }
        ActivityExtentionKt.startFlexibleActivityForResult(this, this, intent, i, z2, z4,
                1, z3);
        showAnim(z);
    }

    /**
     * When true, finish plays the pull-down exit instead of the night-mode slide.
     */
    protected boolean mHasExitAnim = false;
    protected boolean mCallActionBarSelf = false;
    /**
     * Created in onCreate; the menu, configuration and UI-config methods depend on it.
     */
    private ActivityDelegate mActivityDelegate = null;
    protected PermissionHelper mPermissionHelper;
    public ScreenStateMonitor mUiSizeChangeHandle;
    private StatusBarClickMonitor mStatusBarResponse;
    /**
     * Raw screen position of the last up event, or null before one arrives.
     */
    public Pair<Float, Float> point = null;
    private AccountUpdateReceiver mAccountUpdateReceiver;
    /**
     * Kept so onDestroy can unregister the same back-animation callback.
     */
    private ActivityFinishCallback mOnBackInvokedCallback = null;
    /**
     * Null until the first addFinishListener call and again after finish.
     */
    private List<BaseActivityFinishListener> mFinishListeners;
    protected OBaseActivity mActivity;
    protected ViewGroup mAppbar;
    protected ViewGroup mContentView;
    protected ActionBar mActionBar;
    protected ViewGroup mAppBarLayout;
    protected View mDivider;
    protected COUIToolbar mToolbar;
    /**
     * Found through getRootLayoutId in setContentView; background, inset and navigation-bar steps
     * skip it while it is null.
     */
    protected ViewGroup mRootView;
}
