// Stands in for the maker's UI kit (not served): AndroidX's FragmentStateAdapter, for a COUIViewPager2.
package com.garberex.appcompat.viewpager.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public abstract class COUIFragmentStateAdapter extends FragmentStateAdapter {

    public COUIFragmentStateAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }
}
