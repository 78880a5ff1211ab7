/*
 * Serves a ListView of string rows in single-choice mode (1, radio buttons) or multi-choice mode
 * (2, checkboxes). The checked state lives in mChecked, which selectPosition and setChecked change
 * before asking for a redraw. getView inflates a row or reuses one through its view tag, then
 * binds it. In single mode that binding goes through bindViewHolder, which subclasses may
 * override. In single mode the row at index mRepeatStyle is the custom repeat row. It shows a jump
 * mark and, while it is the selected row, a summary of the checked weekdays.
 */
package com.android.calendar.oppo.selection;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.calendar.oppo.utils.EventHelper;
import com.oplus.calendar.R;

import java.util.Arrays;
import java.util.Locale;

import log.Logger2;

public class SelectionAdapter extends BaseAdapter {
    /**
     * One flag per row. It must have at least getCount entries, because getView and the select
     * methods index it directly.
     */
    public boolean[] mChecked;
    public Context mContext;
    public String mDailyLabel;
    public String[] mItemList;
    public LayoutInflater mLayoutInflater;
    public String[] mOriginalWeekdays;
    public String[] mSummary;
    public boolean[] mWeekdayChecked;
    /**
     * Position of the custom repeat row. A value of 0 or less disables the weekday summary and the
     * repeat layout.
     */
    public int mRepeatStyle = -1;
    /**
     * The selected row index. isWeekRepeat compares it with mRepeatStyle.
     */
    public int mSelectedIndex;
    public int mSelectionMode;
    /**
     * When true, weekday names come from mOriginalWeekdays rather than mWeekdays.
     */
    public boolean mShowOriginWeekday;
    public final String[] mWeekdays;

    public static class SingleHolder {
        public TextView bottomSummary;
        public RadioButton radioButton;
        public TextView summary;
        public TextView title;
        public ImageView jumpMark;
    }

    public static class MultiHolder {
        public CheckBox checkBox;
        public TextView title;
    }

    public SelectionAdapter(Context context, String[] itemList, boolean[] checked, boolean[] weekdayChecked, int selectionMode, int repeatStyle, int selectedIndex) {
        // Same as the full constructor with no per-row summary.
        this(context, itemList, null, checked, weekdayChecked, selectionMode, repeatStyle, selectedIndex);
    }

    public SelectionAdapter(Context context, String[] itemList, String[] summary, boolean[] checked, boolean[] weekdayChecked, int selectionMode, int repeatStyle, int selectedIndex) {
        // DateUtils day 1 is Calendar.SUNDAY, so index 0 is Sunday through index 6 Saturday, each
        // in the medium-length form (20).
        this.mWeekdays = new String[]{DateUtils.getDayOfWeekString(1, 20).trim(), DateUtils.getDayOfWeekString(2, 20).trim(), DateUtils.getDayOfWeekString(3, 20).trim(), DateUtils.getDayOfWeekString(4, 20).trim(), DateUtils.getDayOfWeekString(5, 20).trim(), DateUtils.getDayOfWeekString(6, 20).trim(), DateUtils.getDayOfWeekString(7, 20).trim()};
        this.mShowOriginWeekday = false;
        this.mRepeatStyle = -1;
        this.mContext = context;
        // Each non-empty input array is copied, so later changes by the caller do not reach the
        // adapter. A null or empty input, or a failed copy, leaves the field null, and a null
        // mItemList makes getCount return 0.
        if (!(itemList == null || itemList.length <= 0)) {
            try {
                this.mItemList = Arrays.copyOf(itemList, itemList.length);
            } catch (Exception e) {
                Logger2.error("SelectionAdapter", "SelectionAdapter, exception1 = " + e.getMessage());
            } catch (Error e) {
                Logger2.error("SelectionAdapter", "SelectionAdapter, error1 = " + e.getMessage());
            }
        }
        if (!(summary == null || summary.length <= 0)) {
            try {
                this.mSummary = Arrays.copyOf(summary, summary.length);
            } catch (Exception e) {
                Logger2.error("SelectionAdapter", "SelectionAdapter, exception2 = " + e.getMessage());
            } catch (Error e) {
                Logger2.error("SelectionAdapter", "SelectionAdapter, error2 = " + e.getMessage());
            }
        }
        if (!(checked == null || checked.length <= 0)) {
            try {
                this.mChecked = Arrays.copyOf(checked, checked.length);
            } catch (Exception e) {
                Logger2.error("SelectionAdapter", "SelectionAdapter, exception3 = " + e.getMessage());
            } catch (Error e) {
                Logger2.error("SelectionAdapter", "SelectionAdapter, error3 = " + e.getMessage());
            }
        }
        if (!(weekdayChecked == null || weekdayChecked.length <= 0)) {
            try {
                this.mWeekdayChecked = Arrays.copyOf(weekdayChecked, weekdayChecked.length);
            } catch (Exception e) {
                Logger2.error("SelectionAdapter", "SelectionAdapter, exception4 = " + e.getMessage());
            } catch (Error e) {
                Logger2.error("SelectionAdapter", "SelectionAdapter, exception4 = " + e.getMessage());
            }
        }
        this.mSelectionMode = selectionMode;
        this.mSelectedIndex = selectedIndex;
        this.mRepeatStyle = repeatStyle;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mDailyLabel = context.getString(R.string.daily);
        // An alternative set of weekday names from resources, indexed like mWeekdayChecked.
        this.mOriginalWeekdays = context.getResources().getStringArray(R.array.calendar_month_header_array);
        // Only the first locale of the configuration decides whether the alternative names are
        // used. A failure there keeps the default of false.
        Locale local = context.getResources().getConfiguration().getLocales().get(0);
        if (local != null) {
            try {
                this.mShowOriginWeekday = EventHelper.isNeedShorthand(local);
            } catch (Exception e) {
                Logger2.error("SelectionAdapter", "selectionAdapter exp is :" + e.getMessage());
            }
        }
    }

