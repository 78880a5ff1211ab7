/*
 * An adapter item that exposes a readable and replaceable header sub-item.
 */
package app.adapter2;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderItem<VH extends RecyclerView.ViewHolder, T extends SubItem> extends AdapterItem<VH> {
    T getHeader();

    void setHeader(T header);
}
