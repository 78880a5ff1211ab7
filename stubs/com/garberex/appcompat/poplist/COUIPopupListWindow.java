// Stands in for the maker's UI kit (not served): a popup menu of PopupListItems shown at an anchor view.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class COUIPopupListWindow extends ListPopupWindow {

    private final DefaultAdapter adapter;
    private List<PopupListItem> itemList = new ArrayList<>();
    private boolean useBackgroundBlur;

    public COUIPopupListWindow(Context context) {
        super(context);
        adapter = new DefaultAdapter(context, itemList);
        setAdapter(adapter);
        setModal(true);
        float density = context.getResources().getDisplayMetrics().density;
        setWidth((int) (density * 200));
        // A card of its own over the page: the floating colour with a grey edge and rounded corners (the theme adds its shade).
        GradientDrawable card = new GradientDrawable();
        TypedArray colors = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackgroundFloating});
        card.setColor(colors.getColor(0, 0xFFFFFFFF));
        colors.recycle();
        card.setStroke(Math.round(density), 0x80808080);
        card.setCornerRadius(density * 8);
        setBackgroundDrawable(card);
    }

    public void setItemList(List<PopupListItem> itemList) {
        this.itemList = itemList != null ? itemList : new ArrayList<>();
        adapter.setItems(this.itemList);
    }

    public List<PopupListItem> getItemList() {
        return itemList;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /** With true a touch outside the window closes it. */
    public void setDismissTouchOutside(boolean dismiss) {
        setModal(dismiss);
    }

    public void setUseBackgroundBlur(boolean useBackgroundBlur) {
        this.useBackgroundBlur = useBackgroundBlur;
    }

    /** Moves the window by the left and top offsets from its anchor. */
    public void setOffset(int left, int top, int right, int bottom) {
        setHorizontalOffset(left);
        setVerticalOffset(top);
    }

    public void show(View anchor) {
        setAnchorView(anchor);
        show();
    }

    /** Shows the window at the point (x, y) of the anchor. */
    public void show(View anchor, int x, int y) {
        setAnchorView(anchor);
        setHorizontalOffset(x);
        setVerticalOffset(y - anchor.getHeight());
        show();
    }
}
