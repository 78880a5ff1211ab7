// Stands in for the maker's UI kit (not served): keeps a COUITabLayout and a COUIViewPager2 in step, one tab a
// page.
package com.garberex.appcompat.tablayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.viewpager.COUIViewPager2;

public class COUITabLayoutMediator {

    private final COUITabLayout tabLayout;
    private final COUIViewPager2 viewPager;
    private final TabConfigurationStrategy strategy;

    public COUITabLayoutMediator(COUITabLayout tabLayout, COUIViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    public void attach() {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("COUITabLayoutMediator attached before the pager has an adapter");
        }
        tabLayout.removeAllTabs();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            COUITab tab = tabLayout.newTab();
            strategy.onConfigureTab(tab, i);
            tabLayout.addTab(tab, i == viewPager.getCurrentItem());
        }
        tabLayout.addTabSelectedListener(new COUITabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(COUITab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(COUITab tab) {
            }

            @Override
            public void onTabReselected(COUITab tab) {
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });
    }

    public interface TabConfigurationStrategy {
        void onConfigureTab(COUITab tab, int position);
    }
}
