// Stands in for the maker's UI kit (not served): a preference row that opens a menu of choices and shows the
// chosen one.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;

public class COUIMenuPreference extends COUIPreference {

    public COUIMenuPreference(Context context) {
        super(context);
    }

    public COUIMenuPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.entries, android.R.attr.entryValues});
        entries = a.getTextArray(0);
        entryValues = a.getTextArray(1) != null ? a.getTextArray(1) : entries;
        a.recycle();
    }

    /** Told of each tap on the row, with the point of the tap in the row (0, 0 where unknown). */
    public interface OnPreciseClickListener {
        void onPreciseClick(View view, int x, int y);
    }

    private CharSequence[] entries;
    private CharSequence[] entryValues;
    private String value;
    private OnPreciseClickListener preciseClickListener;
    private int iconRedDotMode;

    public void setOnPreciseClickListener(OnPreciseClickListener listener) {
        preciseClickListener = listener;
    }

    /** How the row's icon shows its red dot (0: none). */
    public int getIconRedDotMode() {
        return iconRedDotMode;
    }

    public void setIconRedDotMode(int mode) {
        iconRedDotMode = mode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int findIndexOfValue(String value) {
        if (entryValues != null && value != null) {
            for (int i = 0; i < entryValues.length; i++) {
                if (value.contentEquals(entryValues[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Opens the menu of entries under the row; a choice the change listener accepts becomes the value. */
    @Override
    protected void onClick() {
        View anchor = getItemView();
        if (preciseClickListener != null) {
            preciseClickListener.onPreciseClick(anchor, 0, 0);
        }
        if (entries == null || anchor == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        for (int i = 0; i < entries.length; i++) {
            menu.getMenu().add(0, i, i, entries[i]);
        }
        menu.setOnMenuItemClickListener(item -> {
            String chosen = entryValues[item.getItemId()].toString();
            if (callChangeListener(chosen)) {
                setValue(chosen);
            }
            return true;
        });
        menu.show();
    }

    /** With false the row does not show the press animation (it is then shown as not clickable). */
    public void setBackgroundAnimationEnabled(boolean enabled) {
        setSelectable(enabled);
    }
}
