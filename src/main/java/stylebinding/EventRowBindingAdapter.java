package stylebinding;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel;
import com.oplus.calendar.R;

/**
 * Binding adapters for the look of an event row.
 */
public class EventRowBindingAdapter {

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

    /**
     * The icon of a birthday, anniversary or countdown (as the week list shows it); no icon for
     * other events.
     */
    public static void bindDayTypeIcon(ImageView icon, CalendarEventModel.EditType type) {
        if (type == CalendarEventModel.EditType.BIRTHDAY) {
            icon.setImageResource(R.drawable.birthday_event_icon);
        } else if (type == CalendarEventModel.EditType.ANNIVERSARY) {
            icon.setImageResource(R.drawable.anniversary_event_icon);
        } else if (type == CalendarEventModel.EditType.COUNTDOWN) {
            icon.setImageResource(R.drawable.count_down_event_icon);
        } else {
            icon.setVisibility(View.GONE);
            return;
        }
        icon.setVisibility(View.VISIBLE);
    }
}
