/*
 * Static helpers that bind calendar card views to data and handlers: text and colour setters,
 * layout changes driven by a boolean state, and listeners that route clicks and focus changes into
 * ClickCommand objects. attachCardView waits for the next pre-draw pass, when the parent's
 * measured width is known, then places the card's view in its container with a height taken from
 * defaultCardHeight and widthThreshold. The click binders build an observable from ViewClicks and
 * tie it to the activity's DESTROY event when the context is an RxAppCompatActivity. Some of them
 * also throttle the stream, and each forwards clicks through one of the invoke helpers.
 */
package app.solledor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.coloros.calendar.utils.ResourcesUtils;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.garberex.appcompat.textviewcompatutil.COUITextViewCompatUtil;
import com.oplus.calendar.R;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import command.ClickCommand;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function5;

import log.Logger2;

import calendar.settings.CalendarPreferences;

import calendar.card.model.CardModel;

import app.calendar.misc.TouchScaleAnimator;

import viewclick.ViewClicks;

public class CalendarCardUtils {
    /**
     * Read once when the class is initialised; getDefaultHeight returns this cached value.
     */
    public static final int defaultCardHeight = (int) ResourcesUtils.getDimension3(R.dimen.dp_158);
    /**
     * A parent narrower than this makes attachCardView derive the height from the width instead of
     * using defaultCardHeight.
     */
    public static final int widthThreshold = (int) ResourcesUtils.getDimension3(R.dimen.dp_328);

    /**
     * Null becomes empty text; otherwise every newline is removed, so "a\nb" is shown as "ab".
     */
    public static void setTextSafely(TextView textView, String text) {
        if (text == null) {
            textView.setText("");
        } else {
            text = text.replace("\n", "");
            textView.setText(text);
        }
    }

    public static int getDefaultHeight() {
        return defaultCardHeight;
    }

    public static int getWidthThreshold() {
        return widthThreshold;
    }

    /**
     * The callback is handed unchanged to TouchScaleAnimator along with the view.
     */
    public static void bindCardClick(View view, Function5 function5) {
        TouchScaleAnimator.Companion.create(view, function5, false);
    }

    /**
     * Removes any touch listener set on the view.
     */
    public static void setRippleEffect(View view, boolean isRippleEnable) {
        view.setOnTouchListener(null);
    }

