// Stands in for the maker's UI kit (not served): the row of items of a COUINavigationView.
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import java.util.ArrayList;

public class COUINavigationMenuView extends BottomNavigationMenuView {

    public COUINavigationMenuView(Context context) {
        super(context);
    }

    /** The menu's items that are visible, in menu order. */
    public ArrayList<MenuItemImpl> getVisibleItems() {
        MenuBuilder menu = getMenu();
        return menu != null ? menu.getVisibleItems() : new ArrayList<>();
    }

    public MenuItemImpl getVisibleItem(int index) {
        return getVisibleItems().get(index);
    }
}
