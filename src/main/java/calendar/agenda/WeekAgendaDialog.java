/*
 * Builds a bottom-styled alert dialog holding a date and weekday header and a list of events
 * backed by an EventListAdapter. The dialog registers itself as the adapter's item listener, so
 * tapping any row dismisses it before the adapter opens that event's detail screen. This class
 * creates the dialog but never shows it.
 */
package calendar.agenda;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.calendar.R;

import app.system.TypefaceUtils;

public class WeekAgendaDialog implements View.OnClickListener {

    public Context context;
    public final AlertDialog dialog ;
    public EventListAdapter adapter;
    public TextView dateView;
    public TextView weekView;

    public WeekAgendaDialog(Context context) {
        this.context = context;
        // The adapter starts with a null list, so the list shows no rows until the adapter's
        // events field gets a list.
        adapter = new EventListAdapter(null,context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_week_agenda_list,null,false);
        dateView = view.findViewById(R.id.text_date);
        weekView = view.findViewById(R.id.text_week);
        Typeface typedate = TypefaceUtils.getSansSerifMedium();
        Typeface typeweek = TypefaceUtils.getSansSerifRegular();
        dateView.setTypeface(typedate);
        weekView.setTypeface(typeweek);
        ListView listView = view.findViewById(R.id.list_events);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        dialog = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom)
                .setView(view)
                .create();
    }

    @Override
    public void onClick(View v) {
        if(dialog != null){
            dialog.dismiss();
        }
    }

}
