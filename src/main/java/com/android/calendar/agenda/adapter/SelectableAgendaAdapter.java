/*
 * Tracks which adapter positions are selected and pushes selection changes to visible rows, for a
 * RecyclerView adapter whose subclasses decide which positions may be selected. Selected positions
 * live in a synchronized sorted set, so iteration is ascending. Bound recyclable BaseViewHolders
 * are recorded in onBindViewHolder and dropped in onViewRecycled. notifySelectionRange uses that
 * record: it refreshes those holders directly, and it falls back to a range notification only when
 * none are recorded. The adapter must be attached before getSpanLayoutManager is used, because
 * that method reads the attached RecyclerView's layout manager.
 */
package com.android.calendar.agenda.adapter;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.agenda.BaseViewHolder;

import log.Logger2;

import com.android.calendar.agenda.adapter.common.SpanLayoutManager;
import com.android.calendar.agenda.adapter.common.RecyclerSpanLayoutManager;

public abstract class SelectableAgendaAdapter extends RecyclerView.Adapter {
    public static final String TAG = "f";

    /**
     * Sorted positions guarded by the set's own lock; flushSelectionChanges depends on the
     * ascending order to group runs.
     */
    public final Set<Integer> selectedPositions;
    /**
     * Holders whose activation state notifySelectionRange refreshes in place instead of asking the
     * adapter to rebind.
     */
    public final Set<BaseViewHolder> boundViewHolders;
    public RecyclerView recyclerView;
    /**
     * Mode 1 makes toggleSelection clear every other selection first.
     */
    public int selectionMode;
    public SpanLayoutManager spanLayoutManager;
    public boolean selectionChanged;
    public boolean multiSelectMode;
    public boolean hasSelectionListener;

    public SelectableAgendaAdapter() {
        this.selectionChanged = false;
        this.multiSelectMode = false;
        this.hasSelectionListener = false;
        Logger2.x(TAG + " Running version %s", "16.12.6");
        this.selectedPositions = Collections.synchronizedSet(new TreeSet<Integer>());
        this.boundViewHolders = new HashSet<BaseViewHolder>();
        this.selectionMode = 0;
    }

    public final boolean deselect(final int n) {
        boolean b;
        if (this.isSelected(n)) {
            b = this.selectedPositions.remove((int) n);
        }
        else {
            b = false;
        }
        return b;
    }

    /**
     * Swaps selection between two positions only when exactly one of them is selected. If the
     * target isn't selectable, select fails, and neither position ends up selected.
     */
    public void moveSelection(final int n, final int n2) {
        if (this.isSelected(n) && !this.isSelected(n2)) {
            this.deselect(n);
            this.select(n2);
        }
        else if (!this.isSelected(n) && this.isSelected(n2)) {
            this.deselect(n2);
            this.select(n);
        }
    }

    /**
     * In mode 1 the flush empties the set, so the contains check is false and n is selected again,
     * if selectable, rather than toggled off. Negative positions are ignored.
     */
    public void toggleSelection(final int n) {
        if (n >= 0) {
            if (this.selectionMode == 1) {
                this.flushSelectionChanges();
            }
            if (this.selectedPositions.contains(n)) {
                this.deselect(n);
            }
            else {
                this.select(n);
            }
        }
    }

    /**
     * Unlike select, this skips the isSelectable check.
     */
    public final boolean addSelection(final int n) {
        return this.selectedPositions.add(n);
    }

    public final boolean select(final int n) {
        return this.isSelectable(n) && this.selectedPositions.add(n);
    }

    public abstract boolean isSelectable(final int p0);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n, final List list) {
        if (viewHolder instanceof BaseViewHolder) {
            final BaseViewHolder agendaViewHolder = (BaseViewHolder)viewHolder;
            final View h = agendaViewHolder.getContentView();
            h.setActivated(this.isSelected(n));
            // Elevation is touched only when the holder defines a positive activation elevation,
            // which is raised while activated and reset to 0 otherwise.
            if (h.isActivated() && agendaViewHolder.getActivationElevation() > 0.0f) {
                ViewCompat.setElevation(h, agendaViewHolder.getActivationElevation());
            }
            else if (agendaViewHolder.getActivationElevation() > 0.0f) {
                ViewCompat.setElevation(h, 0.0f);
            }
            if (agendaViewHolder.isRecyclable()) {
                this.boundViewHolders.add(agendaViewHolder);
            }
        }
        else {
            viewHolder.itemView.setActivated(this.isSelected(n));
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.spanLayoutManager = null;
        this.recyclerView = null;
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof BaseViewHolder) {
            this.boundViewHolders.remove(viewHolder);
        }
    }

    // Clears the selection, notifying each contiguous run of removed positions at once.
    public void flushSelectionChanges() {
        // Iterating a synchronized set requires holding its lock for the whole loop. Example
        // {2,3,5}: 2 skips an empty (0,0) call and starts a run, 3 extends it, 5 flushes (2,2),
        // and the final call flushes (5,1).
        synchronized (this.selectedPositions) {
            int i = 0;
            int n = 0;
            final Iterator<Integer> iterator = this.selectedPositions.iterator();
            while (iterator.hasNext()) {
                final int intValue = iterator.next();
                iterator.remove();
                if (i + n == intValue) {
                    ++i;
                }
                else {
                    this.notifySelectionRange(n, i);
                    n = intValue;
                    i = 1;
                }
            }
            this.notifySelectionRange(n, i);
        }
    }

    public void clearViewHolders() {
        this.boundViewHolders.clear();
    }

    public Set<BaseViewHolder> getViewHolders() {
        return Collections.unmodifiableSet(this.boundViewHolders);
    }

    public int getSelectionMode() {
        return this.selectionMode;
    }

    public SpanLayoutManager getSpanLayoutManager() {
        // Lazily resolved and cached; onDetachedFromRecyclerView clears the cache so a later
        // RecyclerView is resolved afresh. It stays null when there is no layout manager.
        if (this.spanLayoutManager == null) {
            final RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (layoutManager instanceof SpanLayoutManager) {
                this.spanLayoutManager = (SpanLayoutManager)layoutManager;
            }
            else if (layoutManager != null) {
                this.spanLayoutManager = new RecyclerSpanLayoutManager(this.recyclerView);
            }
        }
        return this.spanLayoutManager;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public int getSelectedCount() {
        return this.selectedPositions.size();
    }

    public List<Integer> getSelectedPositions() {
        // Returns an ascending snapshot that later selection changes don't affect.
        return new ArrayList<Integer>(this.selectedPositions);
    }

    public boolean isSelected(final int n) {
        return this.selectedPositions.contains(n);
    }

    /**
     * n is the start position and n2 the count. Every recorded holder is refreshed regardless of
     * the range; the adapter notification with the SELECTION payload happens only when no holders
     * are recorded.
     */
    public final void notifySelectionRange(final int n, final int n2) {
        if (n2 > 0) {
            for (final BaseViewHolder agendaViewHolder : this.boundViewHolders) {
                agendaViewHolder.refreshActivation();
            }
            if (this.boundViewHolders.isEmpty()) {
                this.notifyItemRangeChanged(n, n2, Payload.SELECTION);
            }
        }
    }
}
