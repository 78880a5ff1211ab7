/*
 * Wraps the today_app_widget layout: a RelativeLayout root holding today's date, lunar date and
 * week/holiday labels, two holiday slots, a month-widget holiday label, and the paired yi/ji
 * labels and contents with their containers. inflate creates the tree detached, adds it to a
 * parent only when attachToParent is true, and hands the root to bind. bind resolves all fourteen
 * child views by ID in a fixed order and builds the binding only when every one is found. The
 * first missing child stops the lookups and raises a NullPointerException that names it.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class TodayAppWidgetBinding implements ViewBinding {

    /**
     * Returned by getRoot. todayAppContainer is resolved separately by its own ID rather than
     * taken from this root.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView jiTv;

    @NonNull
    public final TextView jiTvContent;

    @NonNull
    public final LinearLayout llTodayContainer;

    @NonNull
    public final RelativeLayout todayAppContainer;

    @NonNull
    public final TextView tvHolidayFirst;

    @NonNull
    public final TextView tvHolidaySecond;

    @NonNull
    public final TextView tvMonthWidgetItemHoliday;

    @NonNull
    public final TextView tvTodayDate;

    @NonNull
    public final TextView tvTodayLunarDate;

    @NonNull
    public final TextView tvTodayWeekHoliday;

    @NonNull
    public final LinearLayout yiJiLl;

    @NonNull
    public final RelativeLayout yiLl;

    @NonNull
    public final TextView yiTv;

    @NonNull
    public final TextView yiTvContent;

    /**
     * Private, so bind is the only caller, and bind calls it only after every lookup has returned
     * non-null. That is what makes each public field safe to use without null checks.
     */
    private TodayAppWidgetBinding(@NonNull RelativeLayout rootView, @NonNull TextView jiTv,
            @NonNull TextView jiTvContent, @NonNull LinearLayout llTodayContainer,
            @NonNull RelativeLayout todayAppContainer, @NonNull TextView tvHolidayFirst,
            @NonNull TextView tvHolidaySecond, @NonNull TextView tvMonthWidgetItemHoliday,
            @NonNull TextView tvTodayDate, @NonNull TextView tvTodayLunarDate,
            @NonNull TextView tvTodayWeekHoliday, @NonNull LinearLayout yiJiLl,
            @NonNull RelativeLayout yiLl, @NonNull TextView yiTv, @NonNull TextView yiTvContent) {
        this.rootView = rootView;
        this.jiTv = jiTv;
        this.jiTvContent = jiTvContent;
        this.llTodayContainer = llTodayContainer;
        this.todayAppContainer = todayAppContainer;
        this.tvHolidayFirst = tvHolidayFirst;
        this.tvHolidaySecond = tvHolidaySecond;
        this.tvMonthWidgetItemHoliday = tvMonthWidgetItemHoliday;
        this.tvTodayDate = tvTodayDate;
        this.tvTodayLunarDate = tvTodayLunarDate;
        this.tvTodayWeekHoliday = tvTodayWeekHoliday;
        this.yiJiLl = yiJiLl;
        this.yiLl = yiLl;
        this.yiTv = yiTv;
        this.yiTvContent = yiTvContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodayAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodayAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that addView below does the attaching. A null parent with
        // attachToParent true makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.today_app_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodayAppWidgetBinding bind(@NonNull View rootView) {
        // Assigned just before each lookup, so after a break it holds the ID of the first view
        // that was not found.
        int id;
        // Labeled block: any missing child breaks out to the error path below and skips the
        // return. Lookup order decides which ID is reported. For example, if both ji_tv and yi_tv
        // are absent, the message names ji_tv, because that lookup runs first.
        missingId: {
            id = R.id.ji_tv;
            // findChildViewById is generic, so the declared variable type sets the expected class.
            // A view with this ID of a different class fails with ClassCastException rather than
            // the missing-view error.
            TextView jiTv = ViewBindings.findChildViewById(rootView, R.id.ji_tv);
            if (jiTv == null) {
                break missingId;
            }

            id = R.id.ji_tv_content;
            TextView jiTvContent = ViewBindings.findChildViewById(rootView, R.id.ji_tv_content);
            if (jiTvContent == null) {
                break missingId;
            }

            id = R.id.ll_today_container;
            // The two container types differ: ll_today_container and yi_ji_ll must be
            // LinearLayouts, while today_app_container and yi_ll must be RelativeLayouts, matching
            // the fields they fill.
            LinearLayout llTodayContainer = ViewBindings.findChildViewById(rootView, R.id.ll_today_container);
            if (llTodayContainer == null) {
                break missingId;
            }

            id = R.id.today_app_container;
            RelativeLayout todayAppContainer = ViewBindings.findChildViewById(rootView, R.id.today_app_container);
            if (todayAppContainer == null) {
                break missingId;
            }

            id = R.id.tv_holiday_first;
            TextView tvHolidayFirst = ViewBindings.findChildViewById(rootView, R.id.tv_holiday_first);
            if (tvHolidayFirst == null) {
                break missingId;
            }

            id = R.id.tv_holiday_second;
            TextView tvHolidaySecond = ViewBindings.findChildViewById(rootView, R.id.tv_holiday_second);
            if (tvHolidaySecond == null) {
                break missingId;
            }

            // The same null-then-break check applies here; only the call is split across two
            // lines.
            id = R.id.tv_month_widget_item_holiday;
            TextView tvMonthWidgetItemHoliday = ViewBindings
                    .findChildViewById(rootView, R.id.tv_month_widget_item_holiday);
            if (tvMonthWidgetItemHoliday == null) {
                break missingId;
            }

            id = R.id.tv_today_date;
            TextView tvTodayDate = ViewBindings.findChildViewById(rootView, R.id.tv_today_date);
            if (tvTodayDate == null) {
                break missingId;
            }

            id = R.id.tv_today_lunar_date;
            TextView tvTodayLunarDate = ViewBindings.findChildViewById(rootView, R.id.tv_today_lunar_date);
            if (tvTodayLunarDate == null) {
                break missingId;
            }

            id = R.id.tv_today_week_holiday;
            TextView tvTodayWeekHoliday = ViewBindings.findChildViewById(rootView, R.id.tv_today_week_holiday);
            if (tvTodayWeekHoliday == null) {
                break missingId;
            }

            id = R.id.yi_ji_ll;
            LinearLayout yiJiLl = ViewBindings.findChildViewById(rootView, R.id.yi_ji_ll);
            if (yiJiLl == null) {
                break missingId;
            }

            id = R.id.yi_ll;
            RelativeLayout yiLl = ViewBindings.findChildViewById(rootView, R.id.yi_ll);
            if (yiLl == null) {
                break missingId;
            }

            id = R.id.yi_tv;
            TextView yiTv = ViewBindings.findChildViewById(rootView, R.id.yi_tv);
            if (yiTv == null) {
                break missingId;
            }

            id = R.id.yi_tv_content;
            TextView yiTvContent = ViewBindings.findChildViewById(rootView, R.id.yi_tv_content);
            if (yiTvContent == null) {
                break missingId;
            }

            // Runs only when all fourteen lookups succeeded. The root is cast to RelativeLayout,
            // which throws ClassCastException for any other root type.
            return new TodayAppWidgetBinding((RelativeLayout) rootView, jiTv, jiTvContent,
                    llTodayContainer, todayAppContainer, tvHolidayFirst, tvHolidaySecond,
                    tvMonthWidgetItemHoliday, tvTodayDate, tvTodayLunarDate, tvTodayWeekHoliday,
                    yiJiLl, yiLl, yiTv, yiTvContent);
        }
        // Maps the stored numeric ID to its resource name so the exception names the missing view,
        // for example one ending in id/tv_today_date.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
