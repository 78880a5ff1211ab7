/*
 * Builds a placeholder list row that shows a progress bar and carries no data. Binding does
 * nothing, and an item equals only itself.
 */
package com.android.calendar.agenda.ui;

import android.view.View;
import android.widget.ProgressBar;

import app.adapter2.AdapterItem;
import app.adapter2.BaseAdapterItem;
import app.agenda.BaseViewHolder;

import com.android.calendar.agenda.adapter.AgendaAdapter;
import com.oplus.calendar.R;

import java.util.List;

public class AgendaProgressItem extends BaseAdapterItem<AgendaProgressItem.ProgressViewHolder> {

    @Override
    public boolean equals(Object other) {
        // Identity equality means two progress items are never treated as the same row.
        return this == other;
    }

    @Override
    public int getViewType() {
        return R.layout.fragment_agenda_list_item_progress;
    }

    @Override
    public void onBindItemWithPayloads(AgendaAdapter<AdapterItem> adapter, ProgressViewHolder holder, int position,
        List<Object> payloads) {

    }

    @Override
    public ProgressViewHolder createViewHolder(View viewItem, AgendaAdapter<AdapterItem> adapter) {
        return new ProgressViewHolder(viewItem, adapter);
    }

    public static class ProgressViewHolder extends BaseViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View itemView, AgendaAdapter adapter) {
            super(itemView, adapter);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        @Override
        public void onRecycle() {

        }
    }
}
