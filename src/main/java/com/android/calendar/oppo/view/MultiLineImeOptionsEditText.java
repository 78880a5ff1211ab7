/*
 * An edit text that keeps the imeOptions action on the Enter key for multi-line input. When an
 * input connection is created, it clears IME_FLAG_NO_ENTER_ACTION unless setIsImeOptions(false)
 * was called. The SizeChangeWrapper built in the constructor receives every non-null configuration
 * change. When the field is empty, a custom description is given to accessibility services as the
 * node text.
 */
package com.android.calendar.oppo.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.garberex.appcompat.edittext.COUIEditText;

import app.gesture.SizeChangeWrapper;

import android.text.TextUtils;

/**
 * A MultiLineImeOptionsEditText can deal with soft IME by setting imeOptions
 * attribute in XML file. For example : android:imeOptions="actionNext".
 */
public class MultiLineImeOptionsEditText extends COUIEditText {

    public boolean wrapOn = true;
    /**
     * Defaults to true, so the Enter action is restored unless this is switched off before the
     * input connection is created.
     */
    public boolean clearImeFlag = true;
    public SizeChangeWrapper inputHelper = null;
    public String customContentDescription;

    public MultiLineImeOptionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    private void initHelper() {
        inputHelper = new SizeChangeWrapper(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
                break;
            default:
                break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // inputHelper is created in the constructor, so this check only guards against a null
        // configuration or a helper reset to null.
        if (newConfig != null && inputHelper != null) {
            inputHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // super returns null when the view offers no input connection; in that case outAttrs is
        // not modified.
        if (ic == null) {
            return null;
        }

        if (clearImeFlag) {
            // Multi-line text views set IME_FLAG_NO_ENTER_ACTION, which makes Enter insert a
            // newline; clearing only that bit keeps the action, so actionNext with the flag
            // becomes plain actionNext.
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }

        return ic;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // A screen reader gets the custom description only while the field is empty; once text is
        // typed, the node keeps the text set by super.
        if ((null == getText() || getText().length() == 0) && !TextUtils.isEmpty(customContentDescription)) {
            info.setText(customContentDescription);
        }
    }

    @Override
    public void onSizeChanged(int i, int j, int k, int l) {
        super.onSizeChanged(i, j, k, l);
    }

    public void setCustomContentDescription(String description) {
        this.customContentDescription = description;
    }

    /**
     * Set whether the Enter key performs the IME action instead of
     * inserting a new line.
     * @param flag whether to clear the no-enter-action IME flag
     */
    public void setIsImeOptions(boolean flag) {
        clearImeFlag = flag;
    }

    public void setIsWrapOn(boolean flag) {
        this.wrapOn = flag;
    }

    public void setOnEnterKeyActionListener(OnEnterKeyActionListener listener) {
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
    }

    public static interface OnEnterKeyActionListener {
    }

    public static interface OnSizeChangedListener {
    }
}
