/*
 * Drives a collapsing search bar inside an app bar from the scroll position of a list below it, as
 * a CoordinatorLayout behavior. When a vertical nested scroll starts, onStartNestedScroll captures
 * the search view and its text, icon and background, along with the scrolling RecyclerView. It
 * then derives pixel thresholds from the app bar height and registers listeners on the list. Each
 * list scroll feeds applyScroll, which turns the list position into progress values that shrink
 * the bar, fade its text and icon, narrow its side padding and tint its night-mode background.
 * When the list stops, a rebound spring scrolls it to one of two resting positions.
 */
package com.android.calendar.oppo.view.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.coloros.calendar.app.app.CustomBaseApplication;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import log.Logger2;

/**
 * 搜索框的位移，缩放、内部组件的缩放的顶部Behavior
 */
public class HeadScaleWithSearchBhv extends CoordinatorLayout.Behavior<AppBarLayout> {
    private static final String TAG = "HeadScaleWithSearchBhv";
    /**
     * Notified on every list scroll state change, before the idle snap logic runs; null means no
     * notification.
     */
    public OnScrollStateListener scrollListener;

    public interface OnScrollStateListener {
        /**
         * 回调view滑动状态变化
         * @param view view
         * @param scrollState view滑动状态
         */
        void onScrollStateChange(RecyclerView view, int scrollState);
    }

