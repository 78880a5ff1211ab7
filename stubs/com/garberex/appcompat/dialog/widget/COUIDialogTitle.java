// Stands in for the maker's UI kit (not served): a dialog's title.
package com.garberex.appcompat.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class COUIDialogTitle extends AppCompatTextView {

    public COUIDialogTitle(Context context) {
        super(context);
    }

    public COUIDialogTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
