// Stands in for the maker's UI kit (not served): a scrolling row of tabs, one of them selected, that tells its
// listeners when the selection changes.
package com.garberex.appcompat.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class COUITabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private final List<COUITab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;
    private int tabPaddingStart;
    private int tabPaddingEnd;

    public COUITabLayout(Context context) {
        this(context, null);
    }

    public COUITabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public COUITab newTab() {
        return new COUITab(this);
    }

    public void addTab(COUITab tab) {
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(COUITab tab, boolean setSelected) {
        tab.setPosition(tabs.size());
        tabs.add(tab);
        tab.getView().setPaddingRelative(tabPaddingStart, 0, tabPaddingEnd, 0);
        strip.addView(tab.getView(), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        selected = -1;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public COUITab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public void selectTab(COUITab tab) {
        int position = tab == null ? -1 : tab.getPosition();
        if (position == selected) {
            if (tab != null) {
                for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                    listener.onTabReselected(tab);
                }
            }
            return;
        }
        COUITab old = getTabAt(selected);
        selected = position;
        if (old != null) {
            old.getView().setSelected(false);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(old);
            }
        }
        if (tab != null) {
            tab.getView().setSelected(true);
            smoothScrollTo(tab.getView().getLeft(), 0);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabSelected(tab);
            }
        }
    }

    public void addTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabPaddingStart(int padding) {
        tabPaddingStart = padding;
    }

    public void setTabPaddingEnd(int padding) {
        tabPaddingEnd = padding;
    }

    /** Lays the tabs out again, with the current paddings. */
    public void updateTabViews(boolean requestLayout) {
        for (COUITab tab : tabs) {
            tab.getView().setPaddingRelative(tabPaddingStart, 0, tabPaddingEnd, 0);
            tab.updateTabView();
        }
        if (requestLayout) {
            requestLayout();
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(COUITab tab);

        void onTabUnselected(COUITab tab);

        void onTabReselected(COUITab tab);
    }
}
