/*
 * Stores one sub-item as the header of an adapter item. The constructor and setHeader assign it
 * without a null check, so a null header is kept as given.
 */
package app.adapter2;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHeaderItem<VH extends RecyclerView.ViewHolder, H extends SubItem> extends BaseAdapterItem<VH>
        implements HeaderItem<VH, H> {

    public H header;

    public BaseHeaderItem(H header) {
        this.header = header;
    }

    @Override
    public H getHeader() {
        return header;
    }

    @Override
    public void setHeader(H header) {
        this.header = header;
    }

}
