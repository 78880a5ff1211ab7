/*
 * Provides the shared base for the app's screens: it binds the common layout views (root, content,
 * app bar, toolbar, divider, status-bar spacer), sets their backgrounds, padding and margins, and
 * recomputes them on each configuration change. onCreate first checks for calendar permission and,
 * for screens not exempted, restarts the app at AllInOneActivity instead of building the UI.
 * setContentView then runs initContentView, whose layout work partly waits on posted callbacks for
 * the app bar's measured height. When FlexibleWrapperWindowManager reports the current
 * configuration as suitable, backgrounds, spacing and outside-touch handling switch to a separate
 * mode in which a tap outside the window can finish those activities.
 */
package com.coloros.support;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import theme.ThemeFeatures;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.AllInOneActivityOld;
import com.android.calendar.agenda.AllEventActivity;
import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.module.dayeventlist.DayEventsListActivity;
import com.android.calendar.oppo.preferences.CalendarSettingActivity;
import com.android.calendar.oppo.preferences.CollectPersonalInfoNewActivity;
import com.android.calendar.oppo.preferences.PersonalInfoActivity;
import com.android.calendar.oppo.preferences.UserPrivacyActivity;
import com.android.calendar.oppo.utils.ScrollAnimationHelper;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper;
import com.coloros.calendar.foundation.utillib.extension.ActivityExtKt;
import com.coloros.calendar.foundation.utillib.extension.ViewExtendKt;
import com.coloros.calendar.utils.CommonUtils;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.calendar.utils.NavigateUtils;
import com.coloros.calendar.utils.ViewPaddingUtils;
import com.coloros.calendar.utils.uiconfig.UIConfigMonitor;
import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

import app.util.ColorUtils;
import app.util.VersionUtil;

import app.system.PermissionUtils;
import app.system.StatusBarUtils;

import app.screen.ScreenStateListener;
import app.screen.ScreenStateMonitor;

import config.ConfigItem;

import log.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

