// Stands in for the maker's UI kit (not served): a link in a text, drawn in the theme's accent colour without
// an underline, that tells its listener when it is clicked.
package com.garberex.appcompat.clickablespan;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.garberex.appcompat.contextutil.COUIContextUtil;

public class COUIClickableSpan extends ClickableSpan {

    private final int linkColor;
    private SpannableStrClickListener listener;

    public COUIClickableSpan(Context context) {
        linkColor = COUIContextUtil.getAttrColor(context, android.R.attr.colorAccent, 0xFF2F6BFF);
    }

    public void setStatusBarClickListener(SpannableStrClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }

    public interface SpannableStrClickListener {
        void onClick();
    }
}
