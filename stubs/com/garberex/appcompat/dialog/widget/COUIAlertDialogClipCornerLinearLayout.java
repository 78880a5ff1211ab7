// Stands in for the maker's UI kit (not served): a dialog's rounded panel.
package com.garberex.appcompat.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUIAlertDialogClipCornerLinearLayout extends LinearLayout {

    public COUIAlertDialogClipCornerLinearLayout(Context context) {
        super(context);
    }

    public COUIAlertDialogClipCornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