    /**
     * Turns spring motion into list scrolling; it is added to mSpring in onStartNestedScroll and
     * driven by the end values set when the list goes idle.
     */
    public class ScrollSpringListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            Logger2.log(TAG, "onSpringUpdate " + (int) mSpring.getEndValue());
            // Each update scrolls the list only by the change since the last applied value, so the
            // list moves by the spring's total distance. With no list, or once the truncated value
            // equals the end value, the spring is set at rest instead.
            if (recyclerView != null && currentSpringValue != (int) mSpring.getEndValue()) {
                // Example: with currentSpringValue at 10 and a spring value of 25.3, the list
                // scrolls by 15 and currentSpringValue becomes 25; the fractional part is dropped
                // on each step.
                recyclerView.scrollBy(0, (int) (spring.getCurrentValue() - currentSpringValue));
            } else {
                mSpring.setAtRest();
            }
            currentSpringValue = (int) spring.getCurrentValue();
        }
    }

    public int[] locationBuffer = new int[2];
    public int listTopPadding = 0;
    public int searchPaddingStart;
    // padding range
    public int paddingRange;

    // searchView text color
    public int hintColor;

    public int dp72;

    public int navigationThreshold;

    public int scaleRange;
    public int scaleThreshold;

    public int paddingFullScrollLimit;

    //searchView
    public COUISearchViewAnimate searchView;
    public COUIRecyclerView recyclerView;
    public COUIRecyclerView touchRecyclerView;
    public AppBarLayout appBarLayout;

    public Resources resources;

    public ImageView searchIcon;

    public int heightRangeMin;
    public int widthRangeStart;
    // 文本透明度范围
    public int alphaRangeMinHeight;
    // 透明度开始滚动位置
    public int alphaStartScroll;

    // 变化距离
    public int scaleDistance;

    public int expandedHeight;

    /**
     * One density-independent pixel in pixels (3 at density 3), the height the bar shrinks to when
     * scaleProgress reaches 1.
     */
    public int minHeight;

    // 折叠点
    public int collapseStart = 0;

    // toolbar text alpha threshold
    public int titleAlphaThreshold;

    // toolbar text alpha range
    public int titleAlphaRange;

    /**
     * Stays 0 in this class; it shifts collapseStart, titleAlphaThreshold and the lower snap
     * target.
     */
    public int baseOffset = 0;

    // 标准顶部位移
    public int scrollBase;

    /**
     * Scratch value that applyScroll overwrites for each progress in turn; the title step reads
     * the padding step's value.
     */
    public int scrollOffset;
    /**
     * 0 while the bar is fully expanded, 1 once the list is at or past collapseStart.
     */
    public float scaleProgress;

    // 文本变化progress
    public float alphaProgress;

    // 搜索栏文字
    public TextView searchText;
    // 搜索栏背景
    public Drawable searchBackground;
    // padding滚动进度
    public float paddingProgress;

    // toolbar 文本透明度进度
    public float titleProgress;

    public boolean scaleEnabled = true;

    public boolean scrollIdle = true;
    public Context context;

    public View firstVisibleChild;

    // 滚动控制
    public SpringSystem mSystem = SpringSystem.create();
    public Spring mSpring = mSystem.createSpring();
    /**
     * Last spring value applied to the list, truncated to int; it is reset to 0 before each new
     * snap.
     */
    public int currentSpringValue;

    public ScrollSpringListener mScrollSpringListener;

    /**
     * When context is null, resources come from the application and context stays null, so
     * applyNightModeBackground does nothing until onStartNestedScroll stores the layout's context.
     * Only fixed dimensions are read here; size-dependent thresholds are computed in
     * onStartNestedScroll.
     */
    private void init(Context context) {
        if (context != null) {
            resources = context.getResources();
            this.context = context;
        } else {
            resources = CustomBaseApplication.getApplication().getResources();
        }
        heightRangeMin = resources.getDimensionPixelOffset(R.dimen.search_height_range_min_height);
        alphaRangeMinHeight = resources.getDimensionPixelOffset(R.dimen.search_alpha_range_min_count_height);
        dp72 = resources.getDimensionPixelOffset(R.dimen.dp_72);
        listTopPadding = resources.getDimensionPixelOffset(R.dimen.list_to_ex_top_padding);
        hintColor = COUIContextUtil.getAttrColor(this.context != null ? this.context : CustomBaseApplication.getApplication(), R.attr.couiColorHintNeutral);
        minHeight = (int) (resources.getDisplayMetrics().density * 1.0f);
        mScrollSpringListener = new ScrollSpringListener();
    }

    /**
     * Requires recyclerView to be set. Each call adds another listener, and onStartNestedScroll
     * calls it on every setup pass.
     */
    public final void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int i, int i1) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                scrollIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChange(view, newState);
                }

                // 停止滚动时用弹簧把列表滚到对齐位置
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildAt(1) != null && scaleEnabled) {
                    int viewID = 1;
                    recyclerView.getChildAt(viewID).getLocationOnScreen(locationBuffer);
                    // Example: scrollBase 344 and a scroll offset of 20 give childTop 324.
                    int childTop = scrollBase - recyclerView.computeVerticalScrollOffset();
                    if (childTop < scrollBase && searchView != null && searchView.getPaddingStart() != 0 && searchView.getSearchState() == 0) {
                        // Above scaleThreshold the list snaps back toward scrollBase, otherwise
                        // toward baseOffset. currentSpringValue and the spring's current value are reset first so the
                        // listener's deltas start from zero.
                        if (childTop > scaleThreshold) {
                            currentSpringValue = 0;
                            mSpring.setCurrentValue(0.0);
                            // Example: scrollBase 344, scaleThreshold 308, top padding 16 and
                            // childTop 324 give an end value of -36, so the spring moves the
                            // content back by 36 pixels.
                            mSpring.setEndValue(childTop - scrollBase - resources.getDimensionPixelOffset(R.dimen.list_to_ex_top_padding));
                        } else if (childTop > baseOffset) {
                            currentSpringValue = 0;
                            mSpring.setCurrentValue(0.0);
                            // Example: with baseOffset 0, padding 16 and childTop 200, the end
                            // value is 184, so the list moves forward. At or below baseOffset, no
                            // spring starts.
                            mSpring.setEndValue(childTop - baseOffset - resources.getDimensionPixelOffset(R.dimen.list_to_ex_top_padding));
                        }
                    }
                }
            }
        });
    }

    public void setScrollListener(OnScrollStateListener listener) {
        scrollListener = listener;
    }

    /**
     * Removes the list's OnScrollListeners. The scroll change listener set in onStartNestedScroll
     * is a separate callback and stays.
     */
    public void clearScrollListeners() {
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
    }

    /**
     * When false, both per-scroll updates and the idle snap stop, and the bar keeps its last drawn
     * state.
     */
    public void setScaleEnable(boolean enable) {
        scaleEnabled = enable;
    }

    public boolean isScrollIdle() {
        return scrollIdle;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Dragging the app bar therefore scrolls touchRecyclerView. The method returns true even
        // when that list is null, so the behavior always consumes the events.
        if (touchRecyclerView != null) {
            touchRecyclerView.onTouchEvent(ev);
        }
        return true;
    }

    /**
     * Always returns false, so the behavior never takes the nested scroll itself. Setup runs only
     * when the target fills the height left below the app bar, and only while scrollBase is at
     * most 0, which stays true until a setup computes a positive scrollBase.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                       View directTargetChild, View target, int axes, int type) {
        // Set back to true when the list's scroll state returns to idle.
        scrollIdle = false;
        if (coordinatorLayout != null && child != null && directTargetChild != null && target != null && (axes & View.SCROLL_AXIS_VERTICAL) != 0) {
            if (coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child.getHeight() && scrollBase <= 0) {
                context = coordinatorLayout.getContext();
                appBarLayout = child;
                searchView = child.findViewById(R.id.globalSearchView);
                int startPadding = searchView.getPaddingStart();
                // A start padding of 0 means the bar is already fully narrowed, so the last
                // nonzero value is kept as the padding to restore.
                if (startPadding != 0) {
                    searchPaddingStart = startPadding;
                }

                int height = searchView.getHeight();
                // A height of 0 (not yet laid out) or above minHeight counts as expanded; a
                // collapsed bar does not overwrite the stored height.
                if (height == 0 || height > minHeight) {
                    expandedHeight = height;
                }
                searchText = searchView.getSearchView().getSearchAutoComplete();
                searchBackground = searchView.getSearchView().getBackground();
                searchIcon = searchView.findViewById(R.id.animated_search_icon);
                recyclerView = (COUIRecyclerView) target;
                // Example: measured height 400, listTopPadding 16 and dp72 of 72 at density 1 give
                // 344.
                scrollBase = appBarLayout.getMeasuredHeight() + listTopPadding - dp72;
                // Same value as scaleThreshold below; 308 in the example.
                paddingFullScrollLimit = scrollBase - dp72 / 2;

                // paddingRange comes out as the search_width_range dimension minus dp72/2, so it
                // does not depend on scrollBase.
                widthRangeStart = scrollBase - resources.getDimensionPixelOffset(R.dimen.search_width_range_min_count_height);
                // padding range
                paddingRange = paddingFullScrollLimit - widthRangeStart;
                scaleThreshold = scrollBase - dp72 / 2;

                int insetBottomHorizontal = resources.getDimensionPixelOffset(R.dimen.color_bottom_tool_navigation_height_land);
                navigationThreshold = scrollBase - insetBottomHorizontal;

                alphaStartScroll = scrollBase - alphaRangeMinHeight;
                scaleRange = scaleThreshold - navigationThreshold;
                titleAlphaThreshold = baseOffset + resources.getDimensionPixelOffset(R.dimen.toolbar_title_alpha_range_max_count_height);
                titleAlphaRange = widthRangeStart - navigationThreshold;
                // 折叠点
                collapseStart = baseOffset + heightRangeMin;
                // Example: collapseStart 100 with scrollBase 344 gives a scaling distance of 244.
                scaleDistance = scrollBase - collapseStart;
                mSpring.addListener(mScrollSpringListener);
                // Every scroll of the list recomputes all progress values and the bar height
                // unless scaling is disabled.
                recyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (scaleEnabled) {
                        onListScroll();
                    }
                });
                addScrollListener();
            }
        }
        return false;
    }

    /**
     * Runs only while the search state is 0. The position comes from computeVerticalScrollOffset,
     * not from the visible child's location.
     */
    private void onListScroll() {
        firstVisibleChild = null;
        scrollIdle = false;
        if (recyclerView != null && searchView != null && searchView.getSearchState() == 0) {
            // 取列表中第一个可见的子View
            if (recyclerView instanceof ViewGroup) {
                ViewGroup list = recyclerView;
                if (list.getChildCount() > 0) {
                    for (int i = 0; i < list.getChildCount(); i++) {
                        if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                            firstVisibleChild = list.getChildAt(i);
                            break;
                        }
                    }
                }
            }
            if (firstVisibleChild == null) {
                firstVisibleChild = recyclerView;
            }
            int[] loc = new int[2];
            firstVisibleChild.getLocationInWindow(loc);
            // Example: scrollBase 344 and offset 44 give 300.
            int child = scrollBase - recyclerView.computeVerticalScrollOffset();
            applyScroll(child);
            updateSearchHeight();
        }
    }

    /**
     * 以列表位置为基准进行相关变化
     * @param scroll 列表首项位置
     */
    public final void applyScroll(int scroll) {
        // 高度缩放progress
        if (scroll < collapseStart) {
            // Below collapseStart the offset is pinned at scaleDistance, so height scaling stops
            // at full collapse.
            scrollOffset = Math.abs(scaleDistance);
        } else {
            scrollOffset = Math.abs(scroll > scrollBase ? 0 : (scrollBase - scroll));
        }
        if (scroll >= collapseStart) {
            // Example: scrollBase 344, collapseStart 100 and scroll 222 give offset 122 and
            // scaleProgress 0.5. Above scrollBase the offset is 0, so progress is 0.
            scaleProgress = scrollOffset * 1.0f / scaleDistance;
        } else {
            scaleProgress = 1f;
        }
        // Must follow the scaleProgress update, because the tint reads it.
        applyNightModeBackground();
        // searchText透明度变化progress

        if (scroll >= alphaStartScroll) {
            // Reuses the height offset. With alphaRangeMinHeight 60 and scroll 314, the offset is
            // 30 and the progress is 0.5. Below alphaStartScroll the text is fully faded.
            alphaProgress = scrollOffset * 1.0f / alphaRangeMinHeight;
            updateSearchTextAlpha();
        } else {
            alphaProgress = 1f;
            updateSearchTextAlpha();
        }
        // padding变化progress
        if (scroll < navigationThreshold) {
            // The padding offset is scaleThreshold minus scroll, clamped between 0 and scaleRange.
            scrollOffset = Math.abs(scaleRange);
        } else if (scroll > scaleThreshold) {
            scrollOffset = 0;
        } else {
            scrollOffset = Math.abs(scaleThreshold - scroll);
        }
        if (scroll > paddingFullScrollLimit) {
            paddingProgress = 0f;
            // 保证padding恢复到初始状态
            searchView.setPaddingRelative(searchPaddingStart,
                    searchView.getPaddingTop(),
                    searchPaddingStart,
                    searchView.getPaddingBottom());
        } else {
            // Example: paddingRange 40, scaleThreshold 308 and scroll 288 give offset 20 and
            // progress 0.5, so a start padding of 32 becomes 16 on both sides.
            paddingProgress = Math.min(scrollOffset, paddingRange) * 1.0f / paddingRange;
            int v = (int) (searchPaddingStart * (1.0f - paddingProgress));
            searchView.setPaddingRelative(v,
                    searchView.getPaddingTop(),
                    (int) (searchPaddingStart * (1.0f - paddingProgress)),
                    searchView.getPaddingBottom());
        }
        if (scroll > titleAlphaThreshold) {
            titleProgress = 0f;
        } else {
            // Subtracts the title dimension from the padding offset and caps the result at 1. The
            // value is only stored in titleProgress.
            scrollOffset -= titleAlphaThreshold - baseOffset;
            titleProgress = Math.min(scrollOffset * 1.0f / titleAlphaRange, 1f);
        }
    }

    public final void updateSearchHeight() {
        if (searchView != null) {
            AppBarLayout.LayoutParams childLp = (AppBarLayout.LayoutParams) searchView.getLayoutParams();
            // 当progress= 1, height is minHeight
            // 当progress= 0, height is expandedHeight
            int subHeight = expandedHeight - minHeight;
            // Example: expandedHeight 150, minHeight 3 and scaleProgress 0.5 give 3 + 147 × 0.5 =
            // 76.5, truncated to 76.
            childLp.height = (int) (minHeight + (subHeight * (1 - scaleProgress)));
            // Posted, so the layout change runs in a later message on the UI thread rather than
            // inside the scroll callback.
            searchView.post(() -> applyLayoutParams(childLp));
        }
    }

    public final void applyLayoutParams(AppBarLayout.LayoutParams lp) {
        searchView.setLayoutParams(lp);
        // The parent is asked to lay out again so the app bar measures the new height.
        searchView.getParent().requestLayout();
    }

    public final void updateSearchTextAlpha() {
        // The hint color gets 30% alpha scaled by the fade, so progress 0 gives alpha 76. The view
        // alpha below multiplies on top of it.
        searchText.setTextColor(Color.argb((int) (0.3f * (1 - alphaProgress) * 255),
                Color.red(hintColor), Color.green(hintColor), Color.blue(hintColor)));
        searchText.setAlpha(1 - alphaProgress);
        searchIcon.setAlpha(1 - alphaProgress);
    }

    public final void applyNightModeBackground() {
        if (context != null && COUIDarkModeUtil.isNightMode(context)) {
            if (searchBackground instanceof GradientDrawable) {
                int fakeColorJ = 13, fakeBackgroundValue = 38;
                GradientDrawable drawable = (GradientDrawable) searchBackground;
                // Only a GradientDrawable background is tinted. Its white alpha runs from 38 when
                // expanded to 51 when collapsed.
                drawable.setColor(Color.argb((int) (fakeColorJ * scaleProgress + fakeBackgroundValue), 255, 255, 255));
            }
        }
    }

    /**
     * init is called with no context, so resources come from the application.
     */
    public HeadScaleWithSearchBhv() {
        super();
        init(null);
    }

    /**
     * Built from XML with a real context, so hintColor follows that context's theme.
     */
    public HeadScaleWithSearchBhv(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
