// Stands in for the maker's UI kit (not served): the rows of a single- or multiple-choice dialog list. In
// multiple choice a row toggles itself, up to an optional largest number of checked rows.
package com.garberex.appcompat.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

public class ChoiceListAdapter extends BaseAdapter {

    private final Context context;
    private final CharSequence[] items;
    private final CharSequence[] summaries;
    private final boolean[] checked;
    private final boolean[] disabled;
    private final boolean multiChoice;
    private final int maxChecked;
    private OnMultiChoiceItemClickListener multiChoiceItemClickListener;
    private OnMaxCheckedListener maxCheckedListener;

    public ChoiceListAdapter(Context context, int layoutResId, CharSequence[] items, CharSequence[] summaries,
            boolean[] checked, boolean[] disabled, boolean multiChoice) {
        this(context, layoutResId, items, summaries, checked, disabled, multiChoice, 0);
    }

    public ChoiceListAdapter(Context context, int layoutResId, CharSequence[] items, CharSequence[] summaries,
            boolean[] checked, boolean[] disabled, boolean multiChoice, int maxChecked) {
        this.context = context;
        this.items = items;
        this.summaries = summaries;
        this.checked = checked != null ? checked : new boolean[items.length];
        this.disabled = disabled;
        this.multiChoice = multiChoice;
        this.maxChecked = maxChecked;
    }

    public void setMultiChoiceItemClickListener(OnMultiChoiceItemClickListener listener) {
        multiChoiceItemClickListener = listener;
    }

    public void setMaxCheckedListener(OnMaxCheckedListener listener) {
        maxCheckedListener = listener;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public CharSequence getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return disabled == null || !disabled[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This stub ignores the layoutResId given to its constructors and always inflates
        // Android's plain single- or multiple-choice row, whereas the kit's adapter builds its
        // rows from the layout it is given.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(multiChoice ? android.R.layout.simple_list_item_multiple_choice
                        : android.R.layout.simple_list_item_single_choice, parent, false));
        CharSequence summary = summaries != null ? summaries[position] : null;
        row.setText(summary == null ? items[position] : items[position] + "\n" + summary);
        row.setChecked(checked[position]);
        row.setEnabled(isEnabled(position));
        if (multiChoice) {
            row.setOnClickListener(v -> toggle(position, row));
        }
        return row;
    }

    private void toggle(int position, CheckedTextView row) {
        boolean check = !checked[position];
        if (check && maxChecked > 0) {
            int count = 0;
            for (boolean c : checked) {
                count += c ? 1 : 0;
            }
            if (count >= maxChecked) {
                if (maxCheckedListener != null) {
                    maxCheckedListener.onMaxChecked(maxChecked);
                }
                return;
            }
        }
        checked[position] = check;
        row.setChecked(check);
        if (multiChoiceItemClickListener != null) {
            multiChoiceItemClickListener.onClick(position, check);
        }
    }

    public interface OnMultiChoiceItemClickListener {
        void onClick(int position, boolean checked);
    }

    public interface OnMaxCheckedListener {
        void onMaxChecked(int maxChecked);
    }
}
