/*
 * Binds the horoscope fragment layout to a HoroscopeDetailViewModel through Android data binding.
 * Seventeen LiveData values are each observed in a numbered slot, and slot n raises bit n of
 * mDirtyFlags when its value changes. executeBindings takes those bits, reads again only the
 * LiveData whose bits are set, and writes text, ratings, visibility and click handlers to the
 * matching views. The constructor maps the views, clears their binding tags and calls
 * invalidateAll. setViewModel marks every slot dirty, and each pass then renews the observers.
 * mDirtyFlags is the only state shared between threads, and every read or write of it is done
 * under synchronized(this).
 */
package com.coloros.calendar.databinding;


import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;


import com.android.calendar.module.subscription.horoscope.SimpleRatingBar;
import com.android.calendar.module.subscription.horoscope.viewmodel.HoroscopeDetailViewModel;
import com.android.calendar.ui.widget.ConstellationNestedScrollView;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.ConstellationResponse;
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

import command.ClickCommand;

/**
 * Adds the views that only this implementation writes to and that are not among the base binding's
 * fields. It also maps each LiveData slot and the view-model and invalidate bits to the views that
 * each one refreshes.
 */
public class FragmentHoroscopeBindingImpl extends FragmentHoroscopeBinding {
    /**
     * There are no included layouts, so mapBindings gets no include data, and hasPendingBindings
     * only has to check this binding's own flags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the binds array. mapBindings finds slots 0 to 29 by the layout's
     * binding tags, and the ids listed here take slots 30 to 56.
     */
    private static final SparseIntArray sViewsWithIds;
    // one bit per observed LiveData, 0x20000 for the view model, 0x40000 for invalidateAll
    private long mDirtyFlags = -1L;
    /**
     * The root FrameLayout in slot 0. Its tag is cleared in the constructor, and no binding pass
     * writes to it after that.
     */
    private final FrameLayout mboundView0;
    /**
     * Its visibility follows isShowFourItem, which is slot 1 and bit 0x2.
     */
    private final LinearLayout mboundView17;
    /**
     * Shows the text from the detail model's all-content. It is refreshed on bit 0x40.
     */
    private final TextView mboundView20;
    /**
     * Shows the general love text on bit 0x40. Its visibility is set to the inverse of isShowLoves
     * on bit 0x400.
     */
    private final TextView mboundView21;
    /**
     * Holds the single and couple love texts. Its visibility takes the isShowLoves value directly,
     * so it always receives the opposite flag to mboundView21.
     */
    private final LinearLayout mboundView22;
    /**
     * Shows the single-love text from the detail model's love content. It is refreshed on bit
     * 0x40.
     */
    private final TextView mboundView23;
    /**
     * Shows the couple-love text from the same love content. It is refreshed on bit 0x40.
     */
    private final TextView mboundView24;
    /**
     * Shows the career text from the detail model's career content. It is refreshed on bit 0x40.
     */
    private final TextView mboundView25;
    /**
     * Shows the fortune text from the detail model's fortune content. It is refreshed on bit 0x40.
     */
    private final TextView mboundView26;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry pairs a layout id with a fixed array slot. The base constructor call below
        // casts those slots, so a slot number changed here must also be changed at its cast.
        sViewsWithIds.put(R.id.constellation_info_scroll, 30);
        sViewsWithIds.put(R.id.constellation_info_layout, 31);
        sViewsWithIds.put(R.id.constellation_name_layout, 32);
        sViewsWithIds.put(R.id.total_fate_layout, 33);
        sViewsWithIds.put(R.id.tv_fate_label, 34);
        sViewsWithIds.put(R.id.rating_layout, 35);
        sViewsWithIds.put(R.id.tv_love, 36);
        sViewsWithIds.put(R.id.tv_career, 37);
        sViewsWithIds.put(R.id.tv_wealth, 38);
        sViewsWithIds.put(R.id.fate_layout, 39);
        sViewsWithIds.put(R.id.fate_list_layout, 40);
        sViewsWithIds.put(R.id.tv_fate_love, 41);
        sViewsWithIds.put(R.id.tv_fate_love_single, 42);
        sViewsWithIds.put(R.id.tv_fate_love_couple, 43);
        sViewsWithIds.put(R.id.fate_div_1, 44);
        sViewsWithIds.put(R.id.tv_fate_career, 45);
        sViewsWithIds.put(R.id.fate_div_2, 46);
        sViewsWithIds.put(R.id.tv_fate_wealth, 47);
        sViewsWithIds.put(R.id.toggle_fate_layout, 48);
        sViewsWithIds.put(R.id.toggle_fate_detail, 49);
        sViewsWithIds.put(R.id.img_triangle, 50);
        sViewsWithIds.put(R.id.web_title_layout, 51);
        sViewsWithIds.put(R.id.tv_web_title, 52);
        sViewsWithIds.put(R.id.webView, 53);
        sViewsWithIds.put(R.id.ll_no_content_tip, 54);
        sViewsWithIds.put(R.id.abnormal_title, 55);
        sViewsWithIds.put(R.id.fb_to_top, 56);
    }

    /**
     * mapBindings walks the root view tree once and fills an array of 57 slots, one for each slot
     * index from 0 to 56. It places tagged views by their tag number and id-only views by
     * sViewsWithIds. A slot stays null if the view is not found.
     */
    public FragmentHoroscopeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }

    /**
     * The 17 passed to super is the number of local observable slots. It must match the cases 0 to
     * 16 in onFieldChange and the registration indices used in executeBindings. Each cast assumes
     * the view type at that slot, so a mismatched layout fails here with a ClassCastException.
     */
    private FragmentHoroscopeBindingImpl(DataBindingComponent dataBindingComponent, View localView, Object[] binds) {
        super(dataBindingComponent, localView, 17,
                (TextView) binds[55],
                (FrameLayout) binds[28],
                (TextView) binds[6],
                (TextView) binds[5],
                (ConstraintLayout) binds[31],
                (ConstellationNestedScrollView) binds[30],
                (ConstraintLayout) binds[32],
                (TextView) binds[3],
                (TextView) binds[4],
                (View) binds[44],
                (View) binds[46],
                (LinearLayout) binds[39],
                (LinearLayout) binds[40],
                (COUIFloatingButton) binds[56],
                (EffectiveAnimationView) binds[29],
                (ImageView) binds[2],
                (ImageView) binds[50],
                (LinearLayout) binds[54],
                (SimpleRatingBar) binds[9],
                (ConstraintLayout) binds[35],
                (SimpleRatingBar) binds[8],
                (SimpleRatingBar) binds[10],
                (ConsecutiveScrollerLayout) binds[1],
                (TextView) binds[49],
                (LinearLayout) binds[48],
                (ConstraintLayout) binds[33],
                (SimpleRatingBar) binds[7],
                (TextView) binds[37],
                (TextView) binds[45],
                (TextView) binds[34],
                (TextView) binds[41],
                (TextView) binds[43],
                (TextView) binds[42],
                (TextView) binds[47],
                (TextView) binds[36],
                (TextView) binds[12],
                (TextView) binds[14],
                (TextView) binds[16],
                (TextView) binds[19],
                (TextView) binds[11],
                (TextView) binds[13],
                (TextView) binds[15],
                (TextView) binds[18],
                (TextView) binds[27],
                (TextView) binds[38],
                (TextView) binds[52],
                (LinearLayout) binds[51],
                (WebView) binds[53]);
        // Clears the tags that mapBindings used to find the bound views. The tags are no longer
        // needed once the views are held in fields.
        abnormalView.setTag(null);
        allNumberTv.setTag(null);
        btnSetDefault.setTag(null);
        constellationNameTv.setTag(null);
        constellationTimeTv.setTag(null);
        img.setTag(null);
        imgConstellation.setTag(null);
        // The root and the mboundView views are kept here rather than in the base binding, because
        // only the binding passes in this class use them.
        mboundView0 = (FrameLayout) binds[0];
        mboundView0.setTag(null);
        mboundView17 = (LinearLayout) binds[17];
        mboundView17.setTag(null);
        mboundView20 = (TextView) binds[20];
        mboundView20.setTag(null);
        mboundView21 = (TextView) binds[21];
        mboundView21.setTag(null);
        mboundView22 = (LinearLayout) binds[22];
        mboundView22.setTag(null);
        mboundView23 = (TextView) binds[23];
        mboundView23.setTag(null);
        mboundView24 = (TextView) binds[24];
        mboundView24.setTag(null);
        mboundView25 = (TextView) binds[25];
        mboundView25.setTag(null);
        mboundView26 = (TextView) binds[26];
        mboundView26.setTag(null);
        ratingCareer.setTag(null);
        ratingLove.setTag(null);
        ratingWealth.setTag(null);
        scrollView.setTag(null);
        totalFateRatingBar.setTag(null);
        tvMsgKey1.setTag(null);
        tvMsgKey2.setTag(null);
        tvMsgKey3.setTag(null);
        tvMsgKey4.setTag(null);
        tvMsgValue1.setTag(null);
        tvMsgValue2.setTag(null);
        tvMsgValue3.setTag(null);
        tvMsgValue4.setTag(null);
        tvSource.setTag(null);
        // Ties this binding to the root view, so the data binding library can find the binding
        // again from that view.
        setRootTag(localView);
        // Replaces the initial all-ones flags with the invalidate bit alone and schedules the
        // first pass. Because every mask used in executeBindings includes that bit, the first pass
        // evaluates every expression.
        invalidateAll();
    }

    /**
     * Slot 7: a change to the constellation image LiveData sets bit 0x80, so only imgConstellation
     * is refreshed. A LiveData change arrives with field id 0. Any other id returns false, and
     * then no rebind is requested.
     */
    private boolean onChangeViewModelConstellationImageLD(MutableLiveData<Integer> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 128L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 14 raises bit 0x4000, which refreshes only tvMsgValue1. Returning true is what makes
     * the data binding library schedule executeBindings.
     */
    private boolean onChangeViewModelConstellationMsg1(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 16384L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 11 raises bit 0x800, which refreshes only tvMsgKey1.
     */
    private boolean onChangeViewModelConstellationMsg1Key(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2048L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9 raises bit 0x200, which refreshes only tvMsgValue2.
     */
    private boolean onChangeViewModelConstellationMsg2(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 512L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 12 raises bit 0x1000, which refreshes only tvMsgKey2.
     */
    private boolean onChangeViewModelConstellationMsg2Key(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 4096L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 raises bit 0x4, which refreshes only tvMsgValue3.
     */
    private boolean onChangeViewModelConstellationMsg3(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 raises bit 0x10, which refreshes only tvMsgKey3.
     */
    private boolean onChangeViewModelConstellationMsg3Key(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 16L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 16 raises bit 0x10000, which refreshes only tvMsgValue4. This is the highest LiveData
     * bit, just below the view-model bit 0x20000.
     */
    private boolean onChangeViewModelConstellationMsg4(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 65536L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 15 raises bit 0x8000, which refreshes only tvMsgKey4.
     */
    private boolean onChangeViewModelConstellationMsg4Key(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 32768L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 raises bit 0x100, which refreshes only the text of constellationNameTv.
     */
    private boolean onChangeViewModelConstellationNameLD(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 256L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 13 raises bit 0x2000, which refreshes only constellationTimeTv.
     */
    private boolean onChangeViewModelConstellationTimeLD(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 8192L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 raises bit 0x40. The whole detail model is then read again, and seven text views and
     * four rating bars are rewritten from it.
     */
    private boolean onChangeViewModelDetailLiveData(MutableLiveData<ConstellationResponse.ConstellationModel> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 64L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 raises bit 0x8, which refreshes only the visibility of scrollView.
     */
    private boolean onChangeViewModelIsShowContent(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 raises bit 0x20, which refreshes only the visibility of btnSetDefault.
     */
    private boolean onChangeViewModelIsShowDefaultConstellation(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 32L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 raises bit 0x1, which sets the visibility of abnormalView and img together.
     */
    private boolean onChangeViewModelIsShowErrorContent(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 raises bit 0x2, which refreshes only the visibility of mboundView17.
     */
    private boolean onChangeViewModelIsShowFourItem(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 10 raises bit 0x400. That one bit drives two views with opposite flags.
     */
    private boolean onChangeViewModelIsShowLoves(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1024L;
                return true;
            }
        }
        return false;
    }

    /**
     * Runs in two phases. The first phase reads values for each dirty group from the view model,
     * and the second writes only to the views whose masks match. Each group mask is its own bit
     * plus 0x60000, so a new view model or invalidateAll refreshes every group. A single LiveData
     * change refreshes only its own group.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes the flags and clears them under the lock. A change that arrives during the pass
        // sets fresh bits and schedules a later pass, so it is not lost by the zeroing.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The view model is read once into a local variable. A setViewModel call during the pass
        // sets bit 0x20000 again, so its effect comes in the next pass.
        HoroscopeDetailViewModel mViewModel = this.mViewModel;
        boolean hideLove;
        String constellationMsg4Value;
        String constellationMsg4KeyValue;
        Boolean isShowFourItemValue;
        String constellationMsg3Value;
        Boolean isShowContentValue;
        String constellationMsg3KeyValue;
        ClickCommand webDetailClick;
        Boolean isShowLovesValue;
        String allPointStr;
        int allPointInt;
        int fortunePointInt;
        String love;
        String all;
        int lovePointInt;
        ClickCommand<Object> onSaveClick;
        ClickCommand chooseConstellationClick;
        String constellationNameValue;
        String constellationMsg2Value;
        String constellationMsg1KeyValue;
        String constellationMsg2KeyValue;
        String constellationTimeValue;
        String constellationMsg1Value;
        Boolean isShowErrorContentValue;
        int constellationImageValue;
        String fortune;
        int careerPointInt;
        String career;
        String coupleLove;
        String singleLove;
        Boolean isShowDefaultConstellationValue;
        // 0x7ffff covers bits 0 to 18, which are the 17 LiveData bits plus the view-model and
        // invalidate bits. If none of them is set, every value falls to its default, and no view
        // is written.
        if ((dirtyFlags & 0x7ffffL) != 0L) {
            // For example, a change to only isShowErrorContent leaves dirtyFlags as 0x1. Then 0x1
            // & 0x60001 is nonzero, but 0x1 & 0x60002 is zero, so the groups after this one keep
            // their null defaults and their views are not touched.
            if ((dirtyFlags & 0x60001L) != 0L) {
                LiveData<Boolean> isShowErrorContent;
                if (mViewModel != null) {
                    isShowErrorContent = mViewModel.isShowErrorContent();
                }
                else {
                    isShowErrorContent = null;
                }
                // Moves observer slot 0 to the LiveData now returned by the view model, replacing
                // any previous one. With no view model, the slot receives null, so no LiveData is
                // observed in it.
                updateLiveDataRegistration(0, isShowErrorContent);
                if (isShowErrorContent != null) {
                    isShowErrorContentValue = isShowErrorContent.getValue();
                }
                else {
                    isShowErrorContentValue = null;
                }
            }
            else {
                isShowErrorContentValue = null;
            }
            if ((dirtyFlags & 0x60002L) != 0L) {
                LiveData<Boolean> isShowFourItem;
                if (mViewModel != null) {
                    isShowFourItem = mViewModel.isShowFourItem();
                }
                else {
                    isShowFourItem = null;
                }
                updateLiveDataRegistration(1, isShowFourItem);
                if (isShowFourItem != null) {
                    isShowFourItemValue = isShowFourItem.getValue();
                }
                else {
                    isShowFourItemValue = null;
                }
            }
            else {
                isShowFourItemValue = null;
            }
            if ((dirtyFlags & 0x60004L) != 0L) {
                LiveData<String> constellationMsg3;
                if (mViewModel != null) {
                    constellationMsg3 = mViewModel.getConstellationMsg3();
                }
                else {
                    constellationMsg3 = null;
                }
                updateLiveDataRegistration(2, constellationMsg3);
                if (constellationMsg3 != null) {
                    constellationMsg3Value = constellationMsg3.getValue();
                }
                else {
                    constellationMsg3Value = null;
                }
            }
            else {
                constellationMsg3Value = null;
            }
            if ((dirtyFlags & 0x60008L) != 0L) {
                LiveData<Boolean> isShowContent;
                if (mViewModel != null) {
                    isShowContent = mViewModel.isShowContent();
                }
                else {
                    isShowContent = null;
                }
                updateLiveDataRegistration(3, isShowContent);
                if (isShowContent != null) {
                    isShowContentValue = isShowContent.getValue();
                }
                else {
                    isShowContentValue = null;
                }
            }
            else {
                isShowContentValue = null;
            }
            if ((dirtyFlags & 0x60010L) != 0L) {
                LiveData<String> constellationMsg3Key;
                if (mViewModel != null) {
                    constellationMsg3Key = mViewModel.getConstellationMsg3Key();
                }
                else {
                    constellationMsg3Key = null;
                }
                updateLiveDataRegistration(4, constellationMsg3Key);
                if (constellationMsg3Key != null) {
                    constellationMsg3KeyValue = constellationMsg3Key.getValue();
                }
                else {
                    constellationMsg3KeyValue = null;
                }
            }
            else {
                constellationMsg3KeyValue = null;
            }
            if ((dirtyFlags & 0x60020L) != 0L) {
                LiveData<Boolean> isShowDefaultConstellation;
                if (mViewModel != null) {
                    isShowDefaultConstellation = mViewModel.isShowDefaultConstellation();
                }
                else {
                    isShowDefaultConstellation = null;
                }
                updateLiveDataRegistration(5, isShowDefaultConstellation);
                if (isShowDefaultConstellation != null) {
                    isShowDefaultConstellationValue = isShowDefaultConstellation.getValue();
                }
                else {
                    isShowDefaultConstellationValue = null;
                }
            }
            else {
                isShowDefaultConstellationValue = null;
            }
            // The detail model feeds seven strings and four ratings. Every step on the path from
            // the LiveData to each content object can be null, and each null level falls back to
            // null text or a rating of 0.
            if ((dirtyFlags & 0x60040L) != 0L) {
                LiveData<ConstellationResponse.ConstellationModel> detailLiveData;
                if (mViewModel != null) {
                    detailLiveData = mViewModel.getDetailLiveData();
                }
                else {
                    detailLiveData = null;
                }
                updateLiveDataRegistration(6, detailLiveData);
                ConstellationResponse.ConstellationModel detailValue;
                if (detailLiveData != null) {
                    detailValue = detailLiveData.getValue();
                }
                else {
                    detailValue = null;
                }
                ConstellationResponse.ConstellationLoveContent loveContent;
                ConstellationResponse.ConstellationAllContent allContent;
                ConstellationResponse.ConstellationCareerContent careerContent;
                ConstellationResponse.ConstellationFortuneContent fortuneContent;
                // The point values come from the model's own accessors. With a null model, all
                // four ratings become 0 and allPointStr becomes null.
                if (detailValue != null) {
                    careerPointInt = detailValue.careerPointInt();
                    allPointStr = detailValue.allPointStr();
                    allPointInt = detailValue.allPointInt();
                    fortunePointInt = detailValue.fortunePointInt();
                    loveContent = detailValue.getLoveContent();
                    allContent = detailValue.getAllContent();
                    careerContent = detailValue.getCareerContent();
                    lovePointInt = detailValue.lovePointInt();
                    fortuneContent = detailValue.getFortuneContent();
                }
                else {
                    fortuneContent = null;
                    careerPointInt = 0;
                    allPointStr = null;
                    allPointInt = 0;
                    fortunePointInt = 0;
                    loveContent = null;
                    allContent = null;
                    careerContent = null;
                    lovePointInt = 0;
                }
                // coupleLove, singleLove and love all come from the same love-content object, so a
                // missing love content clears all three texts together.
                if (loveContent != null) {
                    coupleLove = loveContent.getCoupleLove();
                    singleLove = loveContent.getSingleLove();
                    love = loveContent.getLove();
                }
                else {
                    love = null;
                    coupleLove = null;
                    singleLove = null;
                }
                if (allContent != null) {
                    all = allContent.getAll();
                }
                else {
                    all = null;
                }
                // Career and fortune are each taken from a separate content object. Either one can
                // be missing without affecting the other.
                career = careerContent != null ? careerContent.getCareer() : null;
                fortune = fortuneContent != null ? fortuneContent.getFortune() : null;
            }
            else {
                fortune = null;
                careerPointInt = 0;
                allPointStr = null;
                allPointInt = 0;
                fortunePointInt = 0;
                love = null;
                all = null;
                career = null;
                lovePointInt = 0;
                coupleLove = null;
                singleLove = null;
            }
            if ((dirtyFlags & 0x60080L) != 0L) {
                LiveData<Integer> constellationImageLD;
                if (mViewModel != null) {
                    constellationImageLD = mViewModel.getConstellationImageLD();
                }
                else {
                    constellationImageLD = null;
                }
                updateLiveDataRegistration(7, constellationImageLD);
                // safeUnbox turns a missing Integer into 0, so setImageResource is given 0
                // whenever there is no view model, no LiveData or no value.
                constellationImageValue = ViewDataBinding.safeUnbox(constellationImageLD != null
                        ? constellationImageLD.getValue() : null);
            }
            else {
                constellationImageValue = 0;
            }
            // The click commands are plain getters, not LiveData, so they are read again only when
            // the view model is set or everything is invalidated. Replacing a command inside the
            // same view model does not reach the views.
            if ((dirtyFlags & 0x60000L) != 0L && mViewModel != null) {
                webDetailClick = mViewModel.getWebDetailClick();
                onSaveClick = mViewModel.getOnSaveClick();
                chooseConstellationClick = mViewModel.getChooseConstellationClick();
            }
            else {
                webDetailClick = null;
                onSaveClick = null;
                chooseConstellationClick = null;
            }
            if ((dirtyFlags & 0x60100L) != 0L) {
                LiveData<String> constellationNameLD;
                if (mViewModel != null) {
                    constellationNameLD = mViewModel.getConstellationNameLD();
                }
                else {
                    constellationNameLD = null;
                }
                updateLiveDataRegistration(8, constellationNameLD);
                if (constellationNameLD != null) {
                    constellationNameValue = constellationNameLD.getValue();
                }
                else {
                    constellationNameValue = null;
                }
            }
            else {
                constellationNameValue = null;
            }
            if ((dirtyFlags & 0x60200L) != 0L) {
                LiveData<String> constellationMsg2;
                if (mViewModel != null) {
                    constellationMsg2 = mViewModel.getConstellationMsg2();
                }
                else {
                    constellationMsg2 = null;
                }
                updateLiveDataRegistration(9, constellationMsg2);
                if (constellationMsg2 != null) {
                    constellationMsg2Value = constellationMsg2.getValue();
                }
                else {
                    constellationMsg2Value = null;
                }
            }
            else {
                constellationMsg2Value = null;
            }
            if ((dirtyFlags & 0x60400L) != 0L) {
                LiveData<Boolean> isShowLoves;
                if (mViewModel != null) {
                    isShowLoves = mViewModel.isShowLoves();
                }
                else {
                    isShowLoves = null;
                }
                updateLiveDataRegistration(10, isShowLoves);
                if (isShowLoves != null) {
                    isShowLovesValue = isShowLoves.getValue();
                }
                else {
                    isShowLovesValue = null;
                }
                // safeUnbox treats a null Boolean as false, so a missing isShowLoves value makes
                // hideLove true. mboundView21 then gets true, while mboundView22 gets the null
                // value.
                hideLove = !ViewDataBinding.safeUnbox(isShowLovesValue);
            }
            else {
                isShowLovesValue = null;
                hideLove = false;
            }
            if ((dirtyFlags & 0x60800L) != 0L) {
                LiveData<String> constellationMsg1Key;
                if (mViewModel != null) {
                    constellationMsg1Key = mViewModel.getConstellationMsg1Key();
                }
                else {
                    constellationMsg1Key = null;
                }
                updateLiveDataRegistration(11, constellationMsg1Key);
                if (constellationMsg1Key != null) {
                    constellationMsg1KeyValue = constellationMsg1Key.getValue();
                }
                else {
                    constellationMsg1KeyValue = null;
                }
            }
            else {
                constellationMsg1KeyValue = null;
            }
            if ((dirtyFlags & 0x61000L) != 0L) {
                LiveData<String> constellationMsg2Key;
                if (mViewModel != null) {
                    constellationMsg2Key = mViewModel.getConstellationMsg2Key();
                }
                else {
                    constellationMsg2Key = null;
                }
                updateLiveDataRegistration(12, constellationMsg2Key);
                if (constellationMsg2Key != null) {
                    constellationMsg2KeyValue = constellationMsg2Key.getValue();
                }
                else {
                    constellationMsg2KeyValue = null;
                }
            }
            else {
                constellationMsg2KeyValue = null;
            }
            if ((dirtyFlags & 0x62000L) != 0L) {
                LiveData<String> constellationTimeLD;
                if (mViewModel != null) {
                    constellationTimeLD = mViewModel.getConstellationTimeLD();
                }
                else {
                    constellationTimeLD = null;
                }
                updateLiveDataRegistration(13, constellationTimeLD);
                if (constellationTimeLD != null) {
                    constellationTimeValue = constellationTimeLD.getValue();
                }
                else {
                    constellationTimeValue = null;
                }
            }
            else {
                constellationTimeValue = null;
            }
            if ((dirtyFlags & 0x64000L) != 0L) {
                LiveData<String> constellationMsg1;
                if (mViewModel != null) {
                    constellationMsg1 = mViewModel.getConstellationMsg1();
                }
                else {
                    constellationMsg1 = null;
                }
                updateLiveDataRegistration(14, constellationMsg1);
                if (constellationMsg1 != null) {
                    constellationMsg1Value = constellationMsg1.getValue();
                }
                else {
                    constellationMsg1Value = null;
                }
            }
            else {
                constellationMsg1Value = null;
            }
            if ((dirtyFlags & 0x68000L) != 0L) {
                LiveData<String> constellationMsg4Key;
                if (mViewModel != null) {
                    constellationMsg4Key = mViewModel.getConstellationMsg4Key();
                }
                else {
                    constellationMsg4Key = null;
                }
                updateLiveDataRegistration(15, constellationMsg4Key);
                if (constellationMsg4Key != null) {
                    constellationMsg4KeyValue = constellationMsg4Key.getValue();
                }
                else {
                    constellationMsg4KeyValue = null;
                }
            }
            else {
                constellationMsg4KeyValue = null;
            }
            if ((dirtyFlags & 0x70000L) != 0L) {
                LiveData<String> constellationMsg4;
                if (mViewModel != null) {
                    constellationMsg4 = mViewModel.getConstellationMsg4();
                }
                else {
                    constellationMsg4 = null;
                }
                updateLiveDataRegistration(16, constellationMsg4);
                if (constellationMsg4 != null) {
                    constellationMsg4Value = constellationMsg4.getValue();
                }
                else {
                    constellationMsg4Value = null;
                }
            }
            else {
                constellationMsg4Value = null;
            }
        }
        else {
            // This branch only runs when none of the 19 bits is set. Every write block below is
            // then skipped, so these defaults exist only to give the locals a value.
            lovePointInt = 0;
            fortunePointInt = 0;
            allPointInt = 0;
            isShowDefaultConstellationValue = null;
            careerPointInt = 0;
            isShowErrorContentValue = null;
            allPointStr = null;
            all = null;
            love = null;
            singleLove = null;
            coupleLove = null;
            career = null;
            fortune = null;
            constellationImageValue = 0;
            hideLove = false;
            onSaveClick = null;
            chooseConstellationClick = null;
            webDetailClick = null;
            constellationNameValue = null;
            constellationTimeValue = null;
            isShowFourItemValue = null;
            isShowLovesValue = null;
            isShowContentValue = null;
            constellationMsg1KeyValue = null;
            constellationMsg2KeyValue = null;
            constellationMsg3KeyValue = null;
            constellationMsg4KeyValue = null;
            constellationMsg1Value = null;
            constellationMsg2Value = null;
            constellationMsg3Value = null;
            constellationMsg4Value = null;
        }
        // The write phase checks the same masks as the read phase, so each view is written only
        // when its value was read again in this pass.
        if ((dirtyFlags & 0x60001L) != 0L) {
            visibility.VisibilityBindingAdapter.setVisible(abnormalView, isShowErrorContentValue);
            visibility.VisibilityBindingAdapter.setVisible(img, isShowErrorContentValue);
        }
        // The four rating bars receive int points. A missing detail model sets each of them to 0
        // rather than leaving the old rating.
        if ((dirtyFlags & 0x60040L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(allNumberTv, allPointStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView20, all);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView21, love);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView23, singleLove);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView24, coupleLove);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView25, career);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView26, fortune);
            ratingCareer.setRating(careerPointInt);
            ratingLove.setRating(lovePointInt);
            ratingWealth.setRating(fortunePointInt);
            totalFateRatingBar.setRating(allPointInt);
        }
        // btnSetDefault gets its visibility here and its click handler in the next block. The two
        // are driven by separate bits.
        if ((dirtyFlags & 0x60020L) != 0L) {
            visibility.VisibilityBindingAdapter.setVisible(btnSetDefault, isShowDefaultConstellationValue);
        }
        // The handlers are attached through debounceClick with whatever command the view model
        // returns, including null when there is no view model.
        if ((dirtyFlags & 0x60000L) != 0L) {
            app.solledor.CalendarCardUtils.debounceClick(btnSetDefault, onSaveClick);
            app.solledor.CalendarCardUtils.debounceClick(constellationNameTv, chooseConstellationClick);
            app.solledor.CalendarCardUtils.debounceClick(tvSource, webDetailClick);
        }
        if ((dirtyFlags & 0x60100L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(constellationNameTv, constellationNameValue);
        }
        if ((dirtyFlags & 0x62000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(constellationTimeTv, constellationTimeValue);
        }
        // Uses the unboxed value, which is 0 for a missing image id.
        if ((dirtyFlags & 0x60080L) != 0L) {
            imgConstellation.setImageResource(constellationImageValue);
        }
        if ((dirtyFlags & 0x60002L) != 0L) {
            visibility.VisibilityBindingAdapter.setVisible(mboundView17, isShowFourItemValue);
        }
        // The love text and the single/couple layout are always given inverse flags in the same
        // pass, so their visibilities change together.
        if ((dirtyFlags & 0x60400L) != 0L) {
            visibility.VisibilityBindingAdapter.setVisible(mboundView21, hideLove);
            visibility.VisibilityBindingAdapter.setVisible(mboundView22, isShowLovesValue);
        }
        if ((dirtyFlags & 0x60008L) != 0L) {
            visibility.VisibilityBindingAdapter.setVisible(scrollView, isShowContentValue);
        }
        if ((dirtyFlags & 0x60800L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvMsgKey1, constellationMsg1KeyValue);
        }
        if ((dirtyFlags & 0x61000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvMsgKey2, constellationMsg2KeyValue);
        }
        if ((dirtyFlags & 0x60010L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvMsgKey3, constellationMsg3KeyValue);
        }
        if ((dirtyFlags & 0x68000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvMsgKey4, constellationMsg4KeyValue);
        }
        if ((dirtyFlags & 0x64000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvMsgValue1, constellationMsg1Value);
        }
        if ((dirtyFlags & 0x60200L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvMsgValue2, constellationMsg2Value);
        }
        if ((dirtyFlags & 0x60004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvMsgValue3, constellationMsg3Value);
        }
        if ((dirtyFlags & 0x70000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvMsgValue4, constellationMsg4Value);
        }
    }

    /**
     * Reports pending work whenever any flag bit is still set. No child bindings need to be
     * checked, because the layout includes none.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flags to exactly 0x40000 instead of OR-ing the bit in. Every group mask contains
     * that bit, so the next pass refreshes all views in any case.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 262144L;
        }
        requestRebind();
    }

    /**
     * Routes each slot to the handler that owns its bit. The slot numbers match the first argument
     * of updateLiveDataRegistration, and slot n always sets bit 1 << n. An unknown slot returns
     * false, so no rebind is requested.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsShowErrorContent((MutableLiveData<Boolean>) observable, fieldId);
            case 1:
                return onChangeViewModelIsShowFourItem((MutableLiveData<Boolean>) observable, fieldId);
            case 2:
                return onChangeViewModelConstellationMsg3((MutableLiveData<String>) observable, fieldId);
            case 3:
                return onChangeViewModelIsShowContent((MutableLiveData<Boolean>) observable, fieldId);
            case 4:
                return onChangeViewModelConstellationMsg3Key((MutableLiveData<String>) observable, fieldId);
            case 5:
                return onChangeViewModelIsShowDefaultConstellation((MutableLiveData<Boolean>) observable, fieldId);
            case 6:
                return onChangeViewModelDetailLiveData((MutableLiveData<ConstellationResponse.ConstellationModel>) observable, fieldId);
            case 7:
                return onChangeViewModelConstellationImageLD((MutableLiveData<Integer>) observable, fieldId);
            case 8:
                return onChangeViewModelConstellationNameLD((MutableLiveData<String>) observable, fieldId);
            case 9:
                return onChangeViewModelConstellationMsg2((MutableLiveData<String>) observable, fieldId);
            case 10:
                return onChangeViewModelIsShowLoves((MutableLiveData<Boolean>) observable, fieldId);
            case 11:
                return onChangeViewModelConstellationMsg1Key((MutableLiveData<String>) observable, fieldId);
            case 12:
                return onChangeViewModelConstellationMsg2Key((MutableLiveData<String>) observable, fieldId);
            case 13:
                return onChangeViewModelConstellationTimeLD((MutableLiveData<String>) observable, fieldId);
            case 14:
                return onChangeViewModelConstellationMsg1((MutableLiveData<String>) observable, fieldId);
            case 15:
                return onChangeViewModelConstellationMsg4Key((MutableLiveData<String>) observable, fieldId);
            case 16:
                return onChangeViewModelConstellationMsg4((MutableLiveData<String>) observable, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 25 is accepted. It is the same id that setViewModel reports through
        // notifyPropertyChanged. Any other id returns false, and the variable is ignored.
        if (25 == variableId) {
            setViewModel((HoroscopeDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(HoroscopeDetailViewModel viewModel) {
        // The field is set before the bit is raised, so any pass that sees bit 0x20000 reads the
        // new view model.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x20000 is part of every group mask. The next pass therefore re-registers all 17
            // LiveData slots against the new view model, or clears them for null, and rewrites
            // every bound view.
            this.mDirtyFlags = this.mDirtyFlags | 131072L;
        }
        // Tells observers of this binding that the view model variable has changed.
        notifyPropertyChanged(25);
        // Schedules executeBindings to run. Without this call, the new view model would not be
        // applied until another change requested a pass.
        super.requestRebind();
    }
}
