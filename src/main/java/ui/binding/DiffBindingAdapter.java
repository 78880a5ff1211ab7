/*
 * RecyclerView adapter that inflates and binds each item through data binding. getItemViewType
 * asks the ItemBinding for the item's layout, and that layout id is the view type
 * onCreateViewHolder inflates. setItems either diffs the old and new contents through the
 * DiffCallback or refreshes everything. While the adapter is attached, it stays registered on
 * whichever ObservableList holds the items. Data-binding rebinds outside a layout pass are
 * cancelled and replayed as a REFRESH_PAYLOAD change, which the payload overload of
 * onBindViewHolder handles by only executing pending bindings.
 */
package ui.binding;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.OnRebindCallback;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendExportWeatherItemViewModel;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubExportWeatherItemViewModel;
import com.coloros.calendar.utils.CalendarUtils2;
import com.oplus.calendar.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mt.BindingItemAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import log.Logger2;

/**
 * Binds items through data binding. The ItemBinding picks the layout and variable, and an
 * optional DiffCallback turns setItems into fine-grained updates.
 */
public class DiffBindingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BindingItemAdapter<T> {
    /**
     * Sentinel payload that isRefreshOnly compares by identity. It marks a change that needs only
     * the pending bindings executed.
     */
    public static final Object REFRESH_PAYLOAD = new Object();
    /**
     * Created from the first parent's context and then reused.
     */
    public LayoutInflater inflater;
    public DiffCallback<T> mDiffCallback;
    /**
     * The one callback registered on the current ObservableList. It holds the adapter weakly, so
     * the list does not keep the adapter alive.
     */
    public final ObservableListCallback<T> listCallback = new ObservableListCallback<>(this);
    public List<T> mItems = new ArrayList<>();
    /**
     * Must be set before items are laid out, because getItemViewType and onBindViewHolder call it
     * without a null check.
     */
    public ItemBinding<? super T> mItemViewSelector;
    /**
     * Non-null only while attached. Attach, detach and setItems use it to tell whether
     * listCallback is registered.
     */
    public RecyclerView mRecyclerView;
    public StableIdProvider<? super T> mStableIdProvider;
    public ViewHolderFactory mViewHolderFactory;

    public interface ViewHolderFactory {
        RecyclerView.ViewHolder create(ViewDataBinding viewDataBinding);
    }

    public static class ObservableListCallback<K> extends ObservableList.OnListChangedCallback<ObservableList<K>> {
        public final WeakReference<DiffBindingAdapter<K>> adapterRef;

        public ObservableListCallback(DiffBindingAdapter<K> diffBindingAdapter) {
            this.adapterRef = new WeakReference<>(diffBindingAdapter);
        }

        @Override
        public void onChanged(ObservableList sender) {
            // Each callback does nothing once the adapter has been collected, and throws unless it
            // is called on the main thread.
            DiffBindingAdapter diffBindingAdapter = (DiffBindingAdapter) this.adapterRef.get();
            if (diffBindingAdapter != null) {
                DiffBindingAdapter.checkMainThread();
                diffBindingAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int i, int i2) {
            DiffBindingAdapter diffBindingAdapter = (DiffBindingAdapter) this.adapterRef.get();
            if (diffBindingAdapter != null) {
                DiffBindingAdapter.checkMainThread();
                diffBindingAdapter.notifyItemRangeChanged(i, i2);
            }
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int i, int i2) {
            DiffBindingAdapter diffBindingAdapter = (DiffBindingAdapter) this.adapterRef.get();
            if (diffBindingAdapter != null) {
                DiffBindingAdapter.checkMainThread();
                diffBindingAdapter.notifyItemRangeInserted(i, i2);
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int i, int i2, int i3) {
            DiffBindingAdapter diffBindingAdapter = (DiffBindingAdapter) this.adapterRef.get();
            if (diffBindingAdapter != null) {
                DiffBindingAdapter.checkMainThread();
                // Moves are reported one item at a time: moving 3 items from 2 to 5 notifies 2 to
                // 5, 3 to 6 and 4 to 7.
                for (int i4 = 0; i4 < i3; i4++) {
                    diffBindingAdapter.notifyItemMoved(i + i4, i2 + i4);
                }
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int i, int i2) {
            DiffBindingAdapter diffBindingAdapter = (DiffBindingAdapter) this.adapterRef.get();
            if (diffBindingAdapter != null) {
                DiffBindingAdapter.checkMainThread();
                diffBindingAdapter.notifyItemRangeRemoved(i, i2);
            }
        }
    }

    public interface StableIdProvider<T> {
        long getStableId(int i, T t);
    }

    /**
     * Default holder, which keeps the binding together with its root view.
     */
    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;

        public BindingViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.binding = viewDataBinding;
        }
    }

