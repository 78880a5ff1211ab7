// Stands in for the maker's UI kit (not served): a link in a statement text that is drawn lighter while pressed.
package com.garberex.appcompat.statement;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;

import com.garberex.appcompat.clickablespan.COUIClickableSpan;

public class COUIStatementClickableSpan extends COUIClickableSpan {

    private boolean pressed;

    public COUIStatementClickableSpan(Context context) {
        super(context);
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        if (pressed) {
            ds.setAlpha(ds.getAlpha() / 2);
        }
    }
}
