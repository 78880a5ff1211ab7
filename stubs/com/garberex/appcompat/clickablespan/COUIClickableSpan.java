// Stands in for the maker's UI kit (not served): a link in a text, drawn in the theme's accent colour without
// an underline, that tells its listener when it is clicked.
package com.garberex.appcompat.clickablespan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.garberex.appcompat.contextutil.COUIContextUtil;

public class COUIClickableSpan extends ClickableSpan {

    private int linkColor;
    private ColorStateList clickTextColor;
    private SpannableStrClickListener listener;

    public COUIClickableSpan(Context context) {
        linkColor = COUIContextUtil.getAttrColor(context, android.R.attr.colorAccent, 0xFF2F6BFF);
    }

    /** The link's colour by its state (pressed, ...), in place of the accent colour. */
    public void setClickTextColor(ColorStateList colors) {
        clickTextColor = colors;
        if (colors != null) {
            linkColor = colors.getDefaultColor();
        }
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
        ds.setColor(clickTextColor != null ? clickTextColor.getColorForState(ds.drawableState, linkColor) : linkColor);
        ds.setUnderlineText(false);
    }

    public interface SpannableStrClickListener {
        void onClick();
    }
}
