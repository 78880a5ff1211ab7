/*
 * Abstract binding for the search location row, exposing its address title and description
 * TextViews. The overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * to the deprecated ones, which ask ViewDataBinding to bind or inflate item_search_location and
 * cast the result to this type.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public abstract class ItemSearchLocationBinding extends ViewDataBinding {

    public final TextView tvAddressDesc;

    public final TextView tvAddressTitle;

    /**
     * The description comes before the title in this parameter list, and the subclass passes its
     * mapped views in that order, so reordering the parameters would swap the two fields.
     */
    public ItemSearchLocationBinding(Object obj, View view, int i, TextView tvAddressDesc, TextView tvAddressTitle) {
        super(obj, view, i);
        this.tvAddressDesc = tvAddressDesc;
        this.tvAddressTitle = tvAddressTitle;
    }

    @Deprecated
    public static ItemSearchLocationBinding bind(View view, Object obj) {
        return (ItemSearchLocationBinding) ViewDataBinding.bind(obj, view, R.layout.item_search_location);
    }

    public static ItemSearchLocationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSearchLocationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ItemSearchLocationBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_search_location, viewGroup, z, obj);
    }

    @Deprecated
    public static ItemSearchLocationBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (ItemSearchLocationBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_search_location, null, false, obj);
    }

    /**
     * Inflates with no parent and does not attach the view.
     */
    public static ItemSearchLocationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSearchLocationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
