/*
 * Defines the contract that each RecyclerView row object in this list layer meets. It reports a
 * view type, builds its ViewHolder from a view and the AgendaAdapter, and receives pre-bind, bind,
 * payload-bind and post-bind calls with the holder and position. It also carries draggable,
 * selectable, hidden, enabled, swipeable and merge flags.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.agenda.adapter.AgendaAdapter;

import java.util.List;

public interface AdapterItem<VH extends RecyclerView.ViewHolder> {
    int getItemViewType();

    int getViewType();

    VH createViewHolder(View view, AgendaAdapter<AdapterItem> adapter);

    void onBindItem(AgendaAdapter<AdapterItem> adapter, VH vh, int i);

    void onBindItemWithPayloads(AgendaAdapter<AdapterItem> adapter, VH vh, int i, List<Object> list);

    void onPostBind(AgendaAdapter<AdapterItem> adapter, VH vh, int i);

    void onPreBind(AgendaAdapter<AdapterItem> adapter, VH vh, int i);

    boolean isEnabled();

    void setDraggable(boolean draggable);

    boolean isDraggable();

    void setSelectable(boolean selectable);

    boolean isSelectable();

    boolean isMergeableWith(AdapterItem item);
    void setHidden(boolean hidden);
    boolean isHidden();

    boolean isSwipeable();

}
