/*
 * Marker for adapter items whose holder is a BaseViewHolder; it adds no methods.
 */
package app.adapter2;

import app.agenda.BaseViewHolder;

public interface SubItem<VH extends BaseViewHolder> extends AdapterItem<VH> {
}
