// Stands in for the maker's UI kit (not served): opens a popup list of choices when its anchor is clicked.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public class COUIClickSelectMenu {

    private final COUIPopupListWindow popup;
    private boolean helperEnabled;

    public COUIClickSelectMenu(Context context, View anchor) {
        popup = new COUIPopupListWindow(context);
        popup.setAnchorView(anchor);
    }

    public void registerForClickSelectItems(View anchor, ArrayList<PopupListItem> items) {
        popup.setItemList(items);
        anchor.setOnClickListener(v -> {
            if (helperEnabled) {
                popup.show(anchor);
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        popup.setOnItemClickListener(listener);
    }

    public void setHelperEnabled(boolean enabled) {
        helperEnabled = enabled;
    }

    public COUIPopupListWindow getPopup() {
        return popup;
    }
}
