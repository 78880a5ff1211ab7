package recyclerbinding;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.LayoutManagers;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import ui.binding.DiffBindingAdapter;

/**
 * Binding adapters that give a RecyclerView its adapter, items and layout manager, and refresh it.
 */
public class RecyclerViewBindingAdapter {

    /**
     * Hands the item binding and the items to the adapter and puts it on the RecyclerView. Without
     * an item binding the RecyclerView loses its adapter. Null items keep the adapter's items.
     */
    public static <T> void setAdapter(RecyclerView recyclerView, ItemBinding<? super T> itemBinding, List<T> items,
            DiffBindingAdapter<T> adapter, DiffBindingAdapter.StableIdProvider<? super T> stableIdProvider,
            DiffBindingAdapter.ViewHolderFactory viewHolderFactory) {
        if (itemBinding == null) {
            recyclerView.setAdapter(null);
            return;
        }
        if (adapter == null) {
            // None bound: the adapter that the screen put on the RecyclerView takes the items.
            if (!(recyclerView.getAdapter() instanceof DiffBindingAdapter)) {
                return;
            }
            adapter = (DiffBindingAdapter<T>) recyclerView.getAdapter();
        }
        adapter.setItemViewSelector(itemBinding);
        if (items != null) {
            adapter.setItems(items);
        }
        adapter.setStableIdProvider(stableIdProvider);
        adapter.setViewHolderFactory(viewHolderFactory);
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    public static void setLayoutManager(RecyclerView recyclerView, LayoutManagers.LayoutCreator layoutCreator) {
        recyclerView.setLayoutManager(layoutCreator.create(recyclerView));
    }

    /**
     * True redraws every item.
     */
    public static void setNotifyDataChange(RecyclerView recyclerView, boolean changed) {
        if (changed && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Redraws the item at position; a negative position changes nothing.
     */
    public static void notifyItemChanged(RecyclerView recyclerView, int position) {
        if (position >= 0 && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(position);
        }
    }
}
