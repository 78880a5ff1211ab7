/*
 * Pushes the values of one AlmanacModel into the page_almanac_tablet_vertical views declared by
 * PageAlmanacTabletVerticalBinding. The public constructor has mapBindings gather the layout's
 * views into a 35-slot array. The private constructor passes those slots to the superclass in its
 * parameter order, clears the tags of the bound views and schedules a first full bind. setAlmanac
 * and invalidateAll record pending work in the shared mDirtyFlags under a lock and then call
 * requestRebind. executeBindings later takes and clears the flags and, if either bit is set, reads
 * every model getter and rewrites every bound view; with no observable fields tracked, these two
 * calls are the only triggers.
 */
package com.coloros.calendar.databinding;


import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class PageAlmanacTabletVerticalBindingImpl extends PageAlmanacTabletVerticalBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // views without bindings, mapped to their slot in the bindings array
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 20 to 34 are views with ids but no values to set. Slots 0 to 19 are the views that
        // receive values, with slot 0 the layout root, for 35 in all.
        sViewsWithIds.put(R.id.dateDivider, 20);
        sViewsWithIds.put(R.id.yi, 21);
        sViewsWithIds.put(R.id.ji, 22);
        sViewsWithIds.put(R.id.yijiDivider, 23);
        sViewsWithIds.put(R.id.fiveVDivider, 24);
        sViewsWithIds.put(R.id.fiveHDivider, 25);
        sViewsWithIds.put(R.id.chongHDivider, 26);
        sViewsWithIds.put(R.id.pengVDivider, 27);
        sViewsWithIds.put(R.id.pengHDivider, 28);
        sViewsWithIds.put(R.id.five, 29);
        sViewsWithIds.put(R.id.chong, 30);
        sViewsWithIds.put(R.id.god, 31);
        sViewsWithIds.put(R.id.star, 32);
        sViewsWithIds.put(R.id.pengzu, 33);
        sViewsWithIds.put(R.id.godsDivider, 34);
    }

    /**
     * The layout root taken from slot 0. Its tag is cleared in the constructor.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PageAlmanacTabletVerticalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the size of the bindings array, so every slot index used below and in
        // sViewsWithIds must be lower than 35.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private PageAlmanacTabletVerticalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the superclass constructor's parameter order, so each index must match
        // its field. For example, chong takes slot 30, as R.id.chong maps to 30 above, while
        // chongDetail, a bound view, takes slot 9. Passing 0 local fields means nothing observable
        // is registered.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[26]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.view.View) bindings[34]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (com.android.calendar.module.subscription.almanac.view.AutoBreakLineTextView) bindings[5]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[27]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (com.android.calendar.module.subscription.almanac.view.AutoBreakLineTextView) bindings[3]
            , (android.view.View) bindings[23]
            );
        // Each bound view in slots 0 to 19 has its tag reset to null after mapping, so no mapping
        // tag is left on it.
        this.chongDetail.setTag(null);
        this.date.setTag(null);
        this.dateDetail.setTag(null);
        this.fiveDetail.setTag(null);
        this.godDetail.setTag(null);
        this.gods.setTag(null);
        this.hours.setTag(null);
        this.jiDetail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
        // Links the root view to this binding, so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Called last, after every field has been set, so the first executeBindings sees a
        // complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with executeBindings copying and clearing
        // the same flags.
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
        boolean variableSet = true;
        // Only variable id 5 is recognised, the same id setAlmanac passes to
        // notifyPropertyChanged. Any other id returns false and changes nothing. A non-null
        // variable that is not an AlmanacModel makes the cast throw ClassCastException.
        if (5 == variableId) {
            setAlmanac((com.android.calendar.module.subscription.almanac.model.AlmanacModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlmanac(@Nullable com.android.calendar.module.subscription.almanac.model.AlmanacModel Almanac) {
        // The model is stored before the flag is raised, so the scheduled rebind reads the new
        // value. Passing null is allowed, and every bound view then receives null.
        this.mAlmanac = Almanac;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property listeners that the variable with id 5 has changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false. With 0 local fields nothing is observed, so changes made inside an
        // AlmanacModel after setAlmanac reach the views only when setAlmanac or invalidateAll runs
        // again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A setAlmanac that arrives later in
        // this method sets its bit again and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, so a null almanac leaves them null and each view below is
        // given null.
        java.lang.String yi = null;
        java.lang.String lunarDate = null;
        java.lang.String constell = null;
        java.lang.String zu = null;
        java.lang.String fetalGod = null;
        java.lang.String ji = null;
        java.lang.String peng = null;
        java.util.List<java.util.List<java.lang.String>> gods = null;
        java.lang.String rush = null;
        // mAlmanac is read once, so all values in this pass come from the same model.
        com.android.calendar.module.subscription.almanac.model.AlmanacModel almanac = mAlmanac;
        java.lang.String dateDetail = null;
        java.util.List<java.lang.String> hours = null;
        java.lang.String fiveElement = null;

        // For example, after setAlmanac the flags are 0x1, and 0x1 & 0x3 is 1, so all twelve
        // getters run. After invalidateAll, 0x2 & 0x3 is 2, with the same result.
        if ((dirtyFlags & 0x3L) != 0) {



                if (almanac != null) {
                    // read almanac.getDateDetail()
                    dateDetail = almanac.getDateDetail();
                    // read almanac.getHours()
                    hours = almanac.getHours();
                    // read almanac.getYi()
                    yi = almanac.getYi();
                    // read almanac.getConstell()
                    constell = almanac.getConstell();
                    // read almanac.getLunarDate()
                    lunarDate = almanac.getLunarDate();
                    // read almanac.getFetalGod()
                    fetalGod = almanac.getFetalGod();
                    // read almanac.getGods()
                    gods = almanac.getGods();
                    // read almanac.getPeng()
                    peng = almanac.getPeng();
                    // read almanac.getZu()
                    zu = almanac.getZu();
                    // read almanac.getJi()
                    ji = almanac.getJi();
                    // read almanac.getRush()
                    rush = almanac.getRush();
                    // read almanac.getFiveElement()
                    fiveElement = almanac.getFiveElement();
                }
        }
        // Uses the same mask as above, so every bound view is written whenever the getters ran,
        // whether or not its value changed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chongDetail, rush);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, lunarDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateDetail, dateDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fiveDetail, fiveElement);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.godDetail, fetalGod);
            // gods and hours carry lists rather than text, and are passed to AlmanacAdapterUtils
            // together with their LinearLayout containers.
            com.android.calendar.module.subscription.almanac.adapter.AlmanacAdapterUtils.addGodPositionViews(this.gods, gods);
            com.android.calendar.module.subscription.almanac.adapter.AlmanacAdapterUtils.addHourViews(this.hours, hours);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jiDetail, ji);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pengzuDetail1, peng);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pengzuDetail2, zu);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.starDetail, constell);
            // Each talkbackAbout view gets a string resource plus the value shown in its detail
            // view. The PengZu one takes both peng and zu, which are split across pengzuDetail1
            // and pengzuDetail2.
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutChong, R.string.chongsha_label, rush);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutFive, R.string.wuxing_label, fiveElement);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutGod, R.string.taishen_label, fetalGod);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutJi, R.string.ji_label, ji);
            com.coloros.calendar.utils.AccessibilityHelper.setCombinedDescription(this.talkbackAboutPengZu, R.string.pengzu_label, peng, zu);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutStar, R.string.xingxiu_label, constell);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutYi, R.string.yi_label, yi);
            // yi feeds both talkbackAboutYi above and yiDetail here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yiDetail, yi);
        }
    }
    // dirty flag: 0x1 is set by setAlmanac, 0x2 by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
