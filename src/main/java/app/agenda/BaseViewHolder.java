package app.agenda;

import android.view.View;

import com.android.calendar.agenda.adapter.AgendaAdapter;

/**
 * Holder of one agenda row. Clicks on the row go to the adapter's item-click listener, or to the
 * row's own check box while the adapter is in multiple-choice mode.
 */
public abstract class BaseViewHolder extends ViewHolderWrapper implements View.OnClickListener, View.OnLongClickListener {
    public final AgendaAdapter adapter;

    public BaseViewHolder(View itemView, AgendaAdapter adapter) {
        super(itemView, adapter, false);
        this.adapter = adapter;
    }

    /**
     * Called when the list recycles this holder; holders that keep nothing to release leave it.
     */
    public void onRecycle() {
    }

    public boolean supportsMultipleChoice() {
        return false;
    }

    public void onMultipleChoiceClick() {
    }

    public boolean isMultipleChoiceMode() {
        return adapter.choiceMode == AgendaAdapter.MODE_MULTI;
    }

    /**
     * Elevation of an activated row; 0 leaves the row's elevation alone.
     */
    public float getActivationElevation() {
        return 0.0f;
    }

    public void refreshActivation() {
        getContentView().setActivated(adapter.isSelected(getAdapterPositionOrFallback()));
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPositionOrFallback();
        if (isMultipleChoiceMode() && supportsMultipleChoice()) {
            onMultipleChoiceClick();
        } else if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, position);
        }
    }

    /**
     * A long click is not consumed, so the row's own long-press handling still runs.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
