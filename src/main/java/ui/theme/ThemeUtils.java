/*
 * Static helpers that read one theme attribute at a time through obtainStyledAttributes and
 * recycle the TypedArray in finally. They also derive colors by scaling alpha and map between
 * GravityEnum and the integers 0 to 2. Other helpers show or hide the soft keyboard for a
 * MaterialDialog that has an input field. Color state lists built here put a 40% alpha disabled
 * state before a catch-all enabled state, and a base color of 0 falls back to the theme's
 * textColorPrimary.
 */
package ui.theme;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import app.config.listener.ColorResolver;

/**
 * 工具类，用于解析主题属性和颜色，以及显示和隐藏对话框的软键盘。
 */
public class ThemeUtils {

    /**
     * Creates a color state list with the specified color as the
     * enabled state, and a 40% translucent version of
     * the color as the disabled state.
     *
     * @param context A valid context.
     * @param baseColor The RGB value for the color to be used as the enabled
     *     state of the list.
     * @return the new color state list
     */
    public static ColorStateList createColorStateList(Context context, int baseColor) {
        // A caller's color of 0 is fully transparent black, so that color cannot be requested: 0
        // is treated as unset, and textColorPrimary, read from the theme even when not needed,
        // takes its place.
        int defaultColor = getThemeColor(context, android.R.attr.textColorPrimary);
        if (baseColor == 0) {   // If no base color was set by the caller, use textColorPrimary
            baseColor = defaultColor;
        }

        // ColorStateList picks the first state set that matches, so the disabled entry must
        // precede the empty set, which matches every state.
        final int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled }, // disabled
                new int[] {}  // enabled
        };
        // Colors pair with states by index. withAlpha scales the existing alpha, so an opaque
        // alpha of 255 becomes round(255 × 0.4) = 102.
        final int[] colors = new int[] {
                withAlpha(baseColor, 0.40f), // disabled
                baseColor
        };
        return new ColorStateList(states, colors);
    }
    public static int getAppColor(Context context, int color){
        return ColorResolver.getColor(context, color);
    }

    public static int[] getColorArray(Context context, int arrayId) {
        // An id of 0 returns null rather than an empty array, so callers must check for null.
        if (arrayId == 0) return null;
        TypedArray ta = context.getResources().obtainTypedArray(arrayId);
        int[] colorArray = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            // Entries that cannot be read as colors come out as 0.
            colorArray[i] = ta.getColor(i, 0);
        }
        ta.recycle();
        return colorArray;
    }

    /**
     * Get divider color.
     *
     * @param context The context
     * @return The valid color
     */
    public static int getDividerColor(Context context) {
        // When primary text is dark the divider base is black, otherwise white; both are opaque,
        // so alpha 0.3 gives round(255 × 0.3) = 77.
        int base = isColorDark(getThemeColor(context, android.R.attr.textColorPrimary)) ? Color.BLACK : Color.WHITE;
        return withAlpha(base, 0.3f);
    }

    /**
     * Convert {@link GravityEnum} to gravity integer, value will be 0,1 or 2
     */
    public static int gravityToInt(@NonNull GravityEnum gravityEnum) {
        // default shares the START branch, so anything not listed maps to 0, matching how
        // getGravity maps unknown values back to START.
        switch (gravityEnum) {
            default:
            case START:
                return 0;
            case CENTER:
                return 1;
            case END:
                return 2;
        }
    }

    public static void hideKeyboard(@NonNull final DialogInterface dialog, @NonNull final MaterialDialog.Builder builder) {
        // The cast throws ClassCastException unless the dialog is a MaterialDialog.
        final MaterialDialog materialDialog = (MaterialDialog) dialog;
        // Dialogs without an input field are left untouched.
        if (materialDialog.getInputEditText() == null) {
            return;
        }
        // The input method manager comes from the builder's context, not from the dialog.
        final InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The focused view's window token is preferred and the dialog's view is the fallback;
            // with neither, no hide call is made.
            View focusedView = materialDialog.getCurrentFocus();
            IBinder token = null;
            if (focusedView != null) {
                token = focusedView.getWindowToken();
            } else if (materialDialog.getView() != null) {
                // Try to get the token directly from the dialog's view
                token = materialDialog.getView().getWindowToken();
            }
            if (token != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    /**
     * @return true if the color specified is deemed "dark", false if it's "light".
     */
    public static boolean isColorDark(int color) {
        // Uses the 0.299/0.587/0.114 luma weights and ignores alpha. Mid gray 128 gives 1 − 0.502
        // = 0.498, so it counts as light, while 127 gives 0.502 and counts as dark.
        return 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 >= 0.5;
    }

    /**
     * Create a new color from the base color with its alpha scaled by the given factor
     */
    public static int withAlpha(int baseColor, float alpha) {
        // Only alpha changes and the factor multiplies the current alpha, so with factors from 0
        // to 1 the result stays within 0 to 255.
        return Color.argb(Math.round(Color.alpha(baseColor) * alpha),
                Color.red(baseColor),
                Color.green(baseColor),
                Color.blue(baseColor));
    }

    public static <T> boolean contains(T value, T[] values) {
        // A null or empty array gives false. value may be null, but the array's elements may not,
        // since equals is called on each one.
        if (values == null || values.length == 0) return false;
        for (T v : values) {
            if (v.equals(value)) return true;
        }
        return false;
    }

    public static ColorStateList resolveColorStateList(Context context, @AttrRes int resourceId, ColorStateList defaultColor) {
        // The array holds the single requested attribute at index 0, resolved against the
        // context's theme.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{resourceId});
        try {
            TypedValue typedValue = typedArray.peekValue(0);
            // No resolved value means the theme does not supply the attribute, so defaultColor is
            // returned.
            if (typedValue == null) {
                return defaultColor;
            }

            // A plain color in any of the color int forms is expanded into a two-state list with a
            // 40% disabled color; a data value of 0 therefore becomes textColorPrimary.
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return createColorStateList(context, typedValue.data);
            }

            // Any other value is read as a color state list resource, and defaultColor covers the
            // case where it resolves to nothing.
            ColorStateList colorStateList = typedArray.getColorStateList(0);
            return colorStateList != null ? colorStateList : defaultColor;
        } finally {
            // finally recycles the array on every return path, including both early returns.
            typedArray.recycle();
        }
    }

    public static boolean getBoolean(Context context, int id) {
        return getBoolean(context, id, false);
    }

    public static boolean getBoolean(Context context, int id, boolean def) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{id});
        try {
            return a.getBoolean(0, def);
        } finally {
            a.recycle();
        }
    }

    public static int getThemeColor(Context context, int id) {
        // The default 0 cannot be told apart from a theme that resolves to transparent black.
        return getThemeColor(context, id, 0);
    }

    public static int getThemeColor(Context context, int id, int def) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{id});
        try {
            return a.getColor(0, def);
        } finally {
            a.recycle();
        }
    }

    public static int getDimensionPixelSize(Context context, int id) {
        // -1 is the not-found default because 0 is a valid pixel size.
        return getDimensionPixelSize(context, id, -1);
    }

    public static int getDimensionPixelSize(Context context, int id, int def) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{id});
        try {
            return a.getDimensionPixelSize(0, def);
        } finally {
            a.recycle();
        }
    }

    public static Drawable getDrawable(Context context, int id) {
        return getDrawable(context, id, null);
    }

    public static Drawable getDrawable(Context context, int id, Drawable def) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{id});
        try {
            // A missing attribute or one that holds no drawable yields null here, which is
            // replaced by def.
            Drawable result = a.getDrawable(0);
            if (result == null) {
                return def;
            }
            return result;
        } finally {
            a.recycle();
        }
    }

    public static GravityEnum getGravity(Context context, int id, GravityEnum def) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{id});
        try {
            // The fallback passed to getInt is def converted through gravityToInt, so an unset
            // attribute returns def itself.
            int gravity = a.getInt(0, gravityToInt(def));
            // Values outside 0 to 2 fall through to START; for example, 5 returns START.
            switch (gravity) {
                default:
                case 0:
                    return GravityEnum.START;
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Sets the background of a {@link View}.
     *
     * @param v {@link View} you want to set the background of.
     * @param d {@link Drawable} you want to set as the background.
     */
    public static void setBackground(@NonNull View v, @Nullable Drawable d) {
        v.setBackground(d);
    }

    public static void showKeyboard(@NonNull final DialogInterface dialog, @NonNull final MaterialDialog.Builder builder) {
        final MaterialDialog materialDialog = (MaterialDialog) dialog;
        // A dialog with no input field gets no keyboard request.
        if (materialDialog.getInputEditText() == null) {
            return;
        }

        // The work is posted to the input field's message queue, so focus and the keyboard request
        // run after the current UI message instead of inline.
        materialDialog.getInputEditText().post(new Runnable() {
            @Override
            public void run() {
                materialDialog.getInputEditText().requestFocus();
                final InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(materialDialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public static String getStringAttribute(Context context, int attributeId) {
        TypedValue outValue = new TypedValue();
        Theme theme = context.getTheme();
        // resolveRefs true follows references to the final value. If the attribute does not
        // resolve, outValue keeps its null string and null is returned.
        theme.resolveAttribute(attributeId, outValue, true);
        return (String) outValue.string;
    }
}
