package textcolor;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import app.util.TextSizeUtils;

/**
 * Binding adapters for the colour, size and width of text.
 */
public class TextColorBindingAdapter {

    public static void setTextColor(TextView textView, int color) {
        textView.setTextColor(color);
    }

    /**
     * A colour written as text ("#RRGGBB" or "#AARRGGBB"); an empty one leaves the colour as it is.
     */
    public static void setTextColor(TextView textView, String color) {
        if (!TextUtils.isEmpty(color)) {
            textView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * The size of a dimension resource, grown with the system font scale up to the second level.
     * Resource 0 (no view model yet) leaves the size as it is.
     */
    public static void setTextSize(TextView textView, int dimenRes) {
        if (dimenRes != 0) {
            TextSizeUtils.setTextSizeLevel2(textView.getContext(), dimenRes, textView);
        }
    }

    /**
     * The size of a dimension resource, scaled by the system font scale without a cap.
     */
    public static void setScaledTextSize(TextView textView, int dimenRes) {
        if (dimenRes != 0) {
            TextSizeUtils.setScaledTextSize(textView.getContext(), dimenRes, textView, null);
        }
    }

    public static void setMaxWidth(TextView textView, int maxWidth) {
        textView.setMaxWidth(maxWidth);
    }
}
