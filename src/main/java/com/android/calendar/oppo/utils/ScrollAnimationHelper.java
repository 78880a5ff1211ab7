/*
 * Animates views in and out of a parent container, either by fading alpha while resizing the
 * parent's height or by sliding the view vertically. It also maps list and recycler scroll offsets
 * onto a divider's alpha and width, and provides calendar color helpers. Fade and slide animators
 * are cached per view id in static maps, so every show or hide for one view reuses the same pair,
 * and each call strips the old listeners before adding its own. The parent's tag caches the
 * content's measured height for collapse and expand. The view's own tag is -1 while a scroll slide
 * runs and 0 once it ends. Calendar colors are loaded once and sorted so they can be binary
 * searched.
 */
package com.android.calendar.oppo.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.customviews.ProgressDivider;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.utils.CalendarUtils2;
import com.garberex.appcompat.R;
import com.garberex.appcompat.contextutil.COUIContextUtil;

import theme.ThemeFeatures;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Random;

public class ScrollAnimationHelper {
    public static final PathInterpolator emphasizedInterpolator = new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator decelerateInterpolator = new PathInterpolator(0.0f, 0.0f, 0.33f, 1.0f);
    public static final PathInterpolator standardInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
    /**
     * Stays null until ensureColorsLoaded fills it, and after that it is always held in ascending
     * order.
     */
    public static int[] colors = null;
    /**
     * Keyed by view id, so two views with the same id share one animator and interfere with each
     * other's animations.
     */
    public static SparseArray<ValueAnimator> slideAnimators = new SparseArray<>();
    public static SparseArray<ValueAnimator> fadeAnimators = new SparseArray<>();

    public interface AnimationEndCallback {
        void onFinished();
    }

    /**
     * Maps the animated value 0..1 to alpha 1..0. Unlike the fade-in updater, it leaves the
     * animator running when the view has been collected.
     */
    public static void fadeOutAlpha(WeakReference<View> contentRef, ValueAnimator animator) {
        float value = 1.0f - ((Float) animator.getAnimatedValue()).floatValue();
        View contentView = contentRef.get();
        if (contentView != null) {
            contentView.setAlpha(value);
        }
    }

    /**
     * Cancels the animator once the view has been collected, so the cached animator stops driving
     * a dead reference.
     */
    public static void updateFadeInAlpha(WeakReference<View> contentRef, ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        View contentView = contentRef.get();
        if (contentView != null) {
            contentView.setAlpha(value);
        } else {
            animator.cancel();
        }
    }

    /**
     * On the first call the content's natural height is measured and stored in the parent's tag.
     * The parent height is then origin times (1 - value), so an origin of 200 at value 0.25 gives
     * 150.
     */
    public static void collapseHeight(WeakReference<View> contentRef, ValueAnimator animator) {
        View contentView = contentRef.get();
        if (contentView != null) {
            View containerView = (View) contentView.getParent();
            float value = 1.0f - ((Float) animator.getAnimatedValue()).floatValue();
            if (containerView.getTag() == null) {
                // Both measure specs are 0, which is UNSPECIFIED, so the measured height is the
                // content's unconstrained height.
                contentView.measure(0, 0);
                containerView.setTag(Integer.valueOf(contentView.getMeasuredHeight()));
            }
            ViewGroup.LayoutParams lp = containerView.getLayoutParams();
            int originHeight = ((Integer) containerView.getTag()).intValue();
            lp.height = (int) (originHeight * value);
            containerView.setLayoutParams(lp);
        }
    }

    /**
     * The mirror of collapseHeight: the height is origin times value, so 200 at 0.25 gives 50. It
     * reads the same tag, so a height cached by a collapse is reused here.
     */
    public static void updateParentHeight(WeakReference<View> contentRef, ValueAnimator animator) {
        View contentView = contentRef.get();
        if (contentView != null) {
            View parentView = (View) contentView.getParent();
            float value = ((Float) animator.getAnimatedValue()).floatValue();
            if (parentView.getTag() == null) {
                contentView.measure(0, 0);
                parentView.setTag(Integer.valueOf(contentView.getMeasuredHeight()));
            }
            ViewGroup.LayoutParams lp = parentView.getLayoutParams();
            int originHeight = ((Integer) parentView.getTag()).intValue();
            lp.height = (int) (originHeight * value);
            parentView.setLayoutParams(lp);
        }
    }

