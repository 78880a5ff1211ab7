// Stands in for the maker's UI kit (not served): a search view with a button beside it that switches between
// resting (state 0) and searching (state 1) and tells its listeners. A tap that focuses its field starts a search;
// focus that the screen gives it while it is built, or as its window first takes focus, does not.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class COUISearchViewAnimate extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;

    private final COUISearchView searchView;
    private final Button functionalButton;
    private final List<OnStateChangeListener> stateListeners = new ArrayList<>();
    private int searchState = STATE_NORMAL;
    private boolean iconCanAnimate = true;
    private int extraActivateMarginTop;
    private MenuItem toolbarItem;

    public COUISearchViewAnimate(Context context) {
        this(context, null);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The search icon (the kit's id animated_search_icon), which a scrolling header fades with the hint.
        ImageView searchIcon = new ImageView(context);
        searchIcon.setId(getResources().getIdentifier("animated_search_icon", "id", context.getPackageName()));
        addView(searchIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchView = new COUISearchView(context);
        searchView.setIconifiedByDefault(false);
        addView(searchView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        functionalButton = new Button(context);
        functionalButton.setText(android.R.string.cancel);
        functionalButton.setVisibility(GONE);
        addView(functionalButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && searchState == STATE_NORMAL && hasWindowFocus()) {
                changeStateWithAnimation(STATE_EDIT);
            }
        });
    }

    public COUISearchView getSearchView() {
        return searchView;
    }

    public Button getFunctionalButton() {
        return functionalButton;
    }

    public int getSearchState() {
        return searchState;
    }

    public void setQueryHint(CharSequence hint) {
        searchView.setQueryHint(hint);
    }

    public void setIconCanAnimate(boolean canAnimate) {
        iconCanAnimate = canAnimate;
    }

    /** How far the bar moves up while it is searching (the screen moves it, by its top margin). */
    public void setExtraActivateMarginTop(int marginTop) {
        extraActivateMarginTop = marginTop;
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        stateListeners.add(listener);
    }

    public void changeStateWithAnimation(int state) {
        if (state == searchState) {
            return;
        }
        int old = searchState;
        searchState = state;
        functionalButton.setVisibility(state == STATE_EDIT ? VISIBLE : GONE);
        if (state == STATE_NORMAL) {
            searchView.setQuery("", false);
            searchView.clearFocus();
        }
        for (OnStateChangeListener listener : new ArrayList<>(stateListeners)) {
            listener.onStateChange(old, state);
        }
    }

    public void hideInToolBar() {
        changeStateWithAnimation(STATE_NORMAL);
        if (toolbarItem != null) {
            toolbarItem.collapseActionView();
        }
    }

    /** The bar is the toolbar item's action view: it shows in the toolbar while the item is expanded. */
    public void setAtBehindToolBar(Toolbar toolbar, int gravity, MenuItem item) {
        toolbarItem = item;
    }

    public void showInToolBar() {
        if (toolbarItem != null) {
            toolbarItem.expandActionView();
        }
        setVisibility(VISIBLE);
    }

    /** Like changeStateWithAnimation, without the animation. */
    public void changeStateImmediately(int state) {
        boolean animate = iconCanAnimate;
        iconCanAnimate = false;
        changeStateWithAnimation(state);
        iconCanAnimate = animate;
    }

    public interface OnStateChangeListener {
        void onStateChange(int oldState, int newState);
    }
}
