package stylebinding;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

/**
 * Binding adapters for the look of an event row.
 */
public class TextColorBindingAdapter {

    /**
     * Strikes the text through, or takes the stroke away, keeping the other paint flags.
     */
    public static void bindStrikethrough(TextView textView, boolean strikethrough) {
        int flags = textView.getPaintFlags();
        textView.setPaintFlags(strikethrough ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Paints the event's colour line.
     */
    public static void bindLineColor(View line, int color) {
        line.setBackgroundColor(color);
    }
}
