/*
 * A settings row with a title, optional content text and a COUISwitch. Tapping anywhere on the row
 * flips the switch when the switch is enabled, then passes the click to the caller's listener.
 * Every checked change, from a tap or from setChecked, is forwarded to the caller's checked
 * listener.
 */
package com.android.calendar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.calendar.R;

public class ContentCustomSwitch
        extends FrameLayout
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public TextView titleView;
    public TextView contentView;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public OnClickListener clickListener;
    public COUISwitch checkBox;

    public ContentCustomSwitch(Context context) {
        super(context);
        this.initView(context, null);
    }

    public ContentCustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public ContentCustomSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs);
    }

    public ContentCustomSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context, attrs);
    }

    /**
     * All four constructors route here, so the views and listeners are wired however the row is
     * created.
     */
    public void initView(Context context, AttributeSet attrs) {
        View view = View.inflate(context,
                R.layout.view_content_custom_checkbox, this);
        this.titleView = view.findViewById(R.id.title);
        this.checkBox = view.findViewById(R.id.check_box);
        this.contentView = view.findViewById(R.id.content);
        this.checkBox.setOnCheckedChangeListener(this);
        // super must be used, because the overridden setOnClickListener only stores the caller's
        // listener; the row's own handler stays in place.
        super.setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        this.checkBox.setChecked(checked);
    }

    /**
     * super.setEnabled is not called, so the row itself still takes clicks and forwards them to
     * clickListener while the switch is disabled; the content view is not touched.
     */
    @Override
    public void setEnabled(boolean enable) {
        this.checkBox.setEnabled(enable);
        this.titleView.setEnabled(enable);
    }

    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
        // Doubling as the switch's content description lets accessibility services announce it
        // with the title text.
        this.checkBox.setContentDescription(title);
    }

    public void setContent(CharSequence text) {
        // Blank or whitespace-only text leaves the content view as it was, without hiding or
        // clearing earlier text; null text throws.
        if (!text.toString().trim().equals("")) {
            this.contentView.setVisibility(VISIBLE);
            this.contentView.setText(text);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.checkedChangeListener != null) {
            this.checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }

    }

    @Override
    public void onClick(View view) {
        if (this.checkBox.isEnabled()) {
            // Flipping the state triggers onCheckedChanged, so the checked listener runs before
            // clickListener.
            this.checkBox.setChecked(!this.checkBox.isChecked());
        }

        if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }

    }

    public void setOnCheckCantChangeListener(OnCheckCantChangeListener listener) {
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnCheckCantChangeListener {
    }
}
