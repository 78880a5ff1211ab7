/*
 * Binds an AlmanacModel to the unfolded almanac page: it resolves the layout's views into a
 * 35-slot array, hands them to the base binding, and on each rebind copies the model's strings
 * into text views, passes the hour and god-position lists to helper methods, applies the scroll
 * position and sets accessibility descriptions. setAlmanac and invalidateAll mark bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * instance lock and applies every value in one pass. No observable fields are tracked, so changes
 * inside the model appear only after setAlmanac or invalidateAll is called again.
 */
package com.coloros.calendar.databinding;


import android.view.View;

import com.oplus.calendar.R;

public class PageAlmanacUnfoldBindingImpl extends PageAlmanacUnfoldBinding {

    /**
     * No included layouts are used, so this stays null and mapBindings resolves every view from
     * this layout alone.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their slots in the bindings array. Slots 20
     * to 34 come from here, while slots 0 to 19 are views located through their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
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
     * Bit 0x1 marks a new almanac and bit 0x2 a full invalidation. Starting at -1 sets every bit,
     * so hasPendingBindings reports true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root ScrollView at slot 0 is not passed to the base constructor, so this class keeps it
     * itself for the scroll binding.
     */
    private final android.widget.ScrollView scrollView;

    public PageAlmanacUnfoldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 35 is the array size: slots 0 to 19 for the tagged views plus the 15 id-mapped views at
        // 20 to 34.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private PageAlmanacUnfoldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is watched. Each argument is cast from
        // its array slot, so the order must match the base constructor's parameters exactly; a
        // wrong slot would give a ClassCastException or bind the wrong view.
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
            , (android.widget.TextView) bindings[12]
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
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (com.android.calendar.module.subscription.almanac.view.AutoBreakLineTextView) bindings[3]
            , (android.view.View) bindings[23]
            );
        // Each tagged view's tag is cleared once it has been resolved, since the tag only served
        // mapBindings in locating it.
        this.chongDetail.setTag(null);
        this.date.setTag(null);
        this.dateDetail.setTag(null);
        this.fiveDetail.setTag(null);
        this.godDetail.setTag(null);
        this.gods.setTag(null);
        this.hours.setTag(null);
        this.jiDetail.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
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
        // Tags the root with this binding so DataBindingUtil can find the binding from the root
        // view.
        setRootTag(root);
        // Sets the full-invalidate bit, so the first pass touches every view even when no almanac
        // has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x2 already falls inside the 0x3
                // mask; executeBindings rebinds everything whether or not 0x1 was also set.
                mDirtyFlags = 0x2L;
        }
        // Only schedules executeBindings; the views change when that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial -1, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id for almanac, the same id passed to notifyPropertyChanged in
        // setAlmanac. Any other id returns false, so the caller knows this layout has no such
        // variable.
        if (5 == variableId) {
            setAlmanac((com.android.calendar.module.subscription.almanac.model.AlmanacModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlmanac(com.android.calendar.module.subscription.almanac.model.AlmanacModel Almanac) {
        // Written before the flag is set under the lock, so a pass that sees bit 0x1 also sees
        // this model.
        this.mAlmanac = Almanac;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that variable 5 changed, then schedules the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared in one locked step. A setAlmanac that arrives during this
        // pass therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String almanacDateDetail = null;
        java.lang.String almanacLunarDate = null;
        int almanacScrollY = 0;
        java.lang.String stringValueAlmanacPengJavaLangString = null;
        java.lang.String stringValueAlmanacStarJavaLangString = null;
        java.lang.String almanacYi = null;
        java.lang.String stringValueAlmanacChongJavaLangString = null;
        java.lang.String stringValueAlmanacJiJavaLangString = null;
        java.lang.String stringValueAlmanacZuJavaLangString = null;
        java.util.List<java.lang.String> almanacHours = null;
        java.lang.String stringValueAlmanacFiveElementJavaLangString = null;
        java.lang.String stringValueAlmanacRushJavaLangString = null;
        java.util.List<java.util.List<java.lang.String>> almanacGods = null;
        // Read once, so the whole pass works on one model even if setAlmanac replaces it
        // meanwhile.
        com.android.calendar.module.subscription.almanac.model.AlmanacModel almanac = mAlmanac;
        java.lang.String stringValueAlmanacFetalGodJavaLangString = null;

        // 0x3 covers both the almanac bit and the invalidate bit. With a null almanac every local
        // keeps its default, so each text gets null and the scroll helper gets 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (almanac != null) {
                    // read almanac.dateDetail
                    almanacDateDetail = almanac.getDateDetail();
                    // read almanac.hours
                    almanacHours = almanac.getHours();
                    // read almanac.yi
                    almanacYi = almanac.getYi();
                    // read almanac.constell
                    stringValueAlmanacStarJavaLangString = almanac.getConstell();
                    // read almanac.lunarDate
                    almanacLunarDate = almanac.getLunarDate();
                    // read almanac.getScrollY()
                    almanacScrollY = almanac.getScrollY();
                    // read almanac.fetalGod
                    stringValueAlmanacFetalGodJavaLangString = almanac.getFetalGod();
                    // read almanac.gods
                    almanacGods = almanac.getGods();
                    // read almanac.peng
                    stringValueAlmanacPengJavaLangString = almanac.getPeng();
                    // read almanac.zu
                    stringValueAlmanacZuJavaLangString = almanac.getZu();
                    // read almanac.ji
                    stringValueAlmanacJiJavaLangString = almanac.getJi();
                    // read almanac.rush
                    stringValueAlmanacRushJavaLangString = almanac.getRush();
                    // read almanac.fiveElement
                    stringValueAlmanacFiveElementJavaLangString = almanac.getFiveElement();
                }
        }
        // The same mask is tested as above, so when either bit is set every view below is updated
        // together with the values just read.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chongDetail, stringValueAlmanacRushJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, almanacLunarDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateDetail, almanacDateDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fiveDetail, stringValueAlmanacFiveElementJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.godDetail, stringValueAlmanacFetalGodJavaLangString);
            // The god-position and hour lists are not set as text; they are handed, with their
            // container layouts, to helper methods.
            com.android.calendar.module.subscription.almanac.adapter.AlmanacAdapterUtils.addGodPositionViews(this.gods, almanacGods);
            com.android.calendar.module.subscription.almanac.adapter.AlmanacAdapterUtils.addHourViews(this.hours, almanacHours);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jiDetail, stringValueAlmanacJiJavaLangString);
            // The model's scroll offset is applied to the root ScrollView on every pass. For a
            // null model the value passed is 0.
            com.android.calendar.module.subscription.almanac.adapter.AlmanacAdapterUtils.scrollScrollViewTo(this.scrollView, almanacScrollY);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pengzuDetail1, stringValueAlmanacPengJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pengzuDetail2, stringValueAlmanacZuJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.starDetail, stringValueAlmanacStarJavaLangString);
            // Each talkback view gets a description from a string resource label plus the same
            // value shown in the matching text view, so the spoken text follows the visible text.
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutChong, R.string.chongsha_label, stringValueAlmanacRushJavaLangString);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutFive, R.string.wuxing_label, stringValueAlmanacFiveElementJavaLangString);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutGod, R.string.taishen_label, stringValueAlmanacFetalGodJavaLangString);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutJi, R.string.ji_label, stringValueAlmanacJiJavaLangString);
            // Peng and zu appear in two text views but go into one combined description here.
            com.coloros.calendar.utils.AccessibilityHelper.setCombinedDescription(this.talkbackAboutPengZu, R.string.pengzu_label, stringValueAlmanacPengJavaLangString, stringValueAlmanacZuJavaLangString);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutStar, R.string.xingxiu_label, stringValueAlmanacStarJavaLangString);
            com.coloros.calendar.utils.AccessibilityHelper.setResourceDescription(this.talkbackAboutYi, R.string.yi_label, almanacYi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yiDetail, almanacYi);
        }
    }
    /* flag mapping
        flag 0 (0x1L): almanac
        flag 1 (0x2L): null
    flag mapping end*/
}
