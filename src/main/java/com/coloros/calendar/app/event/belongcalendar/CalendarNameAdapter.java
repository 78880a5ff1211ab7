/*
 * Shows the grouped list built by BelongCalendarViewModel.setValue as account header rows and
 * calendar rows, and forwards calendar-row taps to a listener. Rows arrive through setItems.
 * Dividers and card backgrounds depend on the static accountCounts map, which setValue fills per
 * group key, so every calendar row's account name must be present there before binding. The
 * calendar-row layout and its holder class both depend on CommonUtils.isFoldOverride, which must
 * return the same value when a holder is created and when it is bound. markSelected changes
 * checked flags without notifying, so the caller has to refresh the list.
 */
package com.coloros.calendar.app.event.belongcalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coloros.calendar.foundation.databasedaolib.entities.orm.CalendarOrm;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.widget.CircleView;
import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.Logger2;

public class CalendarNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<BelongCalendarItem> items;
    public Context context;
    /**
     * Static, so it is shared by every adapter instance; it maps a group key to that group's
     * calendar count.
     */
    public static final Map<String, Integer> accountCounts = new HashMap<String, Integer>();
    public int viewType;
    public OnItemClickListener itemClickListener;
    /**
     * Set to the position of the last checked row that was bound; it changes only when such a row
     * is bound.
     */
    public int selectedPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(BelongCalendarItem calendarItem, int position);
    }

    public CalendarNameAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Stores the result in the viewType field. A null row or an unknown type returns whatever the
     * field last held, which starts at 0.
     */
    @Override
    public int getItemViewType(int position) {
        BelongCalendarItem model = items.get(position);
        if (model != null) {
            int itemType = items.get(position).getType();
            switch (itemType) {
                case BelongCalendarViewModel.TYPE_CALENDAR_ACCOUNT:
                    viewType = 0;
                    break;
                case BelongCalendarViewModel.TYPE_CALENDAR_NAME:
                    viewType = 1;
                    break;
                default:
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BelongCalendarItem model = items.get(position);
        if (model == null) {
            Logger2.info("BelongCalendarAdapter", "onBindViewHolder, model == null ");
            return;
        }
        CalendarOrm calendarEntity = model.getCalendar();
        // holder.getItemViewType() uses the same values as the BelongCalendarViewModel type
        // constants, since getItemViewType maps 0 to 0 and 1 to 1.
        switch (holder.getItemViewType()) {
            case BelongCalendarViewModel.TYPE_CALENDAR_ACCOUNT:
                AccountViewHolder uiHolder = (AccountViewHolder) holder;
                uiHolder.accountNameView.setText(model.getAccountName());
                break;
            case BelongCalendarViewModel.TYPE_CALENDAR_NAME:
                // The cast assumes onCreateViewHolder saw the same isFoldOverride result and built
                // a CalendarExpViewHolder.
                if (CommonUtils.isFoldOverride()) {
                    final CalendarExpViewHolder calendarHolder = (CalendarExpViewHolder) holder;
                    calendarHolder.colorView.setColor(calendarEntity.getCalendarColor());
                    calendarHolder.checkBox.setChecked(model.isChecked());
                    String mShowName = CalendarUtils.getCalendarShowNameExp(context, calendarEntity.getAccountName(), calendarEntity.getAccountType(), calendarEntity.getCalendarDisplayName());
                    calendarHolder.checkBox.setText(mShowName);
                    // A divider shows below each row except the group's last. With a count of 3,
                    // indices 1 and 2 show it and index 3 hides it; a single-calendar group never
                    // shows one.
                    if (CalendarNameAdapter.accountCounts.get(model.getAccountName()) > 1) {
                        if (model.getIndex() < CalendarNameAdapter.accountCounts.get(model.getAccountName())) {
                            calendarHolder.dividerView.setVisibility(View.VISIBLE);
                        } else {
                            calendarHolder.dividerView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        calendarHolder.dividerView.setVisibility(View.INVISIBLE);
                    }
                    if (model.isChecked()) {
                        selectedPosition = position;
                    }
                    // The listener captures the position at bind time.
                    calendarHolder.calendarLayout.setOnClickListener(v -> {
                        onItemClick(model, position, v);
                    });
                } else {
                    final CalendarViewHolder calendarHolder = (CalendarViewHolder) holder;
                    // getPositionInGroup takes the group size and a 0-based position, so the
                    // 1-based index is reduced by one; for the second of three rows it gets (3,
                    // 1).
                    COUICardListHelper.setItemCardBackground(holder.itemView, COUICardListHelper.getPositionInGroup(CalendarNameAdapter.accountCounts.get(model.getAccountName()),
                            (model.getIndex() - 1)));
                    calendarHolder.colorView.setColor(calendarEntity.getCalendarColor());
                    calendarHolder.checkBox.setChecked(model.isChecked());
                    String mShowName = CalendarUtils.getCalendarShowName(context, calendarEntity.getAccountName(), calendarEntity.getAccountType(), calendarEntity.getCalendarDisplayName());
                    calendarHolder.checkBox.setText(mShowName);
                    if (CalendarNameAdapter.accountCounts.get(model.getAccountName()) > 1) {
                        if (model.getIndex() < CalendarNameAdapter.accountCounts.get(model.getAccountName())) {
                            calendarHolder.dividerView.setVisibility(View.VISIBLE);
                        } else {
                            calendarHolder.dividerView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        calendarHolder.dividerView.setVisibility(View.INVISIBLE);
                    }
                    if (model.isChecked()) {
                        selectedPosition = position;
                    }
                    calendarHolder.calendarLayout.setOnClickListener(v -> {
                        onCardItemClick(model, position, v);
                    });
                }
                break;

            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Unknown view types fall back to a divider row.
        switch (viewType) {
            case BelongCalendarViewModel.TYPE_CALENDAR_ACCOUNT:
                return new AccountViewHolder(inflater.inflate(R.layout.item_calendar_account, parent, false));
            case BelongCalendarViewModel.TYPE_CALENDAR_NAME:
                if (CommonUtils.isFoldOverride()) {
                    return new CalendarExpViewHolder(inflater.inflate(R.layout.item_calendar_name_exp, parent, false));
                } else {
                    return new CalendarViewHolder(inflater.inflate(R.layout.item_calendar_name, parent, false));
                }
            default:
                return new DividerViewHolder(inflater.inflate(R.layout.item_calendar_left_drawer_divider, parent, false));
        }

    }

    /**
     * Passes the tapped row and its bound position to the listener; nothing happens if no listener
     * is set.
     */
    public final void onItemClick(BelongCalendarItem model, int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model, position);
        }
    }

    /**
     * Behaves the same as onItemClick; it is bound to the card layout used when isFoldOverride is
     * false.
     */
    public final void onCardItemClick(BelongCalendarItem model, int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model, position);
        }
    }

    /**
     * Copies the rows into this adapter's own list, so later changes to newItems do not show, and
     * then redraws everything.
     */
    public void setItems(List<BelongCalendarItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Checks exactly the calendar rows whose calendar id equals the selected row's id and skips
     * header rows. It does not notify the view.
     */
    public void markSelected(BelongCalendarItem selectedItem) {
        for (BelongCalendarItem item : items) {
            if (item.getType() == BelongCalendarViewModel.TYPE_CALENDAR_NAME) {
                item.setChecked(item.getCalendar().getId() == selectedItem.getCalendar().getId());
            }
        }
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView accountNameView = null;

        public AccountViewHolder(View itemView) {
            super(itemView);
            accountNameView = itemView.findViewById(R.id.tv_account_name);
        }
    }

    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        public COUICardListSelectedItemLayout calendarLayout;
        public CheckedTextView checkBox;
        public CircleView colorView;
        public View dividerView;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            calendarLayout = itemView.findViewById(R.id.calendar_layout);
            colorView = itemView.findViewById(R.id.cv_color);
            checkBox = itemView.findViewById(R.id.check_box);
            dividerView = itemView.findViewById(R.id.line_divider);
        }
    }

    /**
     * Holder for the calendar row used on fold-override devices, with a plain LinearLayout as the
     * click target.
     */
    public class CalendarExpViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout calendarLayout;
        public CheckedTextView checkBox;
        public CircleView colorView;
        public View dividerView;

        public CalendarExpViewHolder(View itemView) {
            super(itemView);
            calendarLayout = itemView.findViewById(R.id.calendar_layout);
            colorView = itemView.findViewById(R.id.cv_color);
            checkBox = itemView.findViewById(R.id.check_box);
            dividerView = itemView.findViewById(R.id.line_divider);
        }
    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

}