    /**
     * Default single-mode binding: title from mItemList, then the weekday summary, then the bottom
     * summary.
     */
    public void bindViewHolder(SingleHolder holder, int position) {
        holder.title.setText(this.mItemList[position]);
        bindWeekdaySummary(position, holder);
        bindSummary(position, holder);
    }

    public final void bindSummary(int position, SingleHolder holder) {
        // A bottom summary is used only when mSummary and mItemList have the same length and the
        // position is inside both.
        boolean hasSummary = (this.mSummary == null || this.mItemList == null || this.mSummary.length != this.mItemList.length || position < 0 || position >= this.mSummary.length) ? false : true;
        TextView bottomSummaryTv = holder.bottomSummary;
        if (bottomSummaryTv == null) {
            return;
        }
        // Hiding the summary first stops a recycled row from keeping the text of an earlier row.
        bottomSummaryTv.setVisibility(View.GONE);
        if (hasSummary && !TextUtils.isEmpty(this.mSummary[position])) {
            bottomSummaryTv.setVisibility(View.VISIBLE);
            bottomSummaryTv.setText(this.mSummary[position]);
        }
    }

    // Shows the checked weekdays as summary of the custom repeat item
    public final void bindWeekdaySummary(int position, SingleHolder holder) {
        // Any other row, or every row when the repeat style is 0 or less, hides the jump mark. The
        // summary is made INVISIBLE, so it still takes up its space.
        if (this.mRepeatStyle <= 0 || position != this.mRepeatStyle) {
            ImageView jumpMarkView = holder.jumpMark;
            if (jumpMarkView != null) {
                jumpMarkView.setVisibility(View.GONE);
            }
            TextView summaryTv = holder.summary;
            if (summaryTv != null) {
                summaryTv.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // Weekdays are listed only while the custom row is the selected one and there are exactly
        // seven weekday flags.
        if (isWeekRepeat()) {
            int checkedCount = 0;
            StringBuilder sb = new StringBuilder();
            boolean start = false;
            // Checked names are joined with single spaces. For example, flags set at indexes 1 and
            // 3 give mWeekdays[1] + " " + mWeekdays[3].
            for (int i = 0; i < this.mWeekdayChecked.length; i++) {
                if (this.mWeekdayChecked[i]) {
                    checkedCount++;
                    if (!start) {
                        if (!this.mShowOriginWeekday) {
                            sb.append(this.mWeekdays[i]);
                        } else {
                            sb.append(this.mOriginalWeekdays[i]);
                        }
                        start = true;
                    } else if (!this.mShowOriginWeekday) {
                        sb.append(" ").append(this.mWeekdays[i]);
                    } else {
                        sb.append(" ").append(this.mOriginalWeekdays[i]);
                    }
                }
            }
            String weekday = sb.toString();
            // When all seven days are checked, the names are replaced by the daily label.
            if (checkedCount == 7) {
                weekday = this.mDailyLabel;
            }
            if (TextUtils.isEmpty(weekday)) {
                TextView summaryTv = holder.summary;
                if (summaryTv != null) {
                    summaryTv.setVisibility(View.INVISIBLE);
                }
            } else {
                TextView summaryTv = holder.summary;
                if (summaryTv != null) {
                    summaryTv.setText(weekday);
                    holder.summary.setVisibility(View.VISIBLE);
                }
            }
        } else {
            TextView summaryTv = holder.summary;
            if (summaryTv != null) {
                summaryTv.setVisibility(View.INVISIBLE);
            }
        }
        // The custom row shows its jump mark whether or not it is selected.
        ImageView jumpMarkView = holder.jumpMark;
        if (jumpMarkView != null) {
            jumpMarkView.setVisibility(View.VISIBLE);
        }
    }

    public final boolean isWeekRepeat() {
        // True only when the selected index equals the custom row index and mWeekdayChecked has
        // one flag per weekday name.
        return this.mRepeatStyle != this.mSelectedIndex || this.mWeekdayChecked == null || this.mWeekdays == null || this.mWeekdayChecked.length != this.mWeekdays.length ? false : true;
    }

    public final MultiHolder createMultiHolder(View view) {
        MultiHolder holder = new MultiHolder();
        holder.title = (TextView) view.findViewById(R.id.list_title);
        holder.checkBox = (CheckBox) view.findViewById(R.id.oppo_listview_scrollchoice_checkbox);
        return holder;
    }

    public final SingleHolder createSingleHolder(View view) {
        SingleHolder holder = new SingleHolder();
        holder.title = (TextView) view.findViewById(R.id.list_title);
        holder.radioButton = (RadioButton) view.findViewById(R.id.single_selection_btn);
        holder.jumpMark = (ImageView) view.findViewById(R.id.jump_mark);
        holder.summary = (TextView) view.findViewById(R.id.list_summary);
        holder.bottomSummary = (TextView) view.findViewById(R.id.bottom_summary);
        return holder;
    }

    @Override
    public int getCount() {
        return this.mItemList != null ? this.mItemList.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return (this.mItemList == null || position >= this.mItemList.length) ? null : this.mItemList[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleHolder singleHolder = null;
        MultiHolder multiHolder = null;
        if (convertView == null) {
            // In mode 1, a repeat style above 0 picks the repeat layout for every row, not only
            // the custom one. That layout choice is fixed once per inflated view.
            if (this.mSelectionMode == 1) {
                if (this.mRepeatStyle > 0) {
                    convertView = this.mLayoutInflater.inflate(R.layout.single_selection_repeat_item, parent, false);
                } else {
                    convertView = this.mLayoutInflater.inflate(R.layout.single_selection_item, parent, false);
                }
                singleHolder = createSingleHolder(convertView);
            } else if (this.mSelectionMode == 2) {
                convertView = this.mLayoutInflater.inflate(R.layout.multiple_selection_item, parent, false);
                multiHolder = createMultiHolder(convertView);
            }
            if (singleHolder != null) {
                // The holder is stored as the view tag so a recycled convertView skips the
                // findViewById lookups.
                convertView.setTag(singleHolder);
            }
            if (multiHolder != null) {
                convertView.setTag(multiHolder);
            }
        } else {
            Object holder = convertView.getTag();
            if (holder instanceof SingleHolder) {
                singleHolder = (SingleHolder) holder;
            } else if (holder instanceof MultiHolder) {
                multiHolder = (MultiHolder) holder;
            }
        }
        if (singleHolder != null) {
            SingleHolder holderS = singleHolder;
            // The radio state is set before bindViewHolder, so subclasses only bind text.
            holderS.radioButton.setChecked(this.mChecked[position]);
            bindViewHolder(holderS, position);
        }
        if (multiHolder != null) {
            MultiHolder holderM = multiHolder;
            holderM.title.setText(this.mItemList[position]);
            holderM.checkBox.setChecked(this.mChecked[position]);
        }
        return convertView;
    }

    public boolean[] getCheckedItems() {
        return this.mChecked;
    }

    /**
     * In single mode, every flag is cleared and only this position is set. In multi mode, this
     * position is toggled. Positions at or beyond getCount are ignored.
     */
    public void selectPosition(int position) {
        if (position >= getCount()) {
            return;
        }
        if (this.mSelectionMode == 1) {
            int i = 0;
            while (i < this.mChecked.length) {
                this.mChecked[i] = false;
                i++;
            }
            this.mChecked[position] = true;
        } else {
            this.mChecked[position] = !this.mChecked[position];
        }
        notifyDataSetChanged();
    }

    /**
     * In single mode, isChecked is ignored and the position always becomes the only checked row.
     */
    public void setChecked(int position, boolean isChecked) {
        if (position >= getCount()) {
            return;
        }
        if (this.mSelectionMode == 1) {
            int i = 0;
            while (i < this.mChecked.length) {
                this.mChecked[i] = false;
                i++;
            }
            this.mChecked[position] = true;
        } else {
            this.mChecked[position] = isChecked;
        }
        notifyDataSetChanged();
    }

    public MultiHolder getMultiHolder(int position, View convertView) {
        // The cast throws ClassCastException if the view holds a SingleHolder tag.
        Object tag = convertView.getTag();
        return (MultiHolder) tag;
    }

    public void setWeekdayChecked(boolean[] weekdayChecked) {
        // Keeps the caller's array itself, unlike the copying constructor, so later changes to it
        // show on the next bind.
        this.mWeekdayChecked = weekdayChecked;
    }

    public void setSelectedPosition(int index) {
        // Changes only the index that isWeekRepeat uses. It neither touches mChecked nor redraws.
        this.mSelectedIndex = index;
    }
}
