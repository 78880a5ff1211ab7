// Stands in for the maker's UI kit (not served): a Toolbar whose title can be centred and whose overflow menu
// opens as a COUIPopupListWindow.
package com.garberex.appcompat.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.garberex.appcompat.poplist.COUIPopupListWindow;
import com.garberex.appcompat.poplist.PopupListItem;

import java.util.ArrayList;
import java.util.List;

public class COUIToolbar extends Toolbar {

    private boolean titleCenterStyle;
    private final COUIActionMenuView menuView = new COUIActionMenuView();

    public COUIToolbar(Context context) {
        super(context);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsTitleCenterStyle(boolean centre) {
        titleCenterStyle = centre;
        requestLayout();
    }

    public boolean isTitleCenterStyle() {
        return titleCenterStyle;
    }

    /** The setter of the isTitleCenterStyle property, as Kotlin callers write it. */
    public void setTitleCenterStyle(boolean centre) {
        setIsTitleCenterStyle(centre);
    }

    /** The view that shows the title, or null while there is no title; kept once found, as callers set its text. */
    public View getTitleView() {
        CharSequence title = getTitle();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && title != null && title.equals(((TextView) child).getText())) {
                return titleView = child;
            }
        }
        return titleView != null && titleView.getParent() == this ? titleView : null;
    }

    private View titleView;

    public void clearMenu() {
        getMenu().clear();
    }

    public COUIActionMenuView getMenuView() {
        return menuView;
    }

    /** The button that opens the overflow menu, or null while the menu has no overflow. */
    public View getOverFlowMenuButton() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ActionMenuView) {
                ViewGroup group = (ViewGroup) child;
                for (int j = 0; j < group.getChildCount(); j++) {
                    View button = group.getChildAt(j);
                    if (button instanceof ImageView && !(button instanceof ActionMenuItemView)) {
                        return button;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View titleView = getTitleView();
        if (titleCenterStyle && titleView != null) {
            int left = (getWidth() - titleView.getWidth()) / 2;
            // Centred as far as the action buttons let it: the title stays beside them, not over them.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ActionMenuView && child.getWidth() > 0) {
                    left = Math.max(titleView.getLeft(), Math.min(left, child.getLeft() - titleView.getWidth()));
                }
            }
            titleView.offsetLeftAndRight(left - titleView.getLeft());
        }
        View overflow = getOverFlowMenuButton();
        if (overflow != null && menuView.overflowMenuListener != null) {
            overflow.setOnClickListener(menuView::showOverflow);
        }
    }

    /** The toolbar's action menu as the kit offers it: its overflow opens as a popup list. */
    public class COUIActionMenuView {
        private OverflowMenuListener overflowMenuListener;
        private COUIPopupListWindow overflowWindow;

        /** The listener sees the overflow's popup list each time before it opens. */
        public void setOverflowMenuListener(OverflowMenuListener listener) {
            overflowMenuListener = listener;
            requestLayout();
        }

        public void dismissPopupMenus(boolean animate) {
            if (overflowWindow != null) {
                overflowWindow.dismiss();
            }
            COUIToolbar.this.dismissPopupMenus();
        }

        void showOverflow(View anchor) {
            Menu menu = getMenu();
            List<MenuItem> overflowItems = new ArrayList<>();
            List<PopupListItem> rows = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible() && !(item instanceof MenuItemImpl && ((MenuItemImpl) item).isActionButton())) {
                    overflowItems.add(item);
                    rows.add(new PopupListItem(String.valueOf(item.getTitle()), item.isEnabled()));
                }
            }
            overflowWindow = new COUIPopupListWindow(getContext());
            overflowWindow.setItemList(rows);
            overflowWindow.setOnItemClickListener((parent, view, position, id) -> {
                overflowWindow.dismiss();
                menu.performIdentifierAction(overflowItems.get(position).getItemId(), 0);
            });
            overflowMenuListener.onOverflowMenuShow(overflowWindow);
            overflowWindow.setDropDownGravity(Gravity.END);
            overflowWindow.show(anchor);
        }
    }

    public interface OverflowMenuListener {
        void onOverflowMenuShow(COUIPopupListWindow window);
    }
}
