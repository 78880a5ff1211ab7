// Stands in for the maker's UI kit (not served): a RecyclerView of groups that open (expand) to show their
// children; a click on a group opens or closes it.
package com.garberex.appcompat.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public class COUIExpandableRecyclerView extends COUIRecyclerView {

    private static final int GROUP_TYPE_BASE = 1 << 20;

    private final Set<Integer> expandedGroups = new HashSet<>();
    private Adapter adapter;
    private OnChildClickListener onChildClickListener;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> flatAdapter = new FlatAdapter();

    public COUIExpandableRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public COUIExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.owner = this;
        super.setAdapter(flatAdapter);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    public boolean expandGroup(int groupPosition) {
        boolean added = expandedGroups.add(groupPosition);
        flatAdapter.notifyDataSetChanged();
        return added;
    }

    public boolean collapseGroup(int groupPosition) {
        boolean removed = expandedGroups.remove(groupPosition);
        flatAdapter.notifyDataSetChanged();
        return removed;
    }

    public boolean isGroupExpanded(int groupPosition) {
        return expandedGroups.contains(groupPosition);
    }

    /** {group, child} of a flat position; child is -1 for the group row. */
    private int[] unflatten(int position) {
        int flat = 0;
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            if (flat == position) {
                return new int[]{group, -1};
            }
            flat++;
            if (isGroupExpanded(group)) {
                int children = adapter.getChildrenCount(group);
                if (position < flat + children) {
                    return new int[]{group, position - flat};
                }
                flat += children;
            }
        }
        return new int[]{-1, -1};
    }

    private class FlatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            if (adapter == null) {
                return 0;
            }
            int count = adapter.getGroupCount();
            for (int group = 0; group < adapter.getGroupCount(); group++) {
                if (isGroupExpanded(group)) {
                    count += adapter.getChildrenCount(group);
                }
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            int[] place = unflatten(position);
            return place[1] < 0 ? GROUP_TYPE_BASE + adapter.getGroupType(place[0])
                    : adapter.getChildType(place[0], place[1]);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType >= GROUP_TYPE_BASE ? adapter.onCreateGroupView(parent, viewType - GROUP_TYPE_BASE)
                    : adapter.onCreateChildView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int[] place = unflatten(position);
            int group = place[0];
            if (place[1] < 0) {
                adapter.onBindGroupView(group, isGroupExpanded(group), holder);
                holder.itemView.setOnClickListener(v -> {
                    if (isGroupExpanded(group)) {
                        collapseGroup(group);
                    } else {
                        expandGroup(group);
                    }
                });
            } else {
                int child = place[1];
                adapter.onBindChildView(group, child, child == adapter.getChildrenCount(group) - 1, holder);
                holder.itemView.setOnClickListener(v -> {
                    if (onChildClickListener != null) {
                        onChildClickListener.onChildClick(COUIExpandableRecyclerView.this, v, group, child,
                                adapter.getChildId(group, child));
                    }
                });
            }
        }
    }

    /** The groups and children that the list shows. */
    public abstract static class Adapter {
        private COUIExpandableRecyclerView owner;

        public abstract int getGroupCount();

        public abstract int getChildrenCount(int groupPosition);

        public abstract Object getGroup(int groupPosition);

        public abstract Object getChild(int groupPosition, int childPosition);

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public int getGroupType(int groupPosition) {
            return 0;
        }

        public int getChildType(int groupPosition, int childPosition) {
            return 0;
        }

        public abstract RecyclerView.ViewHolder onCreateGroupView(ViewGroup parent, int viewType);

        public abstract RecyclerView.ViewHolder onCreateChildView(ViewGroup parent, int viewType);

        public abstract void onBindGroupView(int groupPosition, boolean isExpanded, RecyclerView.ViewHolder holder);

        public abstract void onBindChildView(int groupPosition, int childPosition, boolean isLastChild,
                RecyclerView.ViewHolder holder);

        public void notifyDataSetChanged() {
            if (owner != null) {
                owner.flatAdapter.notifyDataSetChanged();
            }
        }
    }

    public interface OnChildClickListener {
        boolean onChildClick(COUIExpandableRecyclerView parent, View view, int groupPosition, int childPosition, long id);
    }
}