    public static RecyclerView getRecyclerView(DiffBindingAdapter diffBindingAdapter) {
        return diffBindingAdapter.mRecyclerView;
    }

    public static Object getRefreshPayload() {
        return REFRESH_PAYLOAD;
    }

    /**
     * Compares the current thread with the main looper's thread and throws IllegalStateException
     * on any other thread.
     */
    public static void checkMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("You must only modify the ObservableList on the main thread.");
        }
    }

    @Override
    public int getItemCount() {
        List<T> list = this.mItems;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        StableIdProvider<? super T> stableIdProvider = this.mStableIdProvider;
        if (stableIdProvider == null) {
            // Without a provider, the position itself is the id.
            return i;
        }
        return stableIdProvider.getStableId(i, this.mItems.get(i));
    }

    @Override
    public int getItemViewType(int i) {
        // onItemBind lets the ItemBinding choose its layout for this item, and that layout id
        // becomes the view type.
        this.mItemViewSelector.onItemBind(i, this.mItems.get(i));
        return this.mItemViewSelector.layoutRes();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Registers only on the first attach, so attaching to another RecyclerView does not add
        // the callback twice.
        if (this.mRecyclerView == null) {
            List<T> list = this.mItems;
            if (list != null && (list instanceof ObservableList)) {
                ((ObservableList) list).addOnListChangedCallback(this.listCallback);
            }
        }
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        T t = this.mItems.get(i);
        StringBuilder sb = new StringBuilder();
        sb.append("onBindViewHolder()  position=");
        sb.append(i);
        sb.append(", item=");
        sb.append(t);
        sb.append(", itemView=");
        sb.append(viewHolder.itemView);
        Logger2.debug("DiffBindingRecyclerViewAdapter", sb.toString());
        ViewDataBinding binding = DataBindingUtil.getBinding(viewHolder.itemView);
        // getBinding returns null for a view not inflated through data binding, and such a view is
        // left unbound.
        if (binding != null) {
            bindVariables(binding, this.mItemViewSelector.variableId(), this.mItemViewSelector.layoutRes(), i, t);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] objArr = {Integer.valueOf(i), Boolean.valueOf(i == R.layout.layout_monthview_suggest_event_group)};
        Logger2.debug("DiffBindingRecyclerViewAdapter", String.format("onCreateViewHolder() layoutId=%s, is group === %s", objArr));
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(viewGroup.getContext());
        }
        ViewDataBinding binding = inflateBinding(this.inflater, i, viewGroup);
        final RecyclerView.ViewHolder viewHolder = createViewHolder(binding);
        binding.addOnRebindCallback(new OnRebindCallback() {
            @Override
            public boolean onPreBind(ViewDataBinding viewDataBinding) {
                // Returning false cancels the rebind. Rebinds are allowed only while RecyclerView
                // is computing layout, which is when onBindViewHolder runs them.
                return DiffBindingAdapter.getRecyclerView(DiffBindingAdapter.this) != null && DiffBindingAdapter.getRecyclerView(DiffBindingAdapter.this).isComputingLayout();
            }

            @Override
            public void onCanceled(ViewDataBinding viewDataBinding) {
                // Notifying during layout would throw, so the refresh is sent only outside layout
                // and only for a holder that still has an adapter position.
                if (DiffBindingAdapter.getRecyclerView(DiffBindingAdapter.this) != null && !DiffBindingAdapter.getRecyclerView(DiffBindingAdapter.this).isComputingLayout()) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition != -1) {
                        DiffBindingAdapter.this.notifyItemChanged(adapterPosition, DiffBindingAdapter.getRefreshPayload());
                    }
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Unregisters only if the adapter was attached, matching onAttachedToRecyclerView.
        if (this.mRecyclerView != null) {
            List<T> list = this.mItems;
            if (list != null && (list instanceof ObservableList)) {
                ((ObservableList) list).removeOnListChangedCallback(this.listCallback);
            }
        }
        this.mRecyclerView = null;
    }

    public void refreshIfNeeded() {
        List<T> list;
        // After a diffed update, forces a full refresh when the utility check is on and any item
        // is one of the two weather item view models; the first match is enough.
        if (CalendarUtils2.isEnabledByDefault() && (list = this.mItems) != null) {
            for (T t : list) {
                if ((t instanceof MonthSubExportWeatherItemViewModel) || (t instanceof MonthRecommendExportWeatherItemViewModel)) {
                    Logger2.info("DiffBindingRecyclerViewAdapter", "exportForceRefresh");
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void bindVariables(ViewDataBinding viewDataBinding, int i, int i2, int i3, T t) {
        // bind returns true when it set a variable. The bindings then run at once, so the view is
        // current before RecyclerView measures it.
        if (this.mItemViewSelector.bind(viewDataBinding, t)) {
            viewDataBinding.executePendingBindings();
        }
    }

    public ViewDataBinding inflateBinding(LayoutInflater layoutInflater, int i, ViewGroup viewGroup) {
        // attachToParent is false because RecyclerView adds the item view itself.
        return DataBindingUtil.inflate(layoutInflater, i, viewGroup, false);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewDataBinding viewDataBinding) {
        ViewHolderFactory viewHolderFactory = this.mViewHolderFactory;
        // A ViewHolderFactory, when present, replaces the default BindingViewHolder.
        if (viewHolderFactory != null) {
            return viewHolderFactory.create(viewDataBinding);
        }
        return new BindingViewHolder(viewDataBinding);
    }

    public void setDiffCallback(DiffCallback<T> diffCallback) {
        this.mDiffCallback = diffCallback;
    }

    public void setItemViewSelector(ItemBinding<? super T> itemViewSelector) {
        this.mItemViewSelector = itemViewSelector;
    }

    public void setStableIdProvider(StableIdProvider<? super T> stableIdProvider) {
        // Each change of provider calls setHasStableIds with whether a provider is set.
        // RecyclerView rejects that call while observers are registered, so set the provider
        // before attaching.
        if (this.mStableIdProvider != stableIdProvider) {
            this.mStableIdProvider = stableIdProvider;
            setHasStableIds(stableIdProvider != null);
        }
    }

    public void setViewHolderFactory(ViewHolderFactory viewHolderFactory) {
    }

    public void setItems(List<T> list) {
        Object[] objArr = {Boolean.valueOf(this.mDiffCallback == null)};
        Logger2.info("DiffBindingRecyclerViewAdapter", String.format("setItems, mDiffCallback is null ? %s", objArr));
        // Passing the same instance again does nothing. replaceItems copies a non-observable list,
        // so passing that list again after changing it still counts as a new list.
        if (this.mItems != list) {
            // While attached, the callback moves from the old observable list to the new one.
            if (this.mRecyclerView != null) {
                List<T> list2 = this.mItems;
                if (list2 != null && (list2 instanceof ObservableList)) {
                    ((ObservableList) list2).removeOnListChangedCallback(this.listCallback);
                }
                if (list != null && (list instanceof ObservableList)) {
                    ((ObservableList) list).addOnListChangedCallback(this.listCallback);
                }
            }
            if (this.mDiffCallback != null) {
                // The diff runs against the old contents before they are replaced. mItems keeps
                // an observable list itself and a copy of any other list.
                this.mDiffCallback.setLists(this.mItems, list);
                // detectMoves is false, so reordered items are reported as removals and
                // insertions.
                DiffUtil.calculateDiff(this.mDiffCallback, false).dispatchUpdatesTo(new AdapterListUpdateCallback(this));
                replaceItems(list);
                refreshIfNeeded();
                return;
            }
            replaceItems(list);
            // Without a DiffCallback, every change is a full refresh.
            notifyDataSetChanged();
        }
    }

    private void replaceItems(List<T> list) {
        // An observable list is kept as is, so its change events match the adapter's items.
        if (list instanceof ObservableList) {
            this.mItems = list;
            return;
        }
        // A previous observable list is swapped for a new ArrayList rather than cleared, so the
        // list the caller handed in is not emptied.
        if (this.mItems instanceof ObservableList) {
            this.mItems = new ArrayList<>();
        } else {
            this.mItems.clear();
        }
        // A null list leaves mItems empty but non-null.
        if (list != null && !list.isEmpty()) {
            this.mItems.addAll(list);
        }
    }

    public final boolean isRefreshOnly(List<Object> list) {
        // No payloads means a full bind, so an empty or null list is not refresh-only.
        if (list == null || list.size() == 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != REFRESH_PAYLOAD) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List<Object> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("onBindViewHolder()  position=");
        sb.append(i);
        sb.append(", payloads=");
        sb.append(list);
        sb.append(", itemView=");
        sb.append(viewHolder.itemView);
        Logger2.debug("DiffBindingRecyclerViewAdapter", sb.toString());
        // When every payload is the sentinel, only the pending bindings run. Any other payload
        // falls back through super to the two-argument onBindViewHolder for a full bind.
        if (isRefreshOnly(list)) {
            ViewDataBinding binding = DataBindingUtil.getBinding(viewHolder.itemView);
            if (binding != null) {
                binding.executePendingBindings();
            }
        } else {
            super.onBindViewHolder(viewHolder, i, list);
        }
    }
}
