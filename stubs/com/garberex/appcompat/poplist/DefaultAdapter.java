// Stands in for the maker's UI kit (not served): the adapter of a popup list, one checkable row an item.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

public class DefaultAdapter extends BaseAdapter {

    private final Context context;
    private List<PopupListItem> items = new ArrayList<>();

    public DefaultAdapter(Context context, List<PopupListItem> items) {
        this.context = context;
        setItems(items);
    }

    void setItems(List<PopupListItem> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PopupListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).isEnable();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false));
        PopupListItem item = items.get(position);
        row.setText(item.getTitle());
        row.setChecked(item.isChecked());
        // Only the ticked row shows its mark, drawn without the framework's tick animation.
        row.setCheckMarkDrawable(item.isChecked() ? context.getDrawable(android.R.drawable.checkbox_on_background) : null);
        row.setEnabled(item.isEnable());
        Drawable icon = item.getIcon();
        if (icon == null && item.getIconId() != 0) {
            icon = context.getDrawable(item.getIconId());
        }
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        return row;
    }
}
