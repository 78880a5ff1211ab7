// Stands in for the maker's UI kit (not served): reads colours from a context's theme and resources.
package com.garberex.appcompat.contextutil;

import android.content.Context;
import android.util.TypedValue;

import java.lang.reflect.Field;

import androidx.core.content.ContextCompat;

public class COUIContextUtil {

    public static int getAttrColor(Context context, int attr) {
        return getAttrColor(context, attr, 0);
    }

    /** The colour that the theme gives the attribute, or defaultColor where it gives none. */
    public static int getAttrColor(Context context, int attr, int defaultColor) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)
                && !context.getTheme().resolveAttribute(appAttr(context, attr), value, true)) {
            return defaultColor;
        }
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    /**
     * The kit's attribute ids (com.garberex.appcompat.R.attr) cannot keep their numbers in this build (README): such an
     * id is the app's attribute of the same name.
     */
    private static int appAttr(Context context, int attr) {
        for (Field field : com.garberex.appcompat.R.attr.class.getFields()) {
            try {
                if (field.getInt(null) == attr) {
                    return context.getResources().getIdentifier(field.getName(), "attr", context.getPackageName());
                }
            } catch (IllegalAccessException e) {
                return 0;
            }
        }
        return 0;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
