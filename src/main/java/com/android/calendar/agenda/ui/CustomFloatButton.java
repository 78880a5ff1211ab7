package com.android.calendar.agenda.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The agenda's floating "back to today" button; its arrow image points the way today lies.
 */
public class CustomFloatButton extends AppCompatImageView {

    public interface OnFloatButtonClickListener {
        void onClick(CustomFloatButton button);
    }

    public CustomFloatButton(Context context) {
        this(context, null);
    }

    public CustomFloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFloatButtonClickListener(OnFloatButtonClickListener listener) {
        setOnClickListener(listener == null ? null : view -> listener.onClick(this));
    }
}
