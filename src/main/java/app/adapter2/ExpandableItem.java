/*
 * Marks an adapter item that owns a list of sub-items and an expanded flag, and reports how many
 * sub-items it holds.
 */
package app.adapter2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ExpandableItem<VH extends RecyclerView.ViewHolder, S extends AdapterItem> extends AdapterItem<VH> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<S> getSubItems();

    int getSubItemCount();
}
