// Stands in for the maker's UI kit (not served): a search field that a toolbar menu item shows in place of the
// toolbar's title, with a button beside it; its state is 0 while it rests and 1 while it is edited.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

public class COUISearchBar extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;

    private final EditText searchEditText;
    private final Button functionalButton;
    private int searchState = STATE_NORMAL;
    private Toolbar toolbar;
    private MenuItem menuItem;

    public COUISearchBar(Context context) {
        this(context, null);
    }

    public COUISearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        functionalButton = new Button(context);
        functionalButton.setText(android.R.string.cancel);
        addView(functionalButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public Button getFunctionalButton() {
        return functionalButton;
    }

    public int getSearchState() {
        return searchState;
    }

    /** Places the bar behind the toolbar's menu item, which shows it as its action view. */
    public void setAtBehindToolBar(Toolbar toolbar, int gravity, MenuItem menuItem) {
        this.toolbar = toolbar;
        this.menuItem = menuItem;
    }

    public void showInToolBar() {
        if (menuItem != null) {
            menuItem.setVisible(true);
            menuItem.expandActionView();
        }
        setVisibility(VISIBLE);
    }

    public void hideInToolBar() {
        changeStateImmediately(STATE_NORMAL);
        if (menuItem != null) {
            menuItem.collapseActionView();
        }
        if (toolbar != null) {
            toolbar.requestLayout();
        }
    }

    public void changeStateImmediately(int state) {
        searchState = state;
        if (state == STATE_EDIT) {
            searchEditText.requestFocus();
        } else {
            searchEditText.clearFocus();
        }
    }
}
