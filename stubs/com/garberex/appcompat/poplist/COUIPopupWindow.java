// Stands in for the maker's UI kit (not served): Android's PopupWindow.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.widget.PopupWindow;

public class COUIPopupWindow extends PopupWindow {

    public COUIPopupWindow(Context context) {
        super(context);
    }
}
