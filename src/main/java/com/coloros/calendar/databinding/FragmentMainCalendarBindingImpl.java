/*
 * Implements the calendar fragment binding. A static table maps view ids in fragment_main_calendar
 * to slots in a lookup array. The public constructor fills that array with mapBindings, and the
 * private constructor casts each slot into the parent's view fields. One dirty-flag word records
 * pending work: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero. executeBindings updates no view, so the view
 * model is only stored for callers to read.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class FragmentMainCalendarBindingImpl extends FragmentMainCalendarBinding  {

    /**
     * No included layouts are mapped, so this stays null and mapBindings receives none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root view
     * and slots 1 to 53 come from this table; for example, R.id.fold_layout lands in slot 1 and
     * becomes foldLayout. Changing a slot number here must be matched by the index the private
     * constructor reads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fold_layout, 1);
        sViewsWithIds.put(R.id.sliding_date_picker_layout_old, 2);
        sViewsWithIds.put(R.id.sliding_date_picker_old, 3);
        sViewsWithIds.put(R.id.picker_guide_big_img_old, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
        sViewsWithIds.put(R.id.dimCover, 6);
        sViewsWithIds.put(R.id.calendar_appBarLayout, 7);
        sViewsWithIds.put(R.id.toolbar_options, 8);
        sViewsWithIds.put(R.id.toolbar_multiple_choice, 9);
        sViewsWithIds.put(R.id.table_button_group, 10);
        sViewsWithIds.put(R.id.table_today_button_layout, 11);
        sViewsWithIds.put(R.id.table_month_button, 12);
        sViewsWithIds.put(R.id.table_todo_button_layout, 13);
        sViewsWithIds.put(R.id.table_add_more_group, 14);
        sViewsWithIds.put(R.id.table_add_button, 15);
        sViewsWithIds.put(R.id.table_more_button, 16);
        sViewsWithIds.put(R.id.title_layout, 17);
        sViewsWithIds.put(R.id.tab_back, 18);
        sViewsWithIds.put(R.id.main_title_layout, 19);
        sViewsWithIds.put(R.id.large_title, 20);
        sViewsWithIds.put(R.id.table_sub_title, 21);
        sViewsWithIds.put(R.id.table_sub_year_title, 22);
        sViewsWithIds.put(R.id.sub_title_lunar_year_v2, 23);
        sViewsWithIds.put(R.id.sub_title_lunar_first_day_v2, 24);
        sViewsWithIds.put(R.id.tv_week_title, 25);
        sViewsWithIds.put(R.id.sub_title_layout, 26);
        sViewsWithIds.put(R.id.sub_title_first, 27);
        sViewsWithIds.put(R.id.sub_title_second, 28);
        sViewsWithIds.put(R.id.picker_anchor, 29);
        sViewsWithIds.put(R.id.table_picker_anchor, 30);
        sViewsWithIds.put(R.id.tmp_menu, 31);
        sViewsWithIds.put(R.id.fl_data_picker2, 32);
        sViewsWithIds.put(R.id.date_picker2, 33);
        sViewsWithIds.put(R.id.picker_guide_icon_img, 34);
        sViewsWithIds.put(R.id.fl_divider, 35);
        sViewsWithIds.put(R.id.title_divider, 36);
        sViewsWithIds.put(R.id.year_subtitle_layout, 37);
        sViewsWithIds.put(R.id.table_year_large_title, 38);
        sViewsWithIds.put(R.id.lunar_title_ll, 39);
        sViewsWithIds.put(R.id.sub_indicator_first, 40);
        sViewsWithIds.put(R.id.sub_title_lunar_year, 41);
        sViewsWithIds.put(R.id.sub_indicator_second, 42);
        sViewsWithIds.put(R.id.sub_title_lunar_first_day, 43);
        sViewsWithIds.put(R.id.sliding_date_picker_layout, 44);
        sViewsWithIds.put(R.id.bottom_blur_view, 45);
        sViewsWithIds.put(R.id.float_button_group, 46);
        sViewsWithIds.put(R.id.float_view_menu_button, 47);
        sViewsWithIds.put(R.id.sliding_date_picker_bg, 48);
        sViewsWithIds.put(R.id.sliding_date_picker, 49);
        sViewsWithIds.put(R.id.picker_guide_big_img, 50);
        sViewsWithIds.put(R.id.float_add_button, 51);
        sViewsWithIds.put(R.id.ll_float_button, 52);
        sViewsWithIds.put(R.id.vs_fb_back_today, 53);
    }

    /**
     * mapBindings walks the view tree under root once and puts each view whose id is in
     * sViewsWithIds at its slot. The array has 54 entries: one for the root plus the 53 table
     * entries.
     */
    public FragmentMainCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    /**
     * Each bindings[i] is cast to its parameter type and passed in the parent's field order, so
     * the index given to a parameter must agree with sViewsWithIds. For example, bindings[45] is
     * bottom_blur_view, the first parameter, and bindings[0] is the root CoordinatorLayout passed
     * as rootView. A slot whose view has another type throws ClassCastException when the binding
     * is created.
     */
    private FragmentMainCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.android.calendar.ui.widget.CreateEventTabLayout) bindings[33]
            , (android.view.View) bindings[6]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.FrameLayout) bindings[35]
            , (com.android.calendar.ui.main.hepler.blur.CustomBlurButton) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (com.android.calendar.ui.main.hepler.blur.CustomBlurButton) bindings[47]
            , (com.android.calendar.ui.main.calendar.view.DateTabFoldLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[50]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[34]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.android.calendar.ui.widget.CreateEventTabLayout) bindings[49]
            , (android.view.View) bindings[48]
            , (android.widget.FrameLayout) bindings[44]
            , (android.widget.FrameLayout) bindings[2]
            , (com.android.calendar.ui.widget.TitleSlidingTabLayout) bindings[3]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (android.view.View) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.view.View) bindings[31]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[9]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (com.android.calendar.ui.main.hepler.blur.CustomBlurButton) bindings[53]
            , (android.widget.LinearLayout) bindings[37]
            );
        // Clears the tag the inflated layout put on the root view. setRootTag then stores this
        // binding on the root, so the binding can later be looked up from that view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that executeBindings runs on the next rebind. This also
        // replaces the all-ones start value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes under the instance lock because executeBindings reads and clears the same word.
        // requestRebind then schedules executeBindings instead of running it at once.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 25 is accepted and passed to setViewModel. Any other id returns false
        // and changes nothing, which tells the caller the variable does not belong to this layout.
        // For id 25, a value that is not a MainCalendarFragmentViewModel throws
        // ClassCastException.
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.MainCalendarFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.MainCalendarFragmentViewModel ViewModel) {
        // Stores the model without touching mDirtyFlags or calling requestRebind, so setting a
        // model starts no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears every pending flag under the lock. No view is updated because nothing here
            // depends on any flag.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. The field initializer runs before the constructor body, whose
     * invalidateAll call then replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
