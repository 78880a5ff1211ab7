/*
 * Binds an almanac model and a detail view model to a day-detail layout. Setters and changes to
 * the observed visibility field set bits in mDirtyFlags and request a rebind: 0x1 for the
 * visibility field, 0x2 for the view model, 0x4 for the almanac and 0x8 for a full invalidation.
 * executeBindings later snapshots those bits and, by mask, copies the model's strings into text
 * views, passes its lists to AlmanacAdapterUtils, sets accessibility descriptions and toggles the
 * table area through AlmanacAnimUtils. Four ClickCallback objects send clicks back into
 * _internalCallbackOnClick, which looks up the view model's page-change listener only when a click
 * happens.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

import callback.ClickCallback;

public class LayoutAlmanacContentBindingImpl extends LayoutAlmanacContentBinding implements ClickCallback.Listener {

    /**
     * The layout includes no other binding layouts, so mapBindings gets null for includes and
     * hasPendingBindings only has to check the local flags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to slots 25 to 40 of the bindings array;
     * the views found through binding tags take slots 0 to 24, which is why mapBindings is asked
     * for 41 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_changeDate, 25);
        sViewsWithIds.put(R.id.dateDivider, 26);
        sViewsWithIds.put(R.id.cl_yi_and_ji, 27);
        sViewsWithIds.put(R.id.ll_yi_and_ji_title, 28);
        sViewsWithIds.put(R.id.yi, 29);
        sViewsWithIds.put(R.id.ji, 30);
        sViewsWithIds.put(R.id.cl_five_content, 31);
        sViewsWithIds.put(R.id.fiveVDivider, 32);
        sViewsWithIds.put(R.id.fiveHDivider, 33);
        sViewsWithIds.put(R.id.chongHDivider, 34);
        sViewsWithIds.put(R.id.pengVDivider, 35);
        sViewsWithIds.put(R.id.five, 36);
        sViewsWithIds.put(R.id.chong, 37);
        sViewsWithIds.put(R.id.god, 38);
        sViewsWithIds.put(R.id.star, 39);
        sViewsWithIds.put(R.id.pengzu, 40);
    }
    /**
     * Root LinearLayout from slot 0; it is kept as a field only so its binding tag can be cleared.
     */
    private final LinearLayout mboundView0;
    /**
     * Created once in the constructor; each listener carries the source id that
     * _internalCallbackOnClick switches on: 1 for ivPreDay, 2 for ivNextDay, 3 for llMryq and 4
     * for llJrcx.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;
    /**
     * Starts with every bit set, so nothing is skipped before the constructor's invalidateAll
     * narrows it to 0x8, and 0x8 still passes all three masks in executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * Lets mapBindings walk the inflated root and fill a 41-slot array, then hands that array to
     * the private constructor.
     */
    public LayoutAlmanacContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private LayoutAlmanacContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 is the tableContentVisible field
        // registered in executeBindings. Each cast takes one array slot for one view field of the
        // base class, so the order must match the base constructor's parameters.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[26]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[32]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[28]
            , (android.view.View) bindings[35]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that mapBindings used to locate these views, now that each view is held
        // in a field.
        this.chongDetail.setTag(null);
        this.clTableContent.setTag(null);
        this.date.setTag(null);
        this.dateDetail.setTag(null);
        this.fiveDetail.setTag(null);
        this.godDetail.setTag(null);
        this.gods.setTag(null);
        this.hours.setTag(null);
        this.ivNextDay.setTag(null);
        this.ivPreDay.setTag(null);
        this.jiDetail.setTag(null);
        this.llJrcx.setTag(null);
        this.llMryq.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pengzuDetail1.setTag(null);
        this.pengzuDetail2.setTag(null);
        this.starDetail.setTag(null);
        this.talkbackAboutChong.setTag(null);
        this.talkbackAboutFive.setTag(null);
        this.talkbackAboutGod.setTag(null);
        this.talkbackAboutJi.setTag(null);
        this.talkbackAboutPengZu.setTag(null);
        this.talkbackAboutStar.setTag(null);
        this.talkbackAboutYi.setTag(null);
        this.yiDetail.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from it.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallback(this, 2);
        mCallback1 = new ClickCallback(this, 1);
        mCallback4 = new ClickCallback(this, 4);
        mCallback3 = new ClickCallback(this, 3);
        // Marks the first pass as a full invalidation, so every view and all four listeners are
        // bound once, even if no setter is ever called.
        invalidateAll();
    }

    /**
     * Replaces the flags instead of OR-ing them in, because 0x8 alone already passes every mask in
     * executeBindings, so other bits would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Pending work here means only a non-zero flag set, including a lone 0x2 bit that
     * executeBindings handles without touching any view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 6 goes to the view model setter and id 5 to the almanac setter; any other id stores
     * nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setAlmanacDetailViewModel((com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel) variable);
        }
        else if (5 == variableId) {
            setAlmanac((com.android.calendar.module.subscription.almanac.model.AlmanacModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x2, but no mask in executeBindings contains 0x2. Clicks read mAlmanacDetailViewModel
     * when they happen, so a new view model takes effect on the next click without rebinding any
     * view.
     */
    @Override
    public void setAlmanacDetailViewModel(com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel AlmanacDetailViewModel) {
        this.mAlmanacDetailViewModel = AlmanacDetailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Marking 0x4 makes the next pass reread every almanac value and re-register the visibility
     * field: 0x4 & 0xd and 0x4 & 0xc are both non-zero, while 0x4 & 0x8 is zero, so the listeners
     * are not set again.
     */
    @Override
    public void setAlmanac(com.android.calendar.module.subscription.almanac.model.AlmanacModel Almanac) {
        this.mAlmanac = Almanac;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Called by the library when a registered observable changes; local slot 0 is the one filled
     * by updateRegistration(0, ...) in executeBindings, and every other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAlmanacTableContentVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAlmanacTableContentVisible(androidx.databinding.ObservableField<java.lang.Boolean> AlmanacTableContentVisible, int fieldId) {
        // Only fieldId 0 sets 0x1 and returns true, which lets the library schedule a rebind; any
        // other fieldId changes no flag.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The almanac is read once, and every value below comes from this one reference; a null
        // almanac leaves every value null and the visibility flag false.
        com.android.calendar.module.subscription.almanac.model.AlmanacModel almanac = mAlmanac;
        boolean almanacTableContentVisibleUnboxed = false;
        androidx.databinding.ObservableField<java.lang.Boolean> almanacTableContentVisible = null;
        java.lang.Boolean almanacTableContentVisibleGet = null;
        java.util.HashMap<java.lang.String, android.view.View> almanacViewMap = null;
        java.lang.String almanacDateDetail = null;
        java.util.List<java.lang.String> almanacHours = null;
        java.lang.String almanacYi = null;
        java.lang.String almanacConstell = null;
        java.lang.String almanacLunarDate = null;
        java.lang.String almanacFetalGod = null;
        java.util.List<java.util.List<java.lang.String>> almanacGods = null;
        java.lang.String almanacPeng = null;
        java.lang.String almanacZu = null;
        java.lang.String almanacJi = null;
        java.lang.String almanacRush = null;
        java.lang.String almanacFiveElement = null;

        // 0xd covers a visibility-field change, a new almanac or a full invalidation. For example,
        // a field change alone (0x1) enters this block but not the 0xc blocks, so only the table
        // animation runs again.
        if ((dirtyFlags & 0xdL) != 0) {

            if (almanac != null) {
                // read almanac.tableContentVisible
                almanacTableContentVisible = almanac.getTableContentVisible();
                // read almanac.viewMap
                almanacViewMap = almanac.getViewMap();
            }
            // Runs even when almanacTableContentVisible is null, so switching to a null almanac
            // drops the observer on the old field, and a new field takes its place in slot 0.
            updateRegistration(0, almanacTableContentVisible);

            // read almanacTableContentVisible.get()
            almanacTableContentVisibleGet = almanacTableContentVisible != null ? almanacTableContentVisible.get() : null;

            // a missing value counts as false
            if (almanacTableContentVisibleGet != null) {
                almanacTableContentVisibleUnboxed = almanacTableContentVisibleGet;
            }
        }
        // The text values depend only on a new almanac or a full invalidation, not on the
        // visibility field.
        if ((dirtyFlags & 0xcL) != 0) {

                if (almanac != null) {
                    // read almanac.dateDetail
                    almanacDateDetail = almanac.getDateDetail();
                    // read almanac.hours
                    almanacHours = almanac.getHours();
                    // read almanac.yi
                    almanacYi = almanac.getYi();
                    // read almanac.constell
                    almanacConstell = almanac.getConstell();
                    // read almanac.lunarDate
                    almanacLunarDate = almanac.getLunarDate();
                    // read almanac.fetalGod
                    almanacFetalGod = almanac.getFetalGod();
                    // read almanac.gods
                    almanacGods = almanac.getGods();
                    // read almanac.peng
                    almanacPeng = almanac.getPeng();
                    // read almanac.zu
                    almanacZu = almanac.getZu();
                    // read almanac.ji
                    almanacJi = almanac.getJi();
                    // read almanac.rush
                    almanacRush = almanac.getRush();
                    // read almanac.fiveElement
                    almanacFiveElement = almanac.getFiveElement();
                }
        }
        // Runs even when the almanac is null, in which case null text and null lists are passed to
        // the views and helpers.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chongDetail, almanacRush);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, almanacLunarDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateDetail, almanacDateDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fiveDetail, almanacFiveElement);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.godDetail, almanacFetalGod);
            // gods is a list of string lists and hours a flat list; AlmanacAdapterUtils turns both
            // into child views of these containers instead of setting text.
            com.android.calendar.module.subscription.almanac.adapter.AlmanacAdapterUtils.addGodPositionViews(this.gods, almanacGods);
            com.android.calendar.module.subscription.almanac.adapter.AlmanacAdapterUtils.addHourViews(this.hours, almanacHours);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jiDetail, almanacJi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pengzuDetail1, almanacPeng);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pengzuDetail2, almanacZu);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.starDetail, almanacConstell);
            // Each talkback view gets a description built from a label resource and the same value
            // shown in its matching text view, in the same pass, so the two always show the same
            // data.
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutChong, R.string.chongsha_label, almanacRush);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutFive, R.string.wuxing_label, almanacFiveElement);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutGod, R.string.taishen_label, almanacFetalGod);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutJi, R.string.ji_label, almanacJi);
            // Peng and zu are shown in two separate text views but are combined into one
            // description under the pengzu label.
            com.coloros.calendar.utils.AccessibilityHelper.setCombinedDescription(this.talkbackAboutPengZu, R.string.pengzu_label, almanacPeng, almanacZu);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutStar, R.string.xingxiu_label, almanacConstell);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutYi, R.string.yi_label, almanacYi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yiDetail, almanacYi);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Gets the unboxed flag and the view map; with a null almanac this means false and a
            // null map.
            com.android.calendar.module.subscription.almanac.adapter.AlmanacAnimUtils.toggleContentAnimated(this.clTableContent, almanacTableContentVisibleUnboxed, almanacViewMap);
        }
        // Listeners are set only on a full invalidation, because the four callback objects never
        // change after the constructor.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivNextDay.setOnClickListener(mCallback2);
            this.ivPreDay.setOnClickListener(mCallback1);
            this.llJrcx.setOnClickListener(mCallback4);
            this.llMryq.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // almanacDetailViewModel != null
        boolean almanacDetailViewModelJavaLangObjectNull = false;
        // Read when the click happens, so a click before setAlmanacDetailViewModel is called does
        // nothing.
        com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel almanacDetailViewModel = mAlmanacDetailViewModel;



        // In every case the click does nothing when the view model or its page-change listener is
        // null.
        switch(sourceId) {
            // Source 2 is ivNextDay: the value of getNextTimeMills is passed to onTimeSelected as
            // a boxed Long.
            case 2: {
                almanacDetailViewModelJavaLangObjectNull = (almanacDetailViewModel) != (null);
                if (almanacDetailViewModelJavaLangObjectNull) {


                    // almanacDetailViewModel.getOnChangePageActionListener()

                    com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel.OnChangePageActionListener almanacDetailViewModelGetOnChangePageActionListener = almanacDetailViewModel.getOnChangePageActionListener();

                    // almanacDetailViewModelGetOnChangePageActionListener != null
                    boolean almanacDetailViewModelGetOnChangePageActionListenerJavaLangObjectNull = false;

                    almanacDetailViewModelGetOnChangePageActionListenerJavaLangObjectNull = (almanacDetailViewModelGetOnChangePageActionListener) != (null);
                    if (almanacDetailViewModelGetOnChangePageActionListenerJavaLangObjectNull) {


                        // almanacDetailViewModel.getNextTimeMills()
                        java.lang.Long almanacDetailViewModelTimeMills = almanacDetailViewModel.getNextTimeMills();


                        almanacDetailViewModelGetOnChangePageActionListener.onTimeSelected(almanacDetailViewModelTimeMills);
                    }
                }
                break;
            }
            // Source 1 is ivPreDay: it takes the same path as case 2, but with getPreTimeMills.
            case 1: {
                almanacDetailViewModelJavaLangObjectNull = (almanacDetailViewModel) != (null);
                if (almanacDetailViewModelJavaLangObjectNull) {


                    // almanacDetailViewModel.getOnChangePageActionListener()

                    com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel.OnChangePageActionListener almanacDetailViewModelGetOnChangePageActionListener = almanacDetailViewModel.getOnChangePageActionListener();

                    // almanacDetailViewModelGetOnChangePageActionListener != null
                    boolean almanacDetailViewModelGetOnChangePageActionListenerJavaLangObjectNull = false;

                    almanacDetailViewModelGetOnChangePageActionListenerJavaLangObjectNull = (almanacDetailViewModelGetOnChangePageActionListener) != (null);
                    if (almanacDetailViewModelGetOnChangePageActionListenerJavaLangObjectNull) {


                        // almanacDetailViewModel.getPreTimeMills()
                        java.lang.Long almanacDetailViewModelTimeMills = almanacDetailViewModel.getPreTimeMills();


                        almanacDetailViewModelGetOnChangePageActionListener.onTimeSelected(almanacDetailViewModelTimeMills);
                    }
                }
                break;
            }
            // Source 4 is llJrcx and calls onPreviousPage without any time value.
            case 4: {
                almanacDetailViewModelJavaLangObjectNull = (almanacDetailViewModel) != (null);
                if (almanacDetailViewModelJavaLangObjectNull) {


                    // almanacDetailViewModel.getOnChangePageActionListener()

                    com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel.OnChangePageActionListener almanacDetailViewModelGetOnChangePageActionListener = almanacDetailViewModel.getOnChangePageActionListener();

                    // almanacDetailViewModelGetOnChangePageActionListener != null
                    boolean almanacDetailViewModelGetOnChangePageActionListenerJavaLangObjectNull = false;

                    almanacDetailViewModelGetOnChangePageActionListenerJavaLangObjectNull = (almanacDetailViewModelGetOnChangePageActionListener) != (null);
                    if (almanacDetailViewModelGetOnChangePageActionListenerJavaLangObjectNull) {


                        almanacDetailViewModelGetOnChangePageActionListener.onPreviousPage();
                    }
                }
                break;
            }
            // Source 3 is llMryq and calls onNextPage without any time value.
            case 3: {
                almanacDetailViewModelJavaLangObjectNull = (almanacDetailViewModel) != (null);
                if (almanacDetailViewModelJavaLangObjectNull) {


                    // almanacDetailViewModel.getOnChangePageActionListener()

                    com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel.OnChangePageActionListener almanacDetailViewModelGetOnChangePageActionListener = almanacDetailViewModel.getOnChangePageActionListener();

                    // almanacDetailViewModelGetOnChangePageActionListener != null
                    boolean almanacDetailViewModelGetOnChangePageActionListenerJavaLangObjectNull = false;

                    almanacDetailViewModelGetOnChangePageActionListenerJavaLangObjectNull = (almanacDetailViewModelGetOnChangePageActionListener) != (null);
                    if (almanacDetailViewModelGetOnChangePageActionListenerJavaLangObjectNull) {


                        almanacDetailViewModelGetOnChangePageActionListener.onNextPage();
                    }
                }
                break;
            }
        }
    }
}
