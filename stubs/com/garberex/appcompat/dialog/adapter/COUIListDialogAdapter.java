// Stands in for the maker's UI kit (not served): the rows of a dialog's list of actions, each row in its own text
// style.
package com.garberex.appcompat.dialog.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class COUIListDialogAdapter extends BaseAdapter {

    private final Context context;
    private final CharSequence[] items;
    private final int[] textAppearances;

    public COUIListDialogAdapter(Context context, CharSequence[] items, int[] textAppearances) {
        this.context = context;
        this.items = items;
        this.textAppearances = textAppearances;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (textAppearances != null && position < textAppearances.length && textAppearances[position] != 0) {
            row.setTextAppearance(textAppearances[position]);
        }
        int padding = Math.round(context.getResources().getDisplayMetrics().density * 16);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setText(items[position]);
        return row;
    }
}
