// Stands in for the maker's UI kit (not served): a multi-line input field drawn on a card.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;

public class COUICardMultiInputView extends COUIInputView {

    public COUICardMultiInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getEditText().setSingleLine(false);
    }
}
