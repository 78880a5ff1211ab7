// Stands in for the maker's UI kit (not served): a view holder that binds one item of type T.
package com.garberex.appcompat.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class COUIBaseViewHolder<T> extends RecyclerView.ViewHolder {

    public COUIBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, int position);
}
