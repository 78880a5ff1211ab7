/*
 * Shows a searchable list of cities and returns the picked city's id to the caller as the "index"
 * extra in a RESULT_OK intent. onCreate keeps only the local cities from the intent's "list"
 * extra, sorts them by first letter, and builds a letter index bar from those letters. Typing in
 * the search field runs applyQuery and filterCities, which hand a filtered list to the adapter and
 * switch between the list and the no-match view. Search state 1 runs startCollapseAnimation, which
 * fades the toolbar and slides the search box up; state 0 reverses the same animators.
 */
package com.android.calendar.oppo.selection;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.agenda.adapter.common.FastScrollLinearLayoutManager;
import com.android.calendar.oppo.utils.SearchEmptyAnimator;
import com.android.calendar.oppo.view.behavior.HeadScaleWithSearchBhv;
import com.android.calendar.oppo.view.globaltimezone.TopMarginView;
import com.coloros.calendar.foundation.databasedaolib.entities.CityEntity;
import com.coloros.calendar.foundation.utillib.extension.ViewExtendKt;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.calendar.utils.NavigateUtils;
import com.coloros.calendar.utils.SelectionToolbarHelper;
import com.coloros.support.BaseActivity;
import com.coloros.support.FlexibleWrapperWindowManager;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.garberex.appcompat.searchview.COUISearchView;
import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.garberex.appcompat.touchsearchview.COUITouchSearchView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

