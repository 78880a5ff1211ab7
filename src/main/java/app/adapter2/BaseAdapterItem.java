/*
 * Gives AdapterItem implementations default flag state and no-op bind hooks. Subclasses must still
 * supply getViewType, createViewHolder and onBindItemWithPayloads.
 */
package app.adapter2;

import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.agenda.adapter.AgendaAdapter;

public abstract class BaseAdapterItem<VH extends RecyclerView.ViewHolder> implements AdapterItem<VH> {
    @Override
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean isDraggable() {
        return draggable;
    }

    /**
     * Defaults are visible, enabled, selectable, draggable and swipeable. The fields are public,
     * and enabled and swipeable have no setter here, so those two change only by writing the
     * field.
     */
    public boolean hidden = false;
    public boolean enabled = true;
    public boolean selectable = true;
    public boolean draggable = true;
    public boolean swipeable = true;


    @Override
    public boolean isSwipeable() {
        return swipeable;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    /**
     * The pre-bind, bind and post-bind hooks do nothing unless a subclass overrides them.
     */
    @Override
    public void onPreBind(AgendaAdapter<AdapterItem> adapter, VH holder, int position) {
    }

    @Override
    public void onPostBind(AgendaAdapter<AdapterItem> adapter, VH holder, int position) {
    }

    @Override
    public abstract int getViewType();

    @Override
    public boolean isMergeableWith(AdapterItem item) {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }


    @Override
    public void onBindItem(AgendaAdapter<AdapterItem> adapter, VH vh, int position) {
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Routes the adapter-facing type through getViewType, so a subclass defines its type in one
     * place.
     */
    @Override
    public int getItemViewType() {
        return getViewType();
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

}