    /**
     * Moves the view to Y = value and sets the parent height to oriHeight + value. As the value
     * goes negative the parent shrinks with the slide: oriHeight 120 at value -30 gives Y -30 and
     * height 90.
     */
    public static void updateTranslationY(WeakReference<View> contentRef, int oriHeight, ValueAnimator animator) {
        View contentView = contentRef.get();
        if (contentView != null) {
            Float value = (Float) animator.getAnimatedValue();
            contentView.setY((float) value.floatValue());
            View parentView = (View) contentView.getParent();
            ViewGroup.LayoutParams lp = parentView.getLayoutParams();
            lp.height = (int) (((float) oriHeight) + value.floatValue());
            parentView.setLayoutParams(lp);
            Log.e("scrollUpHide", "layoutParams.height + " + lp.height);
        }
    }

    /**
     * The interpolator and duration are set only when an id's animator is first created, and later
     * calls return the cached instance unchanged.
     */
    public static ValueAnimator getFadeAnimator(int id) {
        ValueAnimator animator = fadeAnimators.get(id);
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setInterpolator(decelerateInterpolator);
            animator.setDuration(150L);
            fadeAnimators.put(id, animator);
        }
        return animator;
    }

    public static ValueAnimator getSlideAnimator(int id) {
        ValueAnimator animator = slideAnimators.get(id);
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setInterpolator(emphasizedInterpolator);
            animator.setDuration(250L);
            slideAnimators.put(id, animator);
        }
        return animator;
    }

    /**
     * isShowNow matters only when no animator exists yet for this id. A duration of 0 makes the
     * animation jump to its end. This method shares fadeAnimators with getFadeAnimator, so
     * whichever method creates the animator first fixes its duration.
     */
    public static ValueAnimator getFadeAnimatorWithDelay(int id, boolean isShowNow) {
        ValueAnimator animator = fadeAnimators.get(id);
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setInterpolator(decelerateInterpolator);
            animator.setDuration(isShowNow ? 0L : 150L);
            fadeAnimators.put(id, animator);
        }
        return animator;
    }

    public static ValueAnimator getSlideAnimatorWithDelay(int id, boolean isShowNow) {
        ValueAnimator animator = slideAnimators.get(id);
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setInterpolator(emphasizedInterpolator);
            animator.setDuration(isShowNow ? 0L : 250L);
            slideAnimators.put(id, animator);
        }
        return animator;
    }

    public static void hideView(final View view, boolean isShowNow) {
        int id = view.getId();
        hideViewWithAnimators(view, getSlideAnimatorWithDelay(id, isShowNow), getFadeAnimatorWithDelay(id, isShowNow));
    }

    /**
     * Collapses the parent from its cached height to 0 while fading the view out, reusing
     * animators that may still be running a show.
     */
    public static void hideViewWithAnimators(final View view, final ValueAnimator slideAnimator, final ValueAnimator fadeAnimator) {
        final WeakReference<View> viewRef = new WeakReference<>(view);
        // Update listeners are removed before setCurrentFraction, because seeking calls them and
        // the old show updater would otherwise resize the parent.
        slideAnimator.removeAllUpdateListeners();
        if (slideAnimator.isRunning()) {
            // A running animator is flipped to the mirrored fraction, so 0.7 becomes 0.3 and the
            // hide continues from about where the show had got to.
            slideAnimator.setCurrentFraction(1.0f - slideAnimator.getAnimatedFraction());
        }
        fadeAnimator.removeAllUpdateListeners();
        slideAnimator.removeAllListeners();
        if (fadeAnimator.isRunning()) {
            fadeAnimator.setCurrentFraction(1.0f - fadeAnimator.getAnimatedFraction());
        }
        fadeAnimator.removeAllListeners();
        View parentView = (View) view.getParent();
        ViewGroup.LayoutParams lp = parentView.getLayoutParams();
        // A parent height of 0 means the view is already collapsed. The animators are returned
        // here with no listeners attached.
        if (lp.height == 0) {
            return;
        }
        fadeAnimator.addUpdateListener(animation -> {
            ScrollAnimationHelper.fadeOutAlpha(viewRef, animation);
        });
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                // Alpha is restored to 1 after the fade. A later showViewWithAnimators then sees
                // alpha 1 and decides from the parent's height and tag instead.
                View v = (View) viewRef.get();
                if (v != null) {
                    v.setAlpha(1.0f);
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
        slideAnimator.addUpdateListener(animation -> {
            ScrollAnimationHelper.collapseHeight(viewRef, animation);
        });
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                View v = (View) viewRef.get();
                if (v != null) {
                    View container = (View) v.getParent();
                    ViewGroup.LayoutParams lp2 = container.getLayoutParams();
                    // Pins the parent to exactly 0. This is the state the early return above
                    // checks, and it avoids leaving a small height from rounding.
                    lp2.height = 0;
                    container.setLayoutParams(lp2);
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
        fadeAnimator.start();
        slideAnimator.start();
    }

    public static void showView(final View view) {
        int id = view.getId();
        showViewWithAnimators(view, getSlideAnimator(id), getFadeAnimator(id), null);
    }

    /**
     * Expands the parent from 0 to its cached height and fades the view in. The callback is held
     * only weakly, so the caller must keep its own reference or it may never run.
     */
    public static void showViewWithAnimators(final View view, final ValueAnimator slideAnimator, final ValueAnimator fadeAnimator, final AnimationEndCallback callback) {
        final WeakReference<View> viewRef = new WeakReference<>(view);
        final WeakReference<AnimationEndCallback> callbackRef = new WeakReference<>(callback);
        slideAnimator.removeAllUpdateListeners();
        fadeAnimator.removeAllUpdateListeners();
        slideAnimator.removeAllListeners();
        fadeAnimator.removeAllListeners();
        View parentView = (View) view.getParent();
        ViewGroup.LayoutParams lp = parentView.getLayoutParams();
        // isTagSame means the parent already stands at the cached height. isTagEmpty means this
        // helper has never measured it, so nothing was collapsed.
        boolean isTagSame = parentView.getTag() != null && lp.height == ((Integer) parentView.getTag()).intValue();
        boolean isTagEmpty = parentView.getTag() == null;
        // Already fully shown at its measured height: nothing to animate.
        if (view.getAlpha() == 1.0f && (isTagSame || isTagEmpty)) {
            return;
        }
        fadeAnimator.addUpdateListener(animation -> {
            ScrollAnimationHelper.updateFadeInAlpha(viewRef, animation);
        });
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                View v = (View) viewRef.get();
                if (v != null) {
                    v.setAlpha(1.0f);
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Uses the same parent tag that collapseHeight wrote, so the expansion ends at the height
        // the content had before it was hidden.
        slideAnimator.addUpdateListener(animation -> {
            ScrollAnimationHelper.updateParentHeight(viewRef, animation);
        });
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                View v = (View) viewRef.get();
                if (v != null) {
                    View container = (View) v.getParent();
                    ViewGroup.LayoutParams lp2 = container.getLayoutParams();
                    // Once expanded the parent follows its content instead of the cached height.
                    lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    container.setLayoutParams(lp2);
                    container.requestLayout();
                }
                // The callback is attached to the slide animator, so it runs only when the slide
                // actually starts.
                if (callbackRef.get() != null) {
                    ((AnimationEndCallback) callbackRef.get()).onFinished();
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The slide runs only when a cached height exists and differs from the current height. For
        // example, tag 200 and height 0 expands the parent 0 to 200 before switching it to
        // WRAP_CONTENT. Otherwise only the alpha fades in.
        if (!isTagSame && !isTagEmpty) {
            slideAnimator.start();
        }
        fadeAnimator.start();
    }

    /**
     * Makes the parent VISIBLE and tags the view -1 while moving, then 0 when done. The work
     * is posted so that layout has run and getY and getHeight are valid.
     */
    public static void scrollToShow(final View view, final AnimationEndCallback callback) {
        final WeakReference<View> viewRef = new WeakReference<>(view);
        final WeakReference<AnimationEndCallback> callbackRef = new WeakReference<>(callback);
        final View parentView = (View) view.getParent();
        parentView.setVisibility(View.VISIBLE);
        view.setTag(-1);
        parentView.post(new Runnable() {
            // Same as updateTranslationY, but the value runs from -oriHeight up to 0. The parent
            // therefore grows from 0 to oriHeight: at -120 with oriHeight 120 the height is 0.
            public static void updateShowTranslationY(WeakReference<View> contentRef, int oriHeight, ValueAnimator animator) {
                View contentView = contentRef.get();
                if (contentView != null) {
                    Float value = (Float) animator.getAnimatedValue();
                    contentView.setY((float) value.floatValue());
                    View parentView = (View) contentView.getParent();
                    ViewGroup.LayoutParams lp = parentView.getLayoutParams();
                    lp.height = (int) (((float) oriHeight) + value.floatValue());
                    parentView.setLayoutParams(lp);
                    Log.e("scrollToShow", "layoutParams.height + " + lp.height);
                }
            }

            @Override // java.lang.Runnable
            public void run() {
                View dV = (View) viewRef.get();
                AnimationEndCallback dC = (AnimationEndCallback) callbackRef.get();
                float curY = dV.getY();
                final int oriHeight = dV.getHeight();
                // A Y of 0 means the view is already in place, so the tag is cleared and the
                // callback runs at once without an animator.
                if (curY == 0.0f) {
                    dV.setTag(0);
                    if (dC != null) {
                        dC.onFinished();
                        return;
                    }
                    return;
                }
                // Always starts from -oriHeight whatever the current Y is, so a partly hidden view
                // first jumps to fully hidden and then slides down.
                ValueAnimator hideAnimator = ValueAnimator.ofFloat(-oriHeight, 0.0f);
                hideAnimator.setInterpolator(ScrollAnimationHelper.emphasizedInterpolator);
                hideAnimator.setDuration(150L);
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animation) {
                        AnimationEndCallback endC = (AnimationEndCallback) callbackRef.get();
                        ((View) viewRef.get()).setTag(0);
                        if (endC != null) {
                            endC.onFinished();
                        }
                    }
                });
                hideAnimator.addUpdateListener(animation -> {
                    updateShowTranslationY(viewRef, oriHeight, animation);
                });
                hideAnimator.start();
            }
        });
    }

    /**
     * Slides the view from its current Y up to -oriHeight, then sets the parent GONE. Tags the
     * view -1 while moving and 0 when done.
     */
    public static void scrollToHide(final View view, final AnimationEndCallback callback) {
        final View parentView = (View) view.getParent();
        final WeakReference<View> viewRef = new WeakReference<>(view);
        final WeakReference<AnimationEndCallback> callbackRef = new WeakReference<>(callback);
        float curY = view.getY();
        final int oriHeight = view.getHeight();
        view.setTag(-1);
        // Already at the hidden offset, so it finishes synchronously. Here the callback is called
        // directly, not through its weak reference.
        if (curY == -oriHeight) {
            parentView.setVisibility(View.GONE);
            view.setTag(0);
            callback.onFinished();
            return;
        }
        // Uses the default interpolator, unlike scrollToShow. Each frame, updateTranslationY
        // shrinks the parent by the same amount the view moves up.
        ValueAnimator hideAnimator = ValueAnimator.ofFloat(curY, -oriHeight);
        hideAnimator.setDuration(150L);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                View dV = (View) viewRef.get();
                if (dV != null) {
                    AnimationEndCallback dC = (AnimationEndCallback) callbackRef.get();
                    // parentView is captured directly, so the parent is hidden even if only the
                    // view reference was checked.
                    parentView.setVisibility(View.GONE);
                    dV.setTag(0);
                    if (dC != null) {
                        dC.onFinished();
                    }
                }
            }
        });
        hideAnimator.addUpdateListener(animation -> {
            ScrollAnimationHelper.updateTranslationY(viewRef, oriHeight, animation);
        });
        hideAnimator.start();
    }

    /**
     * Estimates the content offset by assuming every row is as tall as the first visible child.
     * For example, position 3, height 100 and top -40 give 40 + 300 = 340, plus the list's own
     * scrollY.
     */
    public static int getListScrollY(ListView view) {
        View child = view.getChildAt(0);
        if (child == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        return ((-child.getTop()) + (firstVisiblePosition * child.getHeight())) + view.getScrollY();
    }

    /**
     * Uses the same equal-height estimate. It returns 0 for any layout manager other than
     * LinearLayoutManager and when no view is found at the first visible position.
     */
    public static int getRecyclerScrollY(RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItemPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View child = layoutManager.findViewByPosition(firstVisibleItemPos);
            if (child == null) {
                return 0;
            }
            return ((-child.getTop()) + (firstVisibleItemPos * child.getHeight())) + view.getScrollY();
        }
        return 0;
    }

    /**
     * Replaces any scroll listener already set on the view. For ListView and RecyclerView the
     * estimated content offset is used in place of the reported scrollY, and other views pass
     * scrollY as is. The divider is held weakly.
     */
    public static void bindScrollDivider(View scrollView, final ProgressDivider divider) {
        final WeakReference<ProgressDivider> dividerRef = new WeakReference<>(divider);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override // android.view.View.OnScrollChangeListener
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int scrollY2;
                if (view instanceof ListView) {
                    scrollY2 = ScrollAnimationHelper.getListScrollY((ListView) view);
                } else {
                    scrollY2 = scrollY;
                }
                ScrollAnimationHelper.updateDividerByScroll(view instanceof RecyclerView ? ScrollAnimationHelper.getRecyclerScrollY((RecyclerView) view) : scrollY2, (ProgressDivider) dividerRef.get());
            }
        });
    }

    /**
     * Alpha reaches 1 at half of standard_scroll_height, and the width widens from (width - 2 *
     * margin) over 1.5 times that height. With height 200, margin 16, width 300 and y 50, alpha is
     * 50 / 100 = 0.5 and the width is 300 - (1 - 50/300) * 32, which is 273.
     */
    public static void updateDividerByScroll(float yDistance, ProgressDivider divider) {
        if (!ThemeFeatures.isDividerShown()) {
            if (divider != null) {
                divider.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (divider != null) {
            Resources res = divider.getResources();
            float yDistance2 = yDistance < 0.0f ? 0.0f : yDistance;
            int maxScrollHeight = res.getDimensionPixelOffset(com.oplus.calendar.R.dimen.standard_scroll_height);
            int margin = res.getDimensionPixelOffset(com.oplus.calendar.R.dimen.common_margin);
            // maxScrollHeight / 2 is integer division, so an odd height is rounded down before
            // dividing.
            float yScrollPercent = Math.abs(yDistance2) / (maxScrollHeight / 2);
            if (yScrollPercent >= 1.0f) {
                yScrollPercent = 1.0f;
            }
            divider.setAlpha(yScrollPercent);
            // This ratio is not clamped. Past 1.5 times the height it exceeds 1 and the computed
            // width grows beyond getWidth, for example 332 at y 600 in the example above.
            float yScrollPercent2 = Math.abs(yDistance2) / ((float) (maxScrollHeight * 1.5d));
            divider.setDividerWidth((int) (divider.getWidth() - (((1.0f - yScrollPercent2) * (margin * 2)) / 1.0f)));
        }
    }

    public static int stripAlpha(int color) {
        // Keeps the low 24 bits, which hold the RGB channels, and clears the alpha byte.
        return color & 0xffffff;
    }

    public static String toHexColor(float alpha, int color) {
        // The alpha becomes the top byte, so 0.5 gives 127 (0x7f) and toHexColor(0.5f, 0x3366cc)
        // yields "#7f3366cc". The color should already have its alpha stripped, or its high bits
        // are ORed into the result.
        return String.format("#%08x", Integer.valueOf((((int) (255.0f * alpha)) << 24) | color));
    }

    /**
     * Colors outside the calendar palette fall back to the theme's primary color.
     */
    public static int resolveColor(Context context, int color) {
        return isColorSupported(color) ? color : getPrimaryColor(context);
    }

    public static int getPrimaryColor(Context context) {
        return COUIContextUtil.getAttrColor(context, R.attr.couiColorPrimary, 0);
    }

    /**
     * Returns 0 for a null context instead of resolving the attribute.
     */
    public static int getPrimaryColorSafe(Context context) {
        if (context == null) {
            return 0;
        }
        return COUIContextUtil.getAttrColor(context, R.attr.couiColorPrimary, 0);
    }

    public static void ensureColorsLoaded() {
        // The array is assigned before it is sorted in place, which is what makes it valid for the
        // binary searches below. After sorting, the order is by int value rather than the order
        // the palette was returned in.
        if (colors == null) {
            int[] calendarColors = CalendarUtils2.getCalendarColors(OPlusCalendarApplication.getApplicationInstance());
            colors = calendarColors;
            Arrays.sort(calendarColors);
        }
    }

    public static int[] getColors() {
        ensureColorsLoaded();
        // Returns the shared array itself, so a caller that changes it also changes what
        // isColorSupported finds.
        return colors;
    }

    public static boolean isColorSupported(int color) {
        ensureColorsLoaded();
        // binarySearch returns a non-negative index only on a match, so any value above -1 means
        // the color is in the palette.
        return Arrays.binarySearch(colors, color) > -1;
    }

    public static boolean isColorSupportedWithContext(Context context, int color) {
        ensureColorsLoaded();
        return Arrays.binarySearch(colors, color) > -1;
    }

    // Picks any color except the first one.
    public static int getRandomColor() {
        ensureColorsLoaded();
        // Needs at least two colors. With one color the bound becomes nextInt(0), which throws.
        // After sorting, the skipped first entry is the smallest int value.
        return colors[new Random().nextInt(colors.length - 1) + 1];
    }

    public static int getDividerColor(Context context) {
        // Falls back to opaque black (0xFF000000) when the theme does not resolve the divider
        // attribute.
        return COUIContextUtil.getAttrColor(context, com.oplus.calendar.R.attr.couiColorDivider, -16777216);
    }
}
