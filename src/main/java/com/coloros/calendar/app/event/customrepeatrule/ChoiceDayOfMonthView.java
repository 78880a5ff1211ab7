/*
 * Shows a 5-by-7 grid of day-of-month cells numbered from 1, which the user taps to check or
 * uncheck. bindData inflates one cell for each entry of the list returned by getMonthCheckDatas
 * and keeps that list as mCheckedDays, so taps handled in onClick write straight into it.
 * onMeasure derives a square cell width from the available width, and onLayout places the cells
 * row by row. After each toggle, a DataChangeListener is told whether any day is still checked.
 * initResources must run before bindData so that the text colors are already loaded.
 */
package com.coloros.calendar.app.event.customrepeatrule;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewUtils;
import com.coloros.support.FlexibleWrapperWindowManager;
import com.oplus.calendar.R;

import java.util.ArrayList;
import java.util.List;

import app.system.TypefaceUtils;

public class ChoiceDayOfMonthView extends FrameLayout implements View.OnClickListener {
    /**
     * Gap between rows in pixels, from the dp_20 dimension; mCellSpacing is the gap between
     * columns, from dp_4.
     */
    public int mCellHeight = 0;
    public int mCellSpacing = 0;

    /**
     * Text views kept in the order they were bound, so index i holds day i + 1.
     */
    public List<TextView> mDayViews = new ArrayList<>();
    public List<Boolean> mCheckedDays;
    /**
     * Number of true entries in mCheckedDays; bindData counts it, onClick keeps it in step, and
     * hasCheckedDay reads it.
     */
    public int mCheckedCount = 0;
    public int mItemWidth; // 每个单元条目的固定宽度
    /**
     * When true, onLayout sets the day text size in dip, so the user font scale does not apply;
     * otherwise it uses sp.
     */
    public boolean mIsFlexibleLayout = false;

    // 当前视图相关内容属性
    public int mCheckedTextColor;
    public int mUncheckedTextColor;
    public int mDividerColor;
    public DataChangeListener dataChangeListener;

    public ChoiceDayOfMonthView(Context context) {
        super(context);
    }

