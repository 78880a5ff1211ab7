// Stands in for the maker's UI kit (not served): a full-page statement (title, scrolling statement text, an
// accept button and an exit button).
package com.garberex.appcompat.statement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class COUIFullPageStatement extends LinearLayout {

    private final TextView titleView;
    private final TextView appStatement;
    private final Button button;
    private final TextView exitButton;
    private OnButtonClickListener buttonListener;

    public COUIFullPageStatement(Context context) {
        this(context, (AttributeSet) null);
    }

    public COUIFullPageStatement(Context context, int styleRes) {
        super(context, null, 0, styleRes);
        titleView = new TextView(context);
        appStatement = new TextView(context);
        button = new Button(context);
        exitButton = new TextView(context);
        build(context);
    }

    public COUIFullPageStatement(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        appStatement = new TextView(context);
        button = new Button(context);
        exitButton = new TextView(context);
        build(context);
    }

    private void build(Context context) {
        setOrientation(VERTICAL);
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(appStatement);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        exitButton.setGravity(Gravity.CENTER);
        addView(exitButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        button.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onBottomButtonClick();
            }
        });
        exitButton.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onExitButtonClick();
            }
        });
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public TextView getAppStatement() {
        return appStatement;
    }

    public void setAppStatement(CharSequence text) {
        appStatement.setText(text);
    }

    public CharSequence getButtonText() {
        return button.getText();
    }

    public void setButtonText(CharSequence text) {
        button.setText(text);
    }

    public TextView getExitButton() {
        return exitButton;
    }

    public CharSequence getExitButtonText() {
        return exitButton.getText();
    }

    public void setExitButtonText(CharSequence text) {
        exitButton.setText(text);
    }

    public void setButtonListener(OnButtonClickListener listener) {
        buttonListener = listener;
    }

    public interface OnButtonClickListener {
        void onBottomButtonClick();

        void onExitButtonClick();
    }
}
