package com.android.calendar.agenda.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.AdapterItem;
import app.adapter2.HeaderItem;
import app.agenda.BaseViewHolder;
import app.agenda.ViewHolderWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a list of AdapterItems. Each item gives its view type (its layout id),
 * creates its holder and binds it; clicks on a row go to the AgendaAdapterListener.
 */
public class AgendaAdapter<T extends AdapterItem> extends SelectableAgendaAdapter {
    public static final String TAG = "AgendaAdapter";
    /**
     * Choice mode in which rows show check boxes and can be checked together.
     */
    public static final int MODE_MULTI = 1;

    public final List<T> items;
    /**
     * One item of each view type, which creates the holders of that type.
     */
    public final Map<Integer, T> typeItems = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AgendaAdapterListener itemClickListener;
    public int choiceMode;
    public View selectedView;
    public Object selectedItem;
    public int selectedPosition = -1;

    public interface AgendaAdapterListener {
        boolean onItemClick(View view, int position);
    }

    public AgendaAdapter(List<T> items, Object listener) {
        this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        if (listener instanceof AgendaAdapterListener) {
            this.itemClickListener = (AgendaAdapterListener) listener;
        }
    }

    public T getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public List<T> getItems() {
        return Collections.unmodifiableList(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean isSelectable(int position) {
        T item = getItem(position);
        return item != null && item.isSelectable();
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        int viewType = item.getItemViewType();
        typeItems.put(viewType, item);
        return viewType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the item's layout id.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return typeItems.get(viewType).createViewHolder(view, (AgendaAdapter) this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (holder instanceof ViewHolderWrapper) {
            ((ViewHolderWrapper) holder).setFallbackPosition(position);
        }
        T item = getItem(position);
        if (item == null) {
            return;
        }
        AgendaAdapter<AdapterItem> adapter = (AgendaAdapter) this;
        item.onPreBind(adapter, holder, position);
        item.onBindItemWithPayloads(adapter, holder, position, payloads);
        item.onPostBind(adapter, holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onRecycle();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void appendItems(List<T> newItems) {
        addItems(items.size(), newItems, true);
    }

    public void insertAt(int position, List<T> newItems) {
        addItems(position, newItems, false);
    }

    /**
     * Appends the items after the delay, on the main thread; null only refreshes the list then.
     */
    public void submitDelayed(final List<T> newItems, long delayMillis) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (newItems != null) {
                    appendItems(newItems);
                } else {
                    notifyDataSetChanged();
                }
            }
        }, delayMillis);
    }

    /**
     * An item that the adapter already holds (the same instance, such as the shared footer) is
     * not added twice. An item with a header (a day's events) has that header row shown before
     * it, once. When appending, a list that ends with the adapter's last item keeps that item
     * last.
     */
    @SuppressWarnings("unchecked")
    public final void addItems(int position, List<T> newItems, boolean append) {
        if (newItems == null) {
            return;
        }
        List<T> added = new ArrayList<>();
        for (T item : newItems) {
            T header = item instanceof HeaderItem ? (T) ((HeaderItem) item).getHeader() : null;
            if (header != null && !containsInstance(header) && !added.contains(header)) {
                added.add(header);
            }
            if (!containsInstance(item)) {
                added.add(item);
            }
        }
        if (append && !items.isEmpty() && !newItems.isEmpty()
                && newItems.get(newItems.size() - 1) == items.get(items.size() - 1)) {
            position = items.size() - 1;
        }
        position = Math.max(0, Math.min(position, items.size()));
        items.addAll(position, added);
        notifyItemRangeInserted(position, added.size());
    }

    public final boolean containsInstance(T item) {
        for (T existing : items) {
            if (existing == item) {
                return true;
            }
        }
        return false;
    }
}