    public ChoiceDayOfMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public ChoiceDayOfMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    /**
     * The flexible-window state is read first because onLayout uses it to choose the text size
     * unit.
     */
    public void bindData(RepeatData data) {
        mIsFlexibleLayout = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getContext().getResources().getConfiguration());
        mCheckedDays = data.getMonthCheckDatas();
        for (int i = 0; i < mCheckedDays.size(); i++) {
            if (mCheckedDays.get(i)) {
                mCheckedCount++;
            }
            // Each cell is inflated without a parent and added at the end, so child index i holds
            // day i + 1 when onLayout walks the children.
            View dayContainer = LayoutInflater.from(getContext()).inflate(R.layout.item_month_day, null, false);
            TextView dayView = dayContainer.findViewById(R.id.tv);
            dayView.setText(String.valueOf((i + 1)));
            // The tag is the list index that onClick uses to find and flip this day's entry.
            dayView.setTag(i);
            Paint paint = dayView.getPaint();
            paint.setFakeBoldText(true);
            paint.setTypeface(TypefaceUtils.getSysSansEnRegular());
            dayView.setTextColor(mCheckedDays.get(i) ? mCheckedTextColor : mUncheckedTextColor);
            dayView.setSelected(mCheckedDays.get(i));
            mDayViews.add(dayView);
            dayView.setOnClickListener(this);
            addView(dayContainer);
        }
    }


    public boolean hasCheckedDay() {
        return mCheckedCount != 0;
    }

    // 初始化资源信息
    public final void initResources(Context context) {
        mCheckedTextColor = context.getResources().getColor(R.color.calendar_repeat_day_of_month_text_checked_color);
        mUncheckedTextColor = context.getResources().getColor(R.color.calendar_repeat_day_of_month_text_color);
        mDividerColor = context.getResources().getColor(R.color.calendar_repeat_day_of_month_divider_color);

        mCellHeight = (int) context.getResources().getDimension(R.dimen.dp_20);
        mCellSpacing = (int) context.getResources().getDimension(R.dimen.dp_4);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);

        // The six gaps between seven columns are taken from the width, and the rest is split
        // evenly with truncation; for a 1080 px width and 12 px spacing, (1080 - 72) / 7 = 144.
        mItemWidth = (sizeWidth - mCellSpacing * 6) / 7;
        measureChildren(MeasureSpec.makeMeasureSpec(mItemWidth, mode), heightMeasureSpec);

        // Five rows of square cells plus four row gaps; with 144 px cells and a 60 px gap, the
        // height is 4 * 60 + 5 * 144 = 960, and the width rebuilds to 144 * 7 + 72 = 1080.
        int heightSize = mCellHeight * 4 + mItemWidth * 5;
        int widthSize = mItemWidth * 7 + mCellSpacing * 6;
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // 每个条目的宽度加上Margin宽度
        int itemWidthWithSpace = mItemWidth + mCellSpacing;
        // 每个条目的高度加上Margin高度
        int itemHeightWithSpace = mItemWidth + mCellHeight;
        // In right-to-left layouts column 0 sits at the right edge, starting at parentWidth -
        // mItemWidth.
        boolean isRtl = MonthViewUtils.isRtlLayout();
        int parentWidth = getWidth();
        int count = 0;
        int day = 0;
        for (int i = 0; i < 5; i++) {
            int top = i * itemHeightWithSpace;
            for (int j = 0; j < 7; j++) {
                int left = isRtl ? parentWidth - mItemWidth : 0;
                // For right-to-left, column j starts at parentWidth - (mItemWidth + spacing) * (j
                // + 1) + spacing, which mirrors the left-to-right offset (mItemWidth + spacing) *
                // j.
                left = isRtl ? parentWidth - itemWidthWithSpace * (j + 1) + mCellSpacing : left + itemWidthWithSpace * j;
                View child = getChildAt(day);
                View day1 = child instanceof ViewGroup ? ((ViewGroup) child).getChildAt(0) : null;
                if (day1 instanceof TextView) {
                    if (mIsFlexibleLayout) {
                        ((TextView) day1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    } else {
                        ((TextView) day1).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                }
                // Each child box spans its cell plus the trailing gap, in both directions.
                child.layout(left, top, left + itemWidthWithSpace, top + itemHeightWithSpace);
                // Only 31 cells are placed, so the last row holds days 29 to 31 and the loop
                // returns before asking for a 32nd child.
                if (++count >= 31) {
                    return;
                }
                day++;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshing the flag here lets the next layout pass switch the text size unit.
        mIsFlexibleLayout = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(newConfig);
    }

    @Override
    public void onClick(View v) {
        // 是否选中当前的天
        TextView tv = (TextView) v;
        int key = (int) v.getTag();
        // Unchecking tells the listener whether any checked day remains, while checking always
        // reports true.
        if (mCheckedDays.get(key)) {
            mCheckedDays.set(key, false);
            mCheckedCount--;
            if (dataChangeListener != null) {
                dataChangeListener.onCheckedDaysChanged(mCheckedCount == 0 ? false : true);
            }
            tv.setTextColor(mCheckedDays.get(key) ? mCheckedTextColor : mUncheckedTextColor);
            tv.setSelected(mCheckedDays.get(key));
        } else {
            mCheckedDays.set(key, true);
            mCheckedCount++;
            tv.setTextColor(mCheckedDays.get(key) ? mCheckedTextColor : mUncheckedTextColor);
            tv.setSelected(mCheckedDays.get(key));
            if (dataChangeListener != null) {
                dataChangeListener.onCheckedDaysChanged(true);
            }
        }
    }

    public interface DataChangeListener {
        void onCheckedDaysChanged(boolean isValid);
    }

    public void setOnDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }
}
