/*
 * Base for sub-items, which start hidden and unselectable, unlike other adapter items.
 */
package app.adapter2;

import app.agenda.BaseViewHolder;

public abstract class BaseSubItem<VH extends BaseViewHolder> extends BaseAdapterItem<VH> implements SubItem<VH> {
    public BaseSubItem() {
        setHidden(true);
        setSelectable(false);
    }
}