    /**
     * Logs the card view's class, height and config first, then returns without change if the
     * container or the card view is missing.
     */
    public static void attachCardView(RoundLinearLayout cardLayout, CardModel CardModel) {
        Logger2.log("CalendarCreateCardTAG", "view:" + (CardModel.getCardView() != null ? CardModel.getCardView().getClass().getName() : null) + ",cardView:" + (CardModel.getCardView() != null ? CardModel.getCardView().getHeight() : null) + "," + CardModel.getCardConfigInfo());
        if (cardLayout == null || CardModel.getCardView() == null) {
            return;
        }
        // Deferred to the pre-draw pass so the parent has been measured before its width is read.
        cardLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Requires the container to already have a ViewGroup parent by the time it is
                // about to draw.
                int widthPx = ((ViewGroup) cardLayout.getParent()).getMeasuredWidth();
                int heightPx = getDefaultHeight();
                // Narrow parents scale the card height with the available width
                if (widthPx < getWidthThreshold()) {
                    // Keeps a 164:79 width-to-height ratio; for example, a 300 px parent gives 300
                    // * 79 / 164 = 144 px after integer division.
                    heightPx = widthPx * 79 / 164;
                }
                // A zero width leaves the card unattached, but the listener is still removed
                // below, so this runs only once.
                if (widthPx > 0) {
                    Logger2.log("CalendarGarsatiaTAG", "RoundLinearLayout width is :" + widthPx + ", height is :" + heightPx);
                    // Detaches the card view from any earlier container first, because addView
                    // throws for a child that already has a parent.
                    ViewGroup parent = (RoundLinearLayout) CardModel.getCardView().getParent();
                    if (parent != null) {
                        parent.removeView(CardModel.getCardView());
                    }
                    cardLayout.removeAllViews();
                    // The container's own params object is given to the card view, so setting the
                    // height here changes the container's params as well.
                    ViewGroup.LayoutParams lp = cardLayout.getLayoutParams();
                    lp.height = heightPx;
                    CardModel.getCardView().setLayoutParams(lp);
                    cardLayout.addView(CardModel.getCardView());
                }
                // Removing itself makes the attach a one-time step; returning true lets this frame
                // draw.
                cardLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Runs the command at once with the view instead of waiting for a click.
     */
    public static void bindCardView(View view, ClickCommand command) {
        command.execute(view);
    }

    /**
     * In dark mode a fixed resource colour replaces the given one; the Boolean is unboxed, so it
     * must not be null.
     */
    public static void setTextColorByMode(TextView textView, Boolean isInDarkMode, int color) {
        if (isInDarkMode) {
            textView.setTextColor(ResourcesUtils.getColor3(R.color.color_8A000000));
        } else {
            textView.setTextColor(color);
        }
    }

    /**
     * Bridges an Rx click emission to the command; the emitted value is not passed on, and a null
     * command does nothing.
     */
    public static void invokeAction(ClickCommand command, Object userInput) throws Throwable {
        if (command != null) {
            command.execute();
        }
    }

    /**
     * Same as invokeAction, but the view is passed to the command.
     */
    public static void invokeActionWithView(ClickCommand command, View view, Object userInput) throws Throwable {
        if (command != null) {
            command.execute(view);
        }
    }

    public static void invokeOnNext(ClickCommand command, Object userInput) throws Throwable {
        if (command != null) {
            command.execute();
        }
    }

    /**
     * Passes only the focus flag; unlike the other invoke helpers there is no null check, so the
     * caller has to check, as bindFocusChange does.
     */
    public static void invokeWithFocus(ClickCommand command, View view, boolean focus) {
        command.execute(focus);
    }

    /**
     * The view is visible only when the week-and-schedule preference is on and count is above
     * zero; count 0 or the preference off both give GONE.
     */
    public static void setVisibleIfPositive(View view, int count) {
        if (view == null) return;
        if (CalendarPreferences.instance.isWeekAndSchedule()) {
            if (count > 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * throttleFirst keeps the first click and drops the rest until threshold milliseconds have
     * passed, so the command runs at most once per window. The subscription is made for its side
     * effect and its disposable is not kept.
     */
    @SuppressLint("CheckResult")
    public static void throttleClick(View view, ClickCommand command, long threshold) {
        Context context = view.getContext();
        // Only an RxAppCompatActivity context gets lifecycle binding; with any other context the
        // subscription is tied to no lifecycle.
        RxAppCompatActivity activity = context instanceof RxAppCompatActivity ? (RxAppCompatActivity) context : null;
        var clickObservable = ViewClicks.INSTANCE.clicks(view);
        if (activity != null) {
            // Ends the click stream when the activity is destroyed, so the command no longer runs
            // after that.
            clickObservable = clickObservable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        clickObservable.throttleFirst(threshold, TimeUnit.MILLISECONDS).subscribe(userInput -> invokeAction(command, userInput));
    }

    @SuppressLint("CheckResult")
    public static void throttleClickWithDelay(View view, ClickCommand command, boolean execute) {
        Context context = view.getContext();
        RxAppCompatActivity activity = context instanceof RxAppCompatActivity ? (RxAppCompatActivity) context : null;
        var observable = ViewClicks.INSTANCE.clicks(view);
        if (activity != null) {
            observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        // With execute true every click passes through; with false, repeats within 450 ms of the
        // last accepted click are dropped.
        if (!execute) {
            observable = observable.throttleFirst(450, TimeUnit.MILLISECONDS);
        }
        observable.subscribe(userInput -> invokeActionWithView(command, view, userInput));
    }

    /**
     * Forwards every click to the command with no time filter, until the activity is destroyed
     * when one is bound.
     */
    @SuppressLint("CheckResult")
    public static void debounceClick(View view, ClickCommand command) {
        Context context = view.getContext();
        RxAppCompatActivity activity = context instanceof RxAppCompatActivity ? (RxAppCompatActivity) context : null;
        var clickObservable = ViewClicks.INSTANCE.clicks(view);
        if (activity != null) {
            clickObservable = clickObservable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        clickObservable.subscribe(userInput -> invokeOnNext(command, userInput));
    }

    /**
     * A null view or command leaves the existing focus listener in place.
     */
    public static void bindFocusChange(View view, ClickCommand<Boolean> command) {
        if (view == null || command == null) return;
        view.setOnFocusChangeListener((v, hasFocus) -> invokeWithFocus(command, v, hasFocus));
    }

    /**
     * Null views are ignored; setViewSelectedFlag behaves the same way.
     */
    public static void setViewSelected(View view, boolean isSelected) {
        if (view != null) {
            view.setSelected(isSelected);
        }
    }

    public static void setViewSelectedFlag(View view, boolean isSelected) {
        if (view != null) {
            view.setSelected(isSelected);
        }
    }

    /**
     * Adds the press ripple only when the flag is true; false does not remove a ripple set
     * earlier.
     */
    public static void setPressRipple(TextView view, boolean pressRipple) {
        if (view == null) return;
        if (pressRipple) {
            COUITextViewCompatUtil.setPressRippleDrawable(view);
        }
    }

    /**
     * True starts the target at the end of guideline_50; false starts it at the parent, which
     * ConstraintLayout identifies as id 0. The opposite start constraint is set to UNSET so that
     * only one is active.
     */
    public static void alignToGuideline(ConstraintLayout target, boolean udState) {
        if (Objects.isNull(udState)) return;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        if (udState) {
            layoutParams.startToEnd = R.id.guideline_50;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        } else {
            layoutParams.startToStart = 0;
            layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        }
        target.setLayoutParams(layoutParams);
    }

    /**
     * True uses the dp_76 height and false the dp_92 one; setting the params again makes the view
     * lay out with the new height.
     */
    public static void setHeightByState(View view, boolean udState) {
        if (Objects.isNull(udState)) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (udState) {
            params.height = (int) ResourcesUtils.getDimension3(R.dimen.dp_76);
        } else {
            params.height = (int) ResourcesUtils.getDimension3(R.dimen.dp_92);
        }
        view.setLayoutParams(params);
    }

    /**
     * True sets the start margin from dp_6 and false from dp_16.
     */
    public static void setMarginByState(ConstraintLayout layout, boolean udState) {
        if (Objects.isNull(udState)) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        if (udState) {
            params.setMarginStart((int) ResourcesUtils.getDimension3(R.dimen.dp_6));
        } else {
            params.setMarginStart((int) ResourcesUtils.getDimension3(R.dimen.dp_16));
        }
        layout.setLayoutParams(params);
    }

}
