// Stands in for the maker's UI kit (not served): a tips bar shown at the top of a page, with a line of text and
// up to two text buttons under it (the positive one first). A button without text stays hidden.
package com.garberex.appcompat.tips.def;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIDefaultTopTips extends LinearLayout {

    private final TextView tipsText;
    private final Button positiveButton;
    private final Button negativeButton;

    public COUIDefaultTopTips(Context context) {
        this(context, null);
    }

    public COUIDefaultTopTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tipsText = new TextView(context);
        addView(tipsText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        positiveButton = new Button(context);
        negativeButton = new Button(context);
        positiveButton.setVisibility(GONE);
        negativeButton.setVisibility(GONE);
        buttons.addView(positiveButton);
        buttons.addView(negativeButton);
        addView(buttons);
    }

    public void setTipsText(CharSequence text) {
        tipsText.setText(text);
    }

    public void setPositiveButton(CharSequence text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setNegativeButton(CharSequence text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setPositiveButtonListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButtonListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
