/*
 * Theme helpers: one decides whether forced dark rendering applies by combining the theme's light
 * and force-dark attributes with the current night mode; the others set a view background only
 * when both arguments are non-null and write a field through reflection.
 */
package com.ixtavio.cmn.biz.webview.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jv.reflect.ReflectEngine;

public final class ThemeUtils {
    
    public static void setViewBackground(View view, Drawable bg){
        if (view == null || bg == null){
            return;
        }else{
            view.setBackground(bg);
        }
    }
    
    public static boolean shouldApplyForceDark(Context ctx){
        // Both must hold: a light theme that allows force dark, and night mode on; a null context
        // throws inside isForceDarkAllowed, is caught there and gives false.
        boolean forceDarkAllowed = ThemeUtils.isForceDarkAllowed(ctx) && ThemeUtils.isNightMode(ctx);
        return forceDarkAllowed;
    }
    
    // True only when the theme is light and allows force dark
    private static boolean isForceDarkAllowed(Context ctx) {
        try {
            TypedArray array = ctx.getTheme().obtainStyledAttributes(
                    new int[] { android.R.attr.isLightTheme, android.R.attr.forceDarkAllowed });
            // Indexes 0 and 1 follow the order of the requested attribute array; a missing
            // attribute reads as false.
            boolean isLightTheme = array.getBoolean(0, false);
            boolean allowed = array.getBoolean(1, false);
            array.recycle();
            return isLightTheme && allowed;
        } catch (Exception e) {
            LogTool.w("Utils", "" , e);
            return false;
        }
    }
    
    public static void setFieldValue(Object aObjectIns, String aFieldName, Object aValue) {
        // aObjectIns must be non-null, since its runtime class is read first.
        ReflectEngine engine =  new ReflectEngine(aObjectIns.getClass());
        engine.setFieldValue(engine.getDeclareField(aFieldName), aObjectIns, aValue);
    }
    
    public static boolean isNightMode(Context context) {
        if (context != null) {
            // Masking keeps only the night bits, so an undefined night mode reaches the default
            // branch and counts as not night.
            int currentNightMode = context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    return false;
                case Configuration.UI_MODE_NIGHT_YES:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }
}
