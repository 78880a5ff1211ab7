// Stands in for the maker's UI kit (not served): an input field (a COUIEditText) with a line for its error.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIInputView extends LinearLayout {

    private final COUIEditText editText;
    private final TextView errorView;

    public COUIInputView(Context context) {
        this(context, null);
    }

    public COUIInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        editText = instanceCOUIEditText(context, attrs);
        // The field's hint, as the layout gives it (android:hint).
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        editText.setHint(a.getText(0));
        a.recycle();
        ViewGroup container = this;
        if (getLayoutResId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
            // A layout of its own names the place of the edit text "edittext_container".
            View place = findViewById(getResources().getIdentifier("edittext_container", "id", context.getPackageName()));
            if (place instanceof ViewGroup) {
                container = (ViewGroup) place;
            }
        }
        container.addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorView = new TextView(context);
        errorView.setTextColor(0xFFE53935);
        errorView.setVisibility(GONE);
        addView(errorView);
    }

    /** The layout that holds the edit text, or 0 for the plain field. */
    protected int getLayoutResId() {
        return 0;
    }

    protected COUIEditText instanceCOUIEditText(Context context, AttributeSet attrs) {
        return new COUIEditText(context);
    }

    public COUIEditText getEditText() {
        return editText;
    }

    public void showError(CharSequence error) {
        errorView.setText(error);
        errorView.setVisibility(error == null || error.length() == 0 ? GONE : VISIBLE);
        editText.setErrorState(error != null && error.length() > 0);
    }
}
