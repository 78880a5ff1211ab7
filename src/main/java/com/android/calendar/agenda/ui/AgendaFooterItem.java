/*
 * Provides the footer row that ends the agenda list. It pairs a view type tied to its own layout
 * with a view holder that binds and recycles nothing.
 */
package com.android.calendar.agenda.ui;

import android.view.View;

import app.adapter2.AdapterItem;
import app.adapter2.BaseAdapterItem;
import app.agenda.BaseViewHolder;
import com.android.calendar.agenda.adapter.AgendaAdapter;
import com.oplus.calendar.R;

import java.util.List;

public class AgendaFooterItem extends BaseAdapterItem<AgendaFooterItem.AgendaFooterViewHolder> {

	/**
	 * Identity equality, so only this exact instance counts as equal; AgendaAdapter reuses one
	 * footer instance.
	 */
	@Override
	public boolean equals(Object other) {
		return this == other;
	}

	@Override
	public int getViewType() {
		return R.layout.fragment_agenda_list_item_footer;
	}

	/**
	 * The footer binds no data.
	 */
	@Override
	public void onBindItemWithPayloads(AgendaAdapter<AdapterItem> adapter, AgendaFooterViewHolder holder, int position, List<Object> payloads) {
	}

	@Override
	public AgendaFooterViewHolder createViewHolder(View view, AgendaAdapter<AdapterItem> agendaAdapter) {
		return new AgendaFooterViewHolder(view, agendaAdapter);
	}

	public static class AgendaFooterViewHolder extends BaseViewHolder {

		public AgendaFooterViewHolder(View view, AgendaAdapter agendaAdapter) {
			super(view, agendaAdapter);
		}

		/**
		 * There is no per-row state to release.
		 */
		@Override
		public void onRecycle() {
		}
	}
}
