// Stands in for the maker's UI kit (not served): a bottom navigation bar (Material's BottomNavigationView) with a
// divider line along its top.
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarMenuView;

public class COUINavigationView extends BottomNavigationView {

    private final View dividerView;

    public COUINavigationView(Context context) {
        this(context, null);
    }

    public COUINavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.bottomNavigationStyle);
    }

    public COUINavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dividerView = new View(context);
        dividerView.setBackgroundColor(0x1F000000);
        int height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.33f));
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    @NonNull
    @Override
    protected NavigationBarMenuView createNavigationBarMenuView(@NonNull Context context) {
        return new COUINavigationMenuView(context);
    }

    /** Replaces the bar's items with the resource's: the kit's bar holds one menu at a time. */
    @Override
    public void inflateMenu(int resId) {
        getMenu().clear();
        super.inflateMenu(resId);
    }

    /** Where the divider is drawn: 0 along the top, -1 nowhere. */
    public int getBarrierDirection() {
        return 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getBarrierDirection() == -1) {
            dividerView.setVisibility(GONE);
        }
    }

    /** Shows the bar that was hidden. */
    public void show() {
        setVisibility(VISIBLE);
    }

    /** Hides the bar, taking no room. */
    public void hide() {
        setVisibility(GONE);
    }

    public View getDividerView() {
        return dividerView;
    }

    public COUINavigationMenuView getCOUINavigationMenuView() {
        return (COUINavigationMenuView) getChildAt(0);
    }
}