/**
 * Activity基类。
 * 初始化Activity的contentView和标题栏，规范全局Activity API及公用逻辑。
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityConfig,
        UIConfigMonitor.UIConfigListener, ScreenStateListener {

    protected static final boolean DBG = true;

    /**
     * Created on the first addFinishListener call; finish() notifies every listener once and then
     * drops the list, so listeners do not outlive the first finish.
     */
    private List<BaseActivityFinishListener> mFinishListeners;

    protected BaseActivity mActivity;
    protected ViewGroup mRootView;
    protected ViewGroup mContentView;
    protected ViewGroup mAppbar;
    protected ViewGroup mAppBarLayout;
    protected ActionBar mActionBar;
    protected COUIToolbar mToolbar;
    protected final String LOG_TAG = "BaseActivity";
    protected View mDivider;
    /**
     * Read from the launch intent in onCreate; it exempts CalendarSettingActivity from the
     * permission gate and is passed to the horizontal padding helper in initContentPadding.
     */
    protected boolean mIsFromSetting = false;

    private ActivityDelegate mActivityDelegate = null;
    /**
     * Created in onCreate and fed every configuration change from onConfigurationChanged, so it is
     * null until onCreate runs.
     */
    public ScreenStateMonitor mUiSizeChangeHandle = null;
    /**
     * Resource ids, not colour values, for the navigation bar and view backgrounds; the setters
     * below replace them and reapply the affected styling.
     */
    private int mNavigationBackgroundRes = ColorUtils.getCardBackgroundColor();
    private int mBaseActivityBackgroundRes = ColorUtils.getDefaultCardColor();

    /**
     * When true, finish() replaces the default close transition with the pull-down exit animation.
     */
    protected boolean mHasExitAnim = false;

    /**
     * On API 30 and later this sets the cutout mode to ALWAYS on the window's attribute object; on
     * older levels, or with a null window, it does nothing.
     */
    public static void enableLayoutInDisplayCutoutModeToAlways(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }
    }

    /**
     * The listener on the content view rebuilds each incoming insets object with its system window
     * insets set to the system bars' insets, then hands it to the default view handling.
     */
    private void applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(android.R.id.content),
                (v, insets) -> {
                    Insets systemInsets =
                            insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    return ViewCompat.onApplyWindowInsets(
                            v,
                            new WindowInsetsCompat.Builder(insets)
                                    .setSystemWindowInsets(systemInsets)
                                    .build());
                });
    }

    public void addFinishListener(BaseActivityFinishListener listener) {
        if (mFinishListeners == null) {
            mFinishListeners = new ArrayList<BaseActivityFinishListener>();
        }
        mFinishListeners.add(listener);
    }

    public boolean applyCommonBg() {
        return true;
    }

    /**
     * The status bar background is only applied when the immersive status bar feature is on and
     * the root view is a CoordinatorLayout; any other root is left unchanged.
     */
    public void applyImmerseTheme() {
        if (mRootView != null && ThemeFeatures.isImmersiveStatusBar()) {
            if (mRootView instanceof CoordinatorLayout) {
                ((CoordinatorLayout) mRootView).setStatusBarBackgroundResource(R.drawable.calendar_statusbar_bg);
            }
        }
    }

    /**
     * Hook for subclasses; returning false turns off both the outside-tap finishing in
     * onTouchEvent and the finish-on-touch-outside change.
     */
    public boolean customFinish() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the focused view is an EditText and the touch
        // lands outside it; the event is always passed on to super afterwards, so views still
        // receive it.
        if (isNeedHideKeyBoard(ev)) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    CommonUtils.hideSoftKeyboard(v, null);
                }
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Raw coordinates are screen-relative, so the stored point is independent of this
            // window's position.
            point = new Pair<>(ev.getRawX(), ev.getRawY());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Listeners run in the order they were added, before super.finish(); clearing and nulling
        // the list keeps a second finish() call from notifying them again.
        if (mFinishListeners != null) {
            for (BaseActivityFinishListener listener : mFinishListeners) {
                listener.onFinish();
            }
            mFinishListeners.clear();
            mFinishListeners = null;
        }
        super.finish();
        // The pending transition is overridden only after super.finish(), when the closing
        // transition is pending.
        if (mHasExitAnim) {
            overridePendingTransition(0, R.anim.activity_pull_down_exit);
        }
    }

    /**
     * Stays null until the first ACTION_UP reaches dispatchTouchEvent, and then holds only the
     * latest release point.
     */
    public Pair<Float, Float> point = null;

    public Pair<Float, Float> getActionUpPoint() {
        return point;
    }

    public int getBaseActivityBackgroundRes() {
        return mBaseActivityBackgroundRes;
    }

    public int getNavigationBackgroundRes() {
        return mNavigationBackgroundRes;
    }

    @Override
    public int getStatusType() {
        return 1;
    }

    @Override
    public UIConfigMonitor getUIConfigMonitor() {
        // Needs onCreate to have run first, because mActivityDelegate is null until then.
        return mActivityDelegate.getUiConfigMonitor();
    }

    /**
     * Only the first child of the content view is adjusted. On a tablet or an unfolded screen it
     * gets the helper's horizontal padding unless this is a BaseFragmentActivity or
     * AllEventActivity or the flexible configuration applies. Every other case clears the left and
     * right padding and keeps top and bottom. Failures are logged, not thrown, because this also
     * runs on every configuration change.
     */
    public void initContentPadding() {
        try {
            if (mContentView != null && mContentView.getChildCount() > 0) {
                View view = mContentView.getChildAt(0);
                if (DeviceHelper.isTablet()
                        || DeviceHelper.isScreenRealUnfold(this)) {
                    boolean isFitZoomWindow =
                            FlexibleWrapperWindowManager.
                                    isFlexibleActivitySuitable(getResources().getConfiguration());
                    if (!(this instanceof BaseFragmentActivity)
                            && !(this instanceof AllEventActivity)
                            && !isFitZoomWindow) {
                        ViewPaddingUtils.setHorizontalPadding(view, 1,
                                mIsFromSetting);
                    } else {
                        view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
                    }
                } else {
                    view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
                }
            }
        } catch (Exception e) {
            Logger2.warn(LOG_TAG, "initContentPadding exception:" + e);
        }
    }

    /**
     * The views are looked up first because every later step reads these fields.
     * setSupportActionBar must come before onGetActionBar so that it returns the toolbar-backed
     * bar. Missing ids leave the fields null, and each later step checks for that.
     */
    public void initContentView() {
        mRootView = findViewById(R.id.root_view);
        mContentView = findViewById(R.id.content_view);
        mAppBarLayout = findViewById(R.id.appBarLayout);
        mDivider = findViewById(R.id.divider_line);
        mToolbar = findViewById(R.id.toolbar);
        mAppbar = findViewById(R.id.appbar);
        setSupportActionBar(mToolbar);
        mActionBar = onGetActionBar();
        setBackgroundResource();
        setActivityBackground();
        setContentViewTopMargin();
        applyImmerseTheme();

        hideDivider();
        final View space = findViewById(R.id.v_space);
        StatusBarUtils.setStatusBarPlaceholderHeight(getBaseContext(), space);
        // AllEventActivity is left without the delayed top margin derived from the app bar height.
        if (!(this instanceof AllEventActivity)) {
            setFrameMarginTop();
        }
        initContentPadding();
        // Navigation bar padding is applied here as well as in onCreate, because in onCreate
        // mRootView may not be bound yet.
        if (VersionUtil.isAndroidROrLater() && needTransparentNavigation()) {
            ActivityExtKt.applyNavigationBarPadding(this,
                    getResources().getColor(getNavigationBackgroundRes()), false,
                    removeFitSystemWindowsViews());
        }
        if (mToolbar != null) {
            mToolbar.setTitleTextColor(
                    getResources().getColor(R.color.calendar_toolbar_text_color));
        }
    }

    /**
     * 是否是伴随窗的根activity
     */
    public boolean isFollowingPanel() {
        // True only when this activity was not started for a result by DayEventsListActivity and
        // the flexible configuration applies.
        boolean isFitZoomWindow =
                FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getResources().getConfiguration());
        return isZoomWindowRootActivity() && isFitZoomWindow;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    public boolean isNeedHideKeyBoard(MotionEvent event) {
        return true;
    }

    /**
     * Only a focused EditText can trigger hiding. Its bounds come from its position in the window
     * and its size, and the comparisons are strict, so a touch on an edge counts as outside. For
     * example, an EditText at (100, 200) sized 300x80 covers x 100–400 and y 200–280; a touch at
     * (50, 250) returns true.
     */
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v == null) {
            return false;
        }
        if (v instanceof EditText) {
            int left;
            int top;
            int right;
            int bottom;
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            left = leftTop[0];
            top = leftTop[1];
            bottom = top + v.getHeight();
            right = left + v.getWidth();
            return !(event.getX() > left
                    && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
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
     * Hook for subclasses; returning false skips the app-bar-based content padding, but the
     * divider is still bound.
     */
    public boolean needSetTopMargin() {
        return true;
    }

    /**
     * 是否需要透明导航栏
     */
    public boolean needTransparentNavigation() {
        return true;
    }

    /**
     * Everything that depends on the screen configuration is recomputed here, in the same order:
     * padding, navigation bar appearance, delegate and monitor updates, status bar spacer, top
     * margin, outside-touch behaviour, spacer visibility and backgrounds.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        initContentPadding();
        ActivityExtKt.updateNavigationBarLightMode(this);
        mActivityDelegate.onConfigurationChanged(newConfiguration);
        mUiSizeChangeHandle.onConfigurationChanged(newConfiguration);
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
    public void onCreate(Bundle savedInstanceState) {
        // The delegate and monitor are built before super.onCreate, so they already exist for
        // anything super.onCreate triggers.
        mActivityDelegate = new ActivityDelegate(this);
        mActivityDelegate.registerUIConfigChange(this, this);
        mUiSizeChangeHandle = new ScreenStateMonitor(this);

        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mIsFromSetting = IntentExtras.getBooleanExtra(getIntent(),
                    "params_key_from_system_setting", false);
        }
        enableLayoutInDisplayCutoutModeToAlways(getWindow());

        // Without calendar permission, only the listed activities may open
        // (CalendarSettingActivity only when launched from the system setting); any other screen
        // relaunches the app and finishes. In that branch mActivity stays null and no window
        // styling is applied.
        if (!PermissionUtils.hasCalendarPermission()
                && !(this instanceof AllInOneActivityOld)
                && !(this instanceof PersonalInfoActivity)
                && !(this instanceof UserPrivacyActivity)
                && !(this instanceof CollectPersonalInfoNewActivity)
                && !(mIsFromSetting && this instanceof CalendarSettingActivity)) {
            startApplication();
        } else {
            mActivity = this;
            StatusBarUtils.applyDefaultNavigationBar(this);
            mActivityDelegate.onCreate(getDelegate());
            applyWindowInsets();
            if (VersionUtil.isAndroidROrLater() && mRootView != null && needTransparentNavigation()) {
                ActivityExtKt.applyNavigationBarPadding(this,
                        getResources().getColor(getNavigationBackgroundRes()), false,
                        removeFitSystemWindowsViews());
            }
            // The window's navigation bar colour comes from the current navigation background
            // resource; setNavigationBackgroundColor later changes only the padding colour.
            getWindow().setNavigationBarColor(
                    getResources().getColor(getNavigationBackgroundRes(), null));
            updatesFinishOnTouchOutside();
            ActivityExtKt.updateNavigationBarLightMode(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public ActionBar onGetActionBar() {
        return getSupportActionBar();
    }

    public FragmentManager onGetFragmentManager() {
        return getSupportFragmentManager();
    }

    public void onInvalidateOptionsMenu() {
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delegate sees every selected item first, while the return value still comes from the
        // framework's handling.
        mActivityDelegate.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    public ActionMode onStartActionMode(ActionMode.Callback callBack) {
        return startSupportActionMode(callBack);
    }

    /**
     * Only touches that no view consumed reach here. A release outside the window (bounds widened
     * by the touch slop) finishes the flexible activities, but only when customFinish() allows it
     * and the flexible configuration applies.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean isFitZoomWindow =
                FlexibleWrapperWindowManager.
                        isFlexibleActivitySuitable(getResources().getConfiguration());
        if (event.getAction() == MotionEvent.ACTION_UP
                && customFinish() && isFitZoomWindow && isOutOfBounds(this, event)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With an active keyboard and a focused view, the keyboard is hidden first. The
            // activities are finished only if the callback reports the keyboard was already
            // hidden, so otherwise the first outside tap only dismisses the keyboard. The event is
            // consumed either way.
            if (imm != null && imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        0, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                            @Override
                            public void onReceiveResult(int resultCode, Bundle resultData) {
                                super.onReceiveResult(resultCode, resultData);
                                if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN) {
                                    finishAllFlexibleActivity();
                                }
                            }
                        });
                return true;
            } else {
                finishAllFlexibleActivity();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onUIConfigChanged(Collection<ConfigItem> item) {
        // The delegate handles the changed items first; the navigation bar's light mode is then
        // refreshed.
        mActivityDelegate.onUIConfigChanged(item);
        ActivityExtKt.updateNavigationBarLightMode(this);
    }

    /**
     * @return 需要移除 FitSystemWindows 的View列表
     */
    public View[] removeFitSystemWindowsViews() {
        return new View[]{mRootView};
    }

    /**
     * Does nothing when applyCommonBg() is false. In the flexible configuration the root, app bar,
     * app bar layout and toolbar get the elevated card colour with force dark disabled. Otherwise
     * they get the base background resource with force dark allowed. Each view is null-checked,
     * because not every layout contains all four.
     */
    public void setActivityBackground() {
        if (applyCommonBg()) {
            boolean isFitZoomWindow =
                    FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getResources().getConfiguration());
            if (isFitZoomWindow) {
                if (mRootView != null) {
                    mRootView.setForceDarkAllowed(false);
                    mRootView.setBackgroundResource(R.color.coui_color_background_elevatedWithCard);
                }
                if (mAppbar != null) {
                    mAppbar.setForceDarkAllowed(false);
                    mAppbar.setBackgroundResource(R.color.coui_color_background_elevatedWithCard);
                }
                if (mAppBarLayout != null) {
                    mAppBarLayout.setForceDarkAllowed(false);
                    mAppBarLayout.setBackgroundResource(
                            R.color.coui_color_background_elevatedWithCard);
                }
                if (mToolbar != null) {
                    mToolbar.setForceDarkAllowed(false);
                    mToolbar.setBackgroundResource(R.color.coui_color_background_elevatedWithCard);
                }
            } else {
                if (mRootView != null) {
                    mRootView.setForceDarkAllowed(true);
                    mRootView.setBackgroundResource(getBaseActivityBackgroundRes());
                }
                if (mAppbar != null) {
                    mAppbar.setForceDarkAllowed(true);
                    mAppbar.setBackgroundResource(getBaseActivityBackgroundRes());
                }
                if (mAppBarLayout != null) {
                    mAppBarLayout.setForceDarkAllowed(true);
                    mAppBarLayout.setBackgroundResource(getBaseActivityBackgroundRes());
                }
                if (mToolbar != null) {
                    mToolbar.setForceDarkAllowed(true);
                    mToolbar.setBackgroundResource(getBaseActivityBackgroundRes());
                }
            }
        }
    }

    /**
     * The new resource takes effect at once through setActivityBackground and again on each
     * configuration change.
     */
    public void setBaseActivityBackgroundColor(int backgroundRid) {
        mBaseActivityBackgroundRes = backgroundRid;
        setActivityBackground();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Theme overlays are applied before inflation so that the inflated views resolve their
        // attributes against the overlay.
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
        super.setContentView(layoutResID);
        initContentView();
        updatesSpace();
    }

    @Override
    public void setContentView(View view) {
        // Same sequence as the layout-id overload: overlays, inflation, view binding, then spacer
        // state.
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
        super.setContentView(view);
        initContentView();
        updatesSpace();
    }

    public void setContentViewPaddingBottom(ViewGroup container) {
        // Uses the list bottom padding dimension, converted from float to int by truncation.
        setContentViewPaddingBottom(container, (int) getResources()
                .getDimension(
                        R.dimen.color_navigation_view_list_padding_bottom));
    }

    public void setContentViewPaddingBottom(ViewGroup container, int newPadding) {
        // Clipping is turned off so that scrolled content can draw into the new bottom padding.
        container.setClipToPadding(false);
        container.setPadding(container.getPaddingLeft(), container.getPaddingTop(),
                container.getPaddingRight(),
                newPadding);
    }

    public void setContentViewTopMargin() {
        if (mAppBarLayout != null && mContentView != null) {
            if (needSetTopMargin()) {
                // The content stays invisible until the app bar has been measured, so it never
                // shows at the wrong offset. The posted callback runs after layout and sets the
                // top padding to the app bar height plus category_top_padding; for example, 168 px
                // plus 24 px gives 192 px.
                mContentView.setVisibility(View.INVISIBLE);
                mAppBarLayout.post(() -> {
                    final int statusTopPadding =
                            getResources().getDimensionPixelSize(R.dimen.category_top_padding);
                    final int newPaddingTop = mAppBarLayout.getMeasuredHeight() + statusTopPadding;
                    mContentView.setPadding(
                            mContentView.getPaddingLeft(),
                            newPaddingTop,
                            mContentView.getPaddingRight(),
                            mContentView.getPaddingBottom());
                    if (mContentView instanceof ViewGroup) {
                        ((ViewGroup) mContentView).setClipToPadding(false);
                    }
                    mContentView.setVisibility(View.VISIBLE);
                });
            }
            // The divider is bound to scrolling even when no top padding is set; mDivider must be
            // a ProgressDivider for this cast.
            ScrollAnimationHelper.bindScrollDivider(mContentView, (ProgressDivider) mDivider);
        }
    }

    public void setFrameMarginTop() {
        if (mAppbar != null && mContentView != null) {
            // The margin is set after a delay of half CommonUtils.postDelay, so the app bar has
            // been measured. It equals the app bar's measured height, and the content view's
            // layout params must be MarginLayoutParams for the cast.
            mContentView.postDelayed(() -> {
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
                layoutParams.topMargin = mAppbar.getMeasuredHeight();
                mContentView.setLayoutParams(layoutParams);
            }, CommonUtils.postDelay / 2L);
        }
    }

    public void setNavigationBackgroundColor(int backgroundRid) {
        mNavigationBackgroundRes = backgroundRid;
        // Only the navigation bar padding colour is refreshed, under the same API 30 and
        // needTransparentNavigation conditions as initContentView.
        if (VersionUtil.isAndroidROrLater() && needTransparentNavigation()) {
            ActivityExtKt.applyNavigationBarPadding(this,
                    getResources().getColor(getNavigationBackgroundRes()), false,
                    removeFitSystemWindowsViews());
        }
    }

    public void setupActionBarTitle(Intent recoveryIntent, int title) {
        NavigateUtils.initNavigateTitle(this, recoveryIntent);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Has no effect when the activity has no support action bar.
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(title);
        }
    }

    public void startApplication() {
        try {
            // Any throwable while relaunching or finishing is printed and the process exits with
            // status -1.
            goHome();
            finish();
        } catch (Throwable ex) {
            ex.printStackTrace();
            System.exit(-1);
        }
    }

    @Override
    public Context targetContext() {
        return this;
    }

    public void updatesSpace() {
        // In the flexible configuration the status bar spacer is removed and the toolbar is set
        // compact; otherwise the spacer is shown. Without a v_space view, the toolbar is left
        // unchanged.
        boolean isFitZoomWindow =
                FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getResources().getConfiguration());
        final View space = findViewById(R.id.v_space);
        if (space == null) {
            return;
        }
        if (isFitZoomWindow) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
        if (mToolbar != null) {
            ViewExtendKt.setToolbarCompact(mToolbar, isFitZoomWindow);
        }
    }

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        // The event coordinates are relative to this window. The slop adds a margin on each side,
        // so with a decor width of 1080 and a slop of 16 only x below -16 or above 1096 counts as
        // outside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    private boolean isZoomWindowRootActivity() {
        final boolean rootZoom;
        // getCallingActivity is null unless this activity was started for a result, so a normal
        // launch always counts as a root activity.
        ComponentName callingActivity = getCallingActivity();
        if ((callingActivity == null || !callingActivity.getClassName()
                .equals(DayEventsListActivity.class.getName()))) {
            rootZoom = true;
        } else {
            rootZoom = false;
        }
        return rootZoom;
    }

    private void finishAllFlexibleActivity() {
        // Walks the app's activity stack and finishes every activity whose configuration is
        // flexible. Removal goes through the iterator so the stack can be changed during the loop.
        Iterator<Activity> iterator = me.goldze.mvvmhabit.base.AppManager.getActivityStack().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            boolean isFitZoomWindow =
                    FlexibleWrapperWindowManager.isFlexibleActivity(activity.getResources().getConfiguration());
            if (isFitZoomWindow) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    private void goHome() {
        final Intent intent = new Intent(this, AllInOneActivity.class);
        // NEW_TASK with CLEAR_TASK makes AllInOneActivity the only activity in a fresh task,
        // dropping the current back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void hideDivider() {
        // The divider stays visible when the theme shows dividers; otherwise it is hidden if the
        // layout has one.
        if (ThemeFeatures.isDividerShown()) {
            return;
        }
        if (mDivider != null) {
            mDivider.setVisibility(View.GONE);
        }
    }

    private void setBackgroundResource() {
        // The toolbar becomes transparent only when the theme has no toolbar background; otherwise
        // the layout's background stays.
        if (mToolbar != null && !ThemeFeatures.hasToolbarBackground(CustomBaseApplication.getAppContext())) {
            mToolbar.setBackgroundResource(android.R.color.transparent);
        }
    }

    private void updatesFinishOnTouchOutside() {
        boolean isFitZoomWindow =
                FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getResources().getConfiguration());
        // This only ever turns finish-on-touch-outside off; leaving the flexible configuration
        // later does not turn it back on here, because onTouchEvent takes over outside taps.
        if (customFinish() && isFitZoomWindow) {
            setFinishOnTouchOutside(false);
        }
    }
}
