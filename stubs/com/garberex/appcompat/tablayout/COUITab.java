// Stands in for the maker's UI kit (not served): one tab of a COUITabLayout (a text or a custom view).
package com.garberex.appcompat.tablayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class COUITab {

    private final COUITabLayout parent;
    private final FrameLayout view;
    private final TextView textView;
    private View customView;
    private Object tag;
    private int position = -1;

    COUITab(COUITabLayout parent) {
        this.parent = parent;
        Context context = parent.getContext();
        view = new FrameLayout(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        view.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setOnClickListener(v -> parent.selectTab(this));
    }

    public FrameLayout getView() {
        return view;
    }

    public View getCustomView() {
        return customView;
    }

    public COUITab setCustomView(View customView) {
        this.customView = customView;
        return updateTabView();
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public COUITab setText(CharSequence text) {
        textView.setText(text);
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public COUITab setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return parent.getSelectedTabPosition() == position;
    }

    /** Puts the custom view (or the text) into the tab's view. */
    public COUITab updateTabView() {
        view.removeAllViews();
        View content = customView != null ? customView : textView;
        if (content.getParent() instanceof FrameLayout) {
            ((FrameLayout) content.getParent()).removeView(content);
        }
        view.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setSelected(isSelected());
        return this;
    }
}