import app.system.LanguageUtil;
import app.util.StatusBarClickMonitor;
import app.util.PinyinHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class SettingsSelectionActivity extends BaseActivity implements StatusBarClickMonitor.StatusBarClickListener,
        COUISearchViewAnimate.OnStateChangeListener, COUITouchSearchView.TouchSearchActionListener,
        CityListAdapter.CityClickListener {

    /**
     * Queries longer than this many characters are cut to this length in applyQuery, and the
     * search field is rewritten to match.
     */
    private static final int MAX_INPUT_LENGTH_LIMIT = 100;
    /**
     * matches() needs the whole query to be one ASCII letter, so "b" matches but "bj" does not;
     * filterCities uses this to pick first-letter matching.
     */
    public static Pattern LETTER_PATTERN = Pattern.compile("[a-zA-Z]");
    /**
     * ObjectAnimator uses this name to find the int setter it calls on mTopMarginView during the
     * collapse animation.
     */
    private static final String ANIMATION_STATE_PROP = "topMargin";

    public TopMarginView mTopMarginView;
    public EffectiveAnimationView mEmptyView;
    public TextView mTvEmpty;
    public String mTitle = null;
    public LinearLayout mMissMatchLayout;
    public COUITouchSearchView mTouchSearchView;
    public HeadScaleWithSearchBhv mHeadScaleBehavior;

    /**
     * Holds only the local cities from the launching intent; setupCityList sorts it in place, and
     * the adapter and an empty query use this same list object.
     */
    public List<CityEntity> mCityList;
    public COUIRecyclerView mRecyclerView;
    public COUISearchView mSearchView;
    public COUISearchViewAnimate mSearchViewAnimate;
    public CityListAdapter mAdapter;
    public StatusBarClickMonitor mStatusBarClickMonitor;
    public CoordinatorLayout.LayoutParams mAppBarLayoutParams;
    public ObjectAnimator mTopSearchAnimator;
    public ValueAnimator mSearchHeightUpdater;
    public ValueAnimator mPlaceholderHeight;
    public Interpolator mPathInterpolatorEnter;
    public Interpolator mPathInterpolatorExit;
    public View mSpaceView;
    public View mPlaceHeader;
    public View.OnLayoutChangeListener mLayoutChangeListener;

    /**
     * Orders cities by the natural String order of their first letter. Two cities with null
     * letters compare equal, so a stable sort keeps their input order.
     */
    public static class PinYinFirstLetterComparator implements Comparator<CityEntity>, Serializable {
        private static final long serialVersionUID = 1314151617181920L;

        @Override
        public int compare(CityEntity city1, CityEntity city2) {
            if (city1.getFirstLetter() != null && city2.getFirstLetter() != null) {
                return city1.getFirstLetter().compareTo(city2.getFirstLetter());
            }
            // When a first letter is null, that city sorts after cities that have one.
            return Boolean.compare(city1.getFirstLetter() == null, city2.getFirstLetter() == null);
        }
    }

    // Closes the screen when the system locale changes.
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };

    /**
     * Reverses the animators built by startCollapseAnimation, so that method must have run first.
     * Exit interpolators are set before reverse() so the way back has a different curve from the
     * way in. Header scaling is turned back on only when the toolbar fade-in ends, because
     * onStateChange turned it off before calling this method.
     */
    private void restoreToolbarAnimation() {
        mTopSearchAnimator.setInterpolator(mPathInterpolatorExit);
        mPlaceholderHeight.setInterpolator(mPathInterpolatorExit);
        mTopSearchAnimator.reverse();
        mPlaceholderHeight.reverse();
        mSearchHeightUpdater.reverse();
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.animate().alpha(1.0f).setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mToolbar.setVisibility(View.VISIBLE);
                        mHeadScaleBehavior.setScaleEnable(true);
                    }
                })
                .start();
        mDivider.setVisibility(View.GONE);
    }

    /**
     * Each animator is built only on the first call, using the sizes measured at that moment.
     * Later calls reuse the same start and end values. The search box's top margin goes from its
     * current value to minus the toolbar height, which moves it up over the toolbar. Its height
     * goes to the toolbar height. The list header grows to search height plus spacer height plus
     * dp_10, so the first row stays below the moved box.
     */
    private void startCollapseAnimation() {
        if (mTopMarginView == null) {
            mTopMarginView = new TopMarginView();
            mTopMarginView.addView(mSearchViewAnimate);
            mTopSearchAnimator = ObjectAnimator.ofInt(
                    mTopMarginView,
                    ANIMATION_STATE_PROP,
                    mTopMarginView.getViewTopMargin(mSearchViewAnimate),
                    -(mToolbar.getHeight()));
            mTopSearchAnimator.setDuration(250);
        }

        if (mSearchHeightUpdater == null) {
            mSearchHeightUpdater = ValueAnimator.ofInt(mSearchViewAnimate.getHeight(),
                    mToolbar.getHeight());
            mSearchHeightUpdater.addUpdateListener(animation -> updateSearchHeight(animation));
        }
        if (mPlaceholderHeight == null) {
            mPlaceholderHeight = ValueAnimator.ofInt(mPlaceHeader.getHeight(),
                    mSearchViewAnimate.getHeight() + mSpaceView.getHeight()
                            + getResources().getDimensionPixelSize(R.dimen.dp_10));
            mPlaceholderHeight.addUpdateListener(animation -> updateSpaceHeight(animation));
            mPlaceholderHeight.setDuration(250);
        }

        // Interpolators are set again on every call because restoreToolbarAnimation switches two
        // of them to the exit curve.
        mTopSearchAnimator.setInterpolator(mPathInterpolatorEnter);
        mSearchHeightUpdater.setInterpolator(mPathInterpolatorEnter);
        mPlaceholderHeight.setInterpolator(mPathInterpolatorEnter);

        mTopSearchAnimator.start();
        mSearchHeightUpdater.start();
        mPlaceholderHeight.start();

        // The toolbar fades out, then becomes INVISIBLE instead of GONE, so it keeps its space in
        // the layout and its height stays the same for the reverse animation.
        mToolbar.animate().alpha(0.0f).setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mToolbar.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
        mDivider.setAlpha(1.0f);
        mDivider.setVisibility(View.VISIBLE);
    }

    /**
     * The "*" key always jumps to the top. Any other key is looked up by its first character only.
     * When the adapter has no section for that character it returns -1 and the list does not move.
     */
    private void scrollToLetter(CharSequence key) {
        if (key.equals("*")) {
            mRecyclerView.scrollToPosition(0);
            return;
        }

        if (mAdapter != null) {
            int position = mAdapter.findSectionPosition(key.charAt(0));
            if (position != -1) {
                scrollToPosition(position);
            }
        }
    }

    /**
     * An empty or null query shows the full list with initials and hides the no-match view. Any
     * other query fills a new list through filterCities, then shows either the results or the
     * no-match view and plays its animation. The adapter receives the result in both cases.
     */
    private void applyQuery(String query) {
        List<CityEntity> tempCityList = new ArrayList<CityEntity>();
        if (TextUtils.isEmpty(query)) {
            mMissMatchLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            tempCityList = mCityList;
            if (mAdapter != null) {
                mAdapter.setShowInitials(true);
            }
        } else {
            // For example, a 130-character paste is cut to its first 100 characters. setQuery with
            // submit false only replaces the text, and that can call onQueryTextChange again with
            // the shorter string.
            if (query.length() > MAX_INPUT_LENGTH_LIMIT) {
                String truncatedQuery = query.substring(0, MAX_INPUT_LENGTH_LIMIT);
                if (mSearchView != null) {
                    mSearchView.setQuery(truncatedQuery, false);
                }
                query = truncatedQuery;
            }
            filterCities(query, tempCityList);

            if (tempCityList.size() == 0) {
                mMissMatchLayout.setVisibility(View.VISIBLE);
                animateEmptyView(mEmptyView, mTvEmpty, 4);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mMissMatchLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }

        if (mAdapter != null) {
            mAdapter.setCities(tempCityList);
        }
    }

    private void backToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && mSearchView != null) {
            inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        }
    }

    /**
     * mSearchView is set here, so hideKeyboard and applyQuery can only use it after this has run.
     * The view is expanded and then has its focus cleared, so the field is open but no keyboard
     * appears at start.
     */
    private void initSearchView() {
        mSearchViewAnimate = (COUISearchViewAnimate) findViewById(R.id.globalSearchView);
        SelectionToolbarHelper.fixSearchTextHeight(
                mSearchViewAnimate.getSearchView().getSearchAutoComplete());
        mSearchViewAnimate.addOnStateChangeListener(this);
        mSearchViewAnimate.setIconCanAnimate(false);
        adjustSearchTextSize();

        mSearchViewAnimate.setOnClickListener(v -> onSearchViewClick(v));
        mSearchViewAnimate.getFunctionalButton().setOnClickListener(
                v -> onFunctionalButtonClick(v));

        mSearchView = mSearchViewAnimate.getSearchView();
        mSearchView.onActionViewExpanded();
        mSearchView.clearFocus();
        SearchInteractionListener listener = new SearchInteractionListener();
        mSearchView.setOnSearchClickListener(listener);
        mSearchView.setOnLongClickListener(listener);
        mSearchView.setOnQueryTextListener(listener);
    }

    private void initToolbar() {
        // mToolbar is only set up when it is present; the other methods here use it without a null
        // check.
        if (null != mToolbar) {
            mToolbar.setTitleTextColor(
                    getResources().getColor(R.color.calendar_toolbar_text_color));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * The functional button leaves search by asking for state 0, but only while the search is in
     * state 1.
     */
    private void onFunctionalButtonClick(View view) {
        if (mSearchViewAnimate.getSearchState() == 1) {
            mSearchViewAnimate.changeStateWithAnimation(0);
        }
    }

    /**
     * Used as the close listener in onDestroy. Returning false leaves SearchView to run its
     * default close handling.
     */
    public static boolean isSearchCloseHandled() {
        return false;
    }

    /**
     * Does nothing unless the empty view is visible. Any animType other than 4 hides both views
     * and returns. 4 shows the text, makes the animation fully opaque and plays it through
     * SearchEmptyAnimator.
     */
    private void animateEmptyView(final EffectiveAnimationView emptyView,
            final TextView emptyTextView, int animType) {
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            if (animType != 4) {
                emptyView.setVisibility(ViewGroup.INVISIBLE);
                if (emptyTextView != null) {
                    emptyTextView.setVisibility(View.INVISIBLE);
                }
                return;
            }

            if (emptyTextView != null) {
                emptyTextView.setVisibility(View.VISIBLE);
            }
            emptyView.setAlpha(1);
            SearchEmptyAnimator.playEmptyAnimation(emptyView, animType);
        }
    }

    /**
     * Rewinds the empty animation to frame 0 only when it is visible and idle, so the next
     * no-match result plays from the start without cutting off an animation that is running.
     */
    private void resetEmptyAnimation(EffectiveAnimationView emptyView) {
        if (emptyView != null
                && emptyView.getVisibility() == View.VISIBLE
                && !emptyView.isAnimating()) {
            emptyView.setFrame(0);
            emptyView.setProgress(0);
            emptyView.setAlpha(1);
        }
    }

    /**
     * Returns early when the list has no layout manager or the header behavior is missing.
     * Scrolling only happens once at least two items exist and the second child is laid out.
     */
    private void scrollToPosition(int position) {
        FastScrollLinearLayoutManager layoutManager = (FastScrollLinearLayoutManager)
                mRecyclerView.getLayoutManager();
        if (layoutManager == null || mHeadScaleBehavior == null) {
            return;
        }
        if (layoutManager.getItemCount() > 1 && layoutManager.getChildAt(1) != null) {
            scrollToCity(position, layoutManager);
        }
    }

    /**
     * When the flexible window check passes, the spacer is removed and the toolbar is made
     * compact. Otherwise the spacer is shown and the toolbar keeps its normal size. Runs at
     * creation and on every configuration change.
     */
    private void updateSpaceForFlexible() {
        View spaceView = findViewById(R.id.v_space);
        if (spaceView == null) {
            return;
        }
        Configuration config = getResources().getConfiguration();
        boolean compact = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(config);
        if (compact) {
            spaceView.setVisibility(View.GONE);
        } else {
            spaceView.setVisibility(View.VISIBLE);
        }
        if (mToolbar != null) {
            ViewExtendKt.setToolbarCompact(mToolbar, compact);
        }
    }

    @Override
    public void onCityClick(View view, int position, long cityId) {
        // Only a positive city id counts, and position must be below the adapter's item count. The
        // long id is cast to int for the "index" extra before the result is set and the screen
        // closes.
        if (mAdapter != null && cityId > 0 && mAdapter.getItemCount() > position) {
            Intent intent = new Intent();
            intent.putExtra("index", (int) cityId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public void bindLayoutChangeListener() {
        // The listener is stored in a field so onDestroy can remove this same instance from the
        // list.
        mLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight,
                                 oldBottom) -> onListLayoutChanged(v, left, top, right, bottom,
                oldLeft, oldTop, oldRight, oldBottom);
        mRecyclerView.addOnLayoutChangeListener(mLayoutChangeListener);
    }

    /**
     * Needs bindViews to have run and mHeadScaleBehavior to be set, because both are used here
     * without null checks. The letter set keeps insertion order, so after sorting it holds each
     * first letter once, in list order. With no cities, no adapter is created and the list stays
     * empty.
     */
    public final void setupCityList() {
        PinYinFirstLetterComparator pinyinComparator = new PinYinFirstLetterComparator();
        mRecyclerView = (COUIRecyclerView) findViewById(R.id.timezone_list_view);
        mHeadScaleBehavior.touchRecyclerView = mRecyclerView;
        mRecyclerView.setLayoutManager(new FastScrollLinearLayoutManager(this));
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);
        List<COUITouchSearchView.IndexIndicationKey> keys = new ArrayList<COUITouchSearchView.IndexIndicationKey>();
        Set<String> charsOfCities = new LinkedHashSet<>();

        if (null != mCityList && mCityList.size() > 0) {
            mCityList.sort(pinyinComparator);
            for (CityEntity cityEntity : mCityList) {
                charsOfCities.add(cityEntity.getFirstLetter());
            }
            int[] styles = new int[charsOfCities.size()];
            for (int i = 0; i < charsOfCities.size(); i++) {
                styles[i] = i;
            }
            mAdapter = new CityListAdapter(mPlaceHeader, mCityList);
        }
        String[] keysArray;
        // With a Latin input language the bar shows the fixed key array, and hasValue marks the
        // letters that have cities. Otherwise the bar shows only letters that occur in the city
        // list.
        if (LanguageUtil.isLatinInputLanguage(getApplicationContext())) {
            keysArray = getResources().getStringArray(R.array.normal_touchsearch_keys);
        } else {
            keysArray = charsOfCities.toArray(new String[charsOfCities.size()]);
        }

        // The '#' and '*' keys are left out of the touch search bar.
        for (int i = 0; i < keysArray.length; i++) {
            if (!keysArray[i].equals(getString(R.string.well_character))
                    && !keysArray[i].equals(getString(R.string.star_character))) {
                COUITouchSearchView.IndexIndicationKey key = new COUITouchSearchView.IndexIndicationKey();
                key.keyText = keysArray[i];
                key.hasValue = charsOfCities.contains(key.keyText);
                keys.add(key);
            }
        }

        mTouchSearchView.setFirstKeyIsCharacter(true);
        mTouchSearchView.setKeys(keys, null);
        if (null != mAdapter) {
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setListener(this);
        }

        // Posting delays adding the scroll listener until the setup calls already queued on the
        // main thread have run.
        mRecyclerView.post(() -> attachScrollListener());
        // Turning off motion event splitting keeps a second finger from touching another row
        // during a gesture.
        mRecyclerView.setMotionEventSplittingEnabled(false);
        backToTop();
    }

    public final void bindViews() {
        mTouchSearchView = (COUITouchSearchView) findViewById(R.id.touch_search_bar);
        mMissMatchLayout = (LinearLayout) findViewById(R.id.miss_match);
        mEmptyView = (EffectiveAnimationView) findViewById(R.id.view_empty);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mTouchSearchView.setTouchSearchActionListener(this);
    }

    @Override
    public int getNavigationBackgroundRes() {
        return R.color.color_background_setting_selection;
    }

    /**
     * The value is an Integer because the animator was built with ofInt. requestLayout runs even
     * when the value is null.
     */
    public final void updateSearchHeight(ValueAnimator valueAnimator) {
        if (valueAnimator.getAnimatedValue() != null) {
            mSearchViewAnimate.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
        }
        mSearchViewAnimate.requestLayout();
    }

    /**
     * Applies each animated height to the list header so the rows move together with the search
     * box.
     */
    public final void updateSpaceHeight(ValueAnimator valueAnimator) {
        if (valueAnimator.getAnimatedValue() != null) {
            mPlaceHeader.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
        }
        mPlaceHeader.requestLayout();
    }

    public final void applyTouchSearchLayout(int topMargin, int height) {
        updateTouchSearchLayout(topMargin, height);
    }

    // Centers the touch search bar vertically in the list area below the toolbar.
    public final void onListLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft,
                                     int oldTop, int oldRight, int oldBottom) {
        // The space between the toolbar bottom and the list bottom is what the bar may fill, and
        // makeTouchSearchLimitHeight returns the height it will use. For example, list bottom 2000
        // and toolbar bottom 200 give 1800. A limited height of 1200 gives top (1800 - 1200) / 2 +
        // 200 = 500.
        int showHeight =
                mTouchSearchView.makeTouchSearchLimitHeight(
                        mRecyclerView.getBottom() -
                                findViewById(R.id.toolbar).getBottom());
        int showTop =
                (mRecyclerView.getBottom() - findViewById(R.id.toolbar).getBottom() - showHeight) / 2
                        + findViewById(R.id.toolbar).getBottom();
        // The new margin and height are applied in a queued call instead of inside the layout
        // callback.
        runOnUiThread(() -> applyTouchSearchLayout(showTop, showHeight));
    }

    /**
     * A tap on the search box starts search only from state 0, so taps during search do not start
     * the animation again.
     */
    public final void onSearchViewClick(View view) {
        if (mSearchViewAnimate.getSearchState() == 0) {
            mSearchViewAnimate.changeStateWithAnimation(1);
        }
    }

    /**
     * Hides the keyboard once the user starts dragging the list, so more of the list can be seen
     * while scrolling.
     */
    public final void onListScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
            hideKeyboard();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Spacing is recalculated on configuration changes, because the flexible window check
        // depends on the new configuration.
        updateSpaceForFlexible();
        setActivityBackground();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Any saved state is removed before super.onCreate, so the screen always starts from the
        // intent data and not from restored view state.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        // Listens for system locale changes, which the receiver handles by closing the screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.LOCALE_CHANGED");
        registerReceiver(finishReceiver, filter, "oppo.permission.OPPO_COMPONENT_SAFE", null,
                Context.RECEIVER_EXPORTED);

        Intent data = getIntent();
        if (data != null) {
            List<CityEntity> list = (List<CityEntity>) IntentExtras.getSerializableExtra(data, "list");
            if (list != null) {
                // Keeps only cities where isLocal is true; the stream gives a new list, so the
                // intent's list is not sorted in place later.
                mCityList = list.stream().filter(CityEntity::isLocal).collect(Collectors.toList());
            }
            mTitle = IntentExtras.getStringExtra(data, "title");
            NavigateUtils.setNavigateTitle(this, mTitle);
        }

        // The content view has to be set before any findViewById call below.
        setContentView(R.layout.timezone_listview_layout);
        setupActionBarTitle(data, R.string.preferences_home_tz_title);
        mSpaceView = findViewById(R.id.v_space);

        // The placeholder header is created before setupCityList, which gives it to the adapter.
        // setupSpacing sets its real height later.
        mPlaceHeader = new View(this);
        mAppBarLayoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        mHeadScaleBehavior = (HeadScaleWithSearchBhv) mAppBarLayoutParams.getBehavior();
        updateSpaceForFlexible();
        setActivityBackground();
        initToolbar();

        // Order matters: bindViews provides the touch search bar, initSearchView provides
        // mSearchView, and setupCityList needs both before the layout listener is attached to the
        // list it creates.
        bindViews();
        initSearchView();
        setupCityList();
        bindLayoutChangeListener();

        mStatusBarClickMonitor = new StatusBarClickMonitor(this);
        mStatusBarClickMonitor.setListener(this);
        COUIDarkModeUtil.setForceDarkAllow(mRecyclerView, false);

        // The two curves share a start and end but differ in the second control point, so
        // collapsing and restoring follow different curves.
        mPathInterpolatorEnter = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
        mPathInterpolatorExit = new PathInterpolator(0.3f, 0f, 0.9f, 1f);

        // Runs last because it uses the search view and no-match layout bound above.
        setupSpacing();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayOptions(12, 12);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Releases the listeners this screen registered, so the adapter, header behavior and list no
     * longer call back into it. The locale receiver is unregistered last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTouchSearchView != null) {
            mTouchSearchView.closing();
            mTouchSearchView.removeCallbacks(null);
        }

        if (mAdapter != null) {
            mAdapter.setListener(null);
        }

        if (mHeadScaleBehavior != null) {
            mHeadScaleBehavior.clearScrollListeners();
        }

        if (mSearchView != null) {
            mSearchView.setOnCloseListener(() -> isSearchCloseHandled());
        }
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
        unregisterReceiver(finishReceiver);
    }

    /**
     * A key from the touch search bar hides the keyboard first, then scrolls to that letter's
     * section.
     */
    @Override
    public void onKey(final CharSequence text) {
        if (text != null) {
            hideKeyboard();
            scrollToLetter(text);
        }
    }

    @Override
    public void onLongKey(CharSequence key) {
    }

    @Override
    public void onNameClick(CharSequence title) {
        mTouchSearchView.closing();
    }

    /**
     * Closes the screen when the home button is pressed, but still passes every item to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * onPause and onResume keep the status bar monitor paused while the screen is in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        mStatusBarClickMonitor.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatusBarClickMonitor.resume();
    }

    /**
     * The touch search bar's popup is closed on every state change. State 1 starts the collapse
     * and hides the bar. State 0 shows the bar, turns off header scaling, scrolls back to the
     * start and runs the reverse animation, which turns scaling on again when it ends. Other
     * states only close the popup.
     */
    @Override
    public void onStateChange(int oldState, int newState) {
        if (mTouchSearchView != null) {
            mTouchSearchView.closing();
        }

        if (newState == 1) {
            startCollapseAnimation();
            if (mTouchSearchView != null) {
                mTouchSearchView.setVisibility(View.GONE);
                mTouchSearchView.closing();
            }
            return;
        }
        if (newState == 0) {
            if (mTouchSearchView != null) {
                mTouchSearchView.setVisibility(View.VISIBLE);
            }
            mHeadScaleBehavior.setScaleEnable(false);
            scrollToPosition(0);
            restoreToolbarAnimation();
        }
    }

    /**
     * A tap on the status bar closes the bar's popup and smoothly scrolls the list to the top.
     */
    @Override
    public void onStatusBarClicked() {
        if (mTouchSearchView != null) {
            mTouchSearchView.closing();
        }

        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    // Sizes the list header to the app bar and places the no-match view once the layout is known.
    public final void setupSpacing() {
        // The real height is set after layout.
        mPlaceHeader.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mPlaceHeader.setVisibility(View.INVISIBLE);
        // The listener removes itself on the first layout pass, so the sizes are set only once.
        // The header becomes app bar height plus dp_10. The no-match view is centred at 45% of the
        // root height; for example, root 2000 and view 400 give a top margin of 900 - 200 = 700.
        mAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int appbarHeight = mAppBarLayout.getMeasuredHeight();
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mPlaceHeader.getLayoutParams();
                        lp.height = appbarHeight + getResources().getDimensionPixelSize(R.dimen.dp_10);
                        mPlaceHeader.setLayoutParams(lp);

                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mMissMatchLayout.getLayoutParams();
                        params.topMargin = (int) ((mRootView.getHeight()) * 0.45) - mMissMatchLayout.getHeight() / 2;
                        mMissMatchLayout.setLayoutParams(params);
                        // The search box's top after layout is passed on as its extra active
                        // margin, and the no-match view is hidden only after it has been measured.
                        mSearchViewAnimate.setExtraActivateMarginTop(mSearchViewAnimate.getTop());
                        mMissMatchLayout.setVisibility(View.GONE);
                    }
                }
        );

        // The header behavior passes list scroll state changes on, so dragging the list hides the
        // keyboard.
        mHeadScaleBehavior.setScrollListener((recyclerView, newState) -> onListScrollStateChanged(recyclerView, newState));
    }

    // For Chinese, a single letter matches the first letter and other text matches the pinyin;
    // every language also matches by plain substring.
    public final void filterCities(String query, List<CityEntity> tempCityList) {
        // With no list loaded, tempCityList stays empty and applyQuery shows the no-match view.
        if (mCityList == null) {
            return;
        }
        for (CityEntity entity : mCityList) {
            String cityname = entity.getCityName();
            // Cities with no name or no first letter never match any query.
            if (cityname == null || entity.getFirstLetter() == null) {
                continue;
            }

            if (LanguageUtil.isChinese(this)) {
                // For example, the query "b" matches only cities whose first letter equals "B"
                // ignoring case, and initials are hidden. A longer query matches when either the
                // full pinyin or its abbreviation, in upper case, starts with the upper-cased
                // query, and initials are shown.
                if (LETTER_PATTERN.matcher(query).matches()) {
                    if (entity.getFirstLetter().equalsIgnoreCase(query)) {
                        tempCityList.add(entity);
                    }
                    if (mAdapter != null) {
                        mAdapter.setShowInitials(false);
                    }
                } else {
                    if (PinyinHelper.format.toPinyin(cityname).toUpperCase()
                            .startsWith(query.toUpperCase())
                            || PinyinHelper.format.toPinyinAbbr(cityname).toUpperCase()
                            .startsWith(query.toUpperCase())) {
                        tempCityList.add(entity);
                    }
                    if (mAdapter != null) {
                        mAdapter.setShowInitials(true);
                    }
                }
            }

            // The substring match is case-sensitive. Checking the last added entry stops a city
            // that the pinyin branch just added from being added twice.
            if (cityname.contains(query) && (tempCityList.isEmpty()
                    || tempCityList.get(tempCityList.size() - 1) != entity)) {
                tempCityList.add(entity);
            }
        }
    }

    // Keeps the touch search bar's letter in step with the item under the toolbar.
    public final void attachScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Finds the row under the middle of the toolbar's bottom edge, which is the first
                // visible row below the toolbar.
                View dragView =
                        recyclerView.findChildViewUnder(mToolbar.getWidth() / 2,
                                mToolbar.getBottom());
                if (dragView != null) {
                    TextView title = (TextView) dragView.findViewById(R.id.list_title);
                    TextView indexName = (TextView) dragView.findViewById(R.id.index_name);
                    // A row with a title uses the first character of its pinyin abbreviation.
                    // Without a title, the row falls back to the first character of a non-empty
                    // index name. Rows with neither leave the bar's letter unchanged.
                    if (title != null && title.getText() != "") {
                        String moveChar = PinyinHelper.format.toPinyinAbbr((String) title.getText());
                        mTouchSearchView.updateMoveTouchBarText(moveChar.subSequence(0, 1));
                    } else {
                        if (indexName != null && indexName.getText().length() > 0) {
                            mTouchSearchView.updateMoveTouchBarText(
                                    indexName.getText().subSequence(0, 1));
                        }
                    }
                }
            }
        });
    }

    // Caps the search text scaling at 1.5 times the unscaled size.
    public final void adjustSearchTextSize() {
        // For example, a size of 48px at a font scale of 2.0 gives an unscaled size of 24px, which
        // is reset to 36px. At a scale of 1.5 or less, the current size is set again as it is.
        float textSize =
                mSearchViewAnimate.getSearchView().getSearchAutoComplete().getTextSize();
        float sizeSize = mSearchViewAnimate.getSearchView().getSearchAutoComplete()
                .getContext().getResources().getConfiguration().fontScale;
        float originalSize = Math.round(textSize / sizeSize);
        if (sizeSize > 1.5f) {
            mSearchViewAnimate.getSearchView().getSearchAutoComplete()
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize * 1.5f);
        } else {
            mSearchViewAnimate.getSearchView().getSearchAutoComplete()
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Sets both the height and the top margin, then sets the params again so the bar is laid out
     * anew.
     */
    public final void updateTouchSearchLayout(int topMargin, int showHeight) {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) mTouchSearchView.getLayoutParams();
        params.height = showHeight;
        params.topMargin = topMargin;
        mTouchSearchView.setLayoutParams(params);
    }

    public final void scrollToCity(int position,
            FastScrollLinearLayoutManager layoutManager) {
        // Does nothing while the app bar is missing. Position 1 goes to the very top, so the
        // header stays whole.
        if (mAppBarLayout != null) {
            int dimens =
                    getResources().getDimensionPixelOffset(R.dimen.toolbar_margin_top_setting);
            if (position == 1) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                // Other positions are placed below the toolbar, offset by its height plus the
                // setting margin. When the header behavior is idle, a vertical nested scroll is
                // started so it can respond to the jump.
                layoutManager.scrollToPositionWithOffset(position,
                        dimens + mToolbar.getHeight());
                if (mHeadScaleBehavior != null && mHeadScaleBehavior.isScrollIdle()) {
                    mRecyclerView.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                }
            }
        }
    }

    /**
     * One instance of this listener handles the search field's clicks, long presses and text
     * changes.
     */
    public class SearchInteractionListener implements SearchView.OnQueryTextListener, View.OnClickListener,
            View.OnLongClickListener {
        // Filters the city list with the entered text.
        @Override
        public boolean onQueryTextChange(String query) {
            // Rewinds the no-match animation before filtering, so a new empty result plays from
            // the start; returning true marks the change as handled.
            resetEmptyAnimation(mEmptyView);
            applyQuery(query);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String text) {
            // Returning false leaves submit to SearchView's default handling, because the list
            // already filters as the user types.
            return false;
        }

        @Override
        public void onClick(View v) {
            // Closes the letter bar's popup and shows the list again, in case a previous query hid
            // it.
            if (mTouchSearchView != null) {
                mTouchSearchView.closing();
            }
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes long presses, so no long-click action runs on the search
            // field.
            return true;
        }
    }
}
