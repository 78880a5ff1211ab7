/*
 * Holds the title and description of one special holiday for the detail page. setHoliday takes the
 * name from intent extras, along with the description when one is present, and otherwise looks the
 * description up by that name. loadData repeats the lookup and overwrites only non-empty fields.
 * getSpecialHoliday picks the lookup source from CalendarUtils2.isEnabledByDefault and resolves it
 * through Koin. Both public methods do nothing while HolidayHelper reports the holiday ability
 * unusable.
 */
package com.coloros.calendar.app.specialholiday;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.coloros.calendar.app.holiday.HolidayHelper;
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayDataBridge;
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity;
import com.coloros.calendar.mvvmbase.base.OBaseViewModel;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.IntentExtras;

import log.Logger2;
import repository.CalendarRepository;

public class SpecialHolidayDetailViewModel extends OBaseViewModel {
    public static final String IS_FORM_CARD = "IS_FORM_CARD";
    private static final String TAG = SpecialHolidayDetailViewModel.class.getName();

    /**
     * Lookup key for getSpecialHoliday; only setHoliday assigns it.
     */
    private String mHolidayName = null;
    public MutableLiveData<String> mHolidayTitle = new MutableLiveData<>();
    public MutableLiveData<String> mHolidayContent = new MutableLiveData<>();
    /**
     * Package-private, so the activity in this package can read it in finish.
     */
    boolean isFormCard;

    public SpecialHolidayDetailViewModel(Application application, CalendarRepository repository) {
        super(application, repository);
    }


    @Override
    public void loadData() {
        if (HolidayHelper.INSTANCE.isHolidayAbilityUsable()) {
            SpecialHolidayEntity bean = getSpecialHoliday();
            if (bean != null) {
                Logger2.info(TAG, "loadData, name:" + mHolidayName + " bean:" + bean);
                // An empty field keeps whatever setHoliday or an earlier load wrote.
                if (!TextUtils.isEmpty(bean.getName())) {
                    mHolidayTitle.setValue(bean.getName());
                }
                if (!TextUtils.isEmpty(bean.getDesc())) {
                    mHolidayContent.setValue(bean.getDesc());
                }
            } else {
                Logger2.warn(TAG, "loadData, no holiday info");
            }
        } else {
            Logger2.info(TAG, "loadData, HolidayAbility is not usable");
        }
    }

    public void setHoliday(Intent intent) {
        if (!HolidayHelper.INSTANCE.isHolidayAbilityUsable()) {
            Logger2.info(TAG, "setHoliday, HolidayAbility is not usable");
            return;
        }

        // Updated before the same-name check, so a repeated intent still refreshes the card flag.
        isFormCard = IntentExtras.getBooleanExtra(intent, IS_FORM_CARD, false);
        // A matching non-empty name skips the rest, which leaves any content already shown in
        // place.
        if (!TextUtils.isEmpty(mHolidayName) && TextUtils.equals(mHolidayName, IntentExtras.getStringExtra(intent, "key_title"))) {
            // The holiday has been set already, no need to reset it again.
            return;
        }
        // Must be assigned before the fallback below, because getSpecialHoliday looks up by this
        // field.
        mHolidayName = IntentExtras.getStringExtra(intent, "key_title");
        mHolidayTitle.setValue(mHolidayName);
        // A non-empty content extra is shown directly; the lookup runs only when it is missing or
        // empty.
        String holidayContent = IntentExtras.getStringExtra(intent, "key_content");
        if (holidayContent != null && !holidayContent.isEmpty()) {
            mHolidayContent.setValue(holidayContent);
        } else {
            SpecialHolidayEntity bean = getSpecialHoliday();
            if (bean != null && !TextUtils.isEmpty(bean.getDesc())) {
                mHolidayContent.setValue(bean.getDesc());
            } else {
                Logger2.warn(TAG, "setHoliday, query from cache failed, check your code!");
            }
        }
    }

    /**
     * Uses the XML bridge when isEnabledByDefault is false and the data bridge otherwise.
     * getOrNull yields null when Koin has no definition for the class, and the method then returns
     * null.
     */
    private SpecialHolidayEntity getSpecialHoliday() {
        SpecialHolidayEntity bean = null;
        if (!CalendarUtils2.isEnabledByDefault()) {
            HolidayXmlBridge holidayXmlBridge = org.koin.java.KoinJavaComponent.getOrNull(HolidayXmlBridge.class);
            if (holidayXmlBridge != null) {
                bean = holidayXmlBridge.findXmlSpecialHoliday(mHolidayName);
            }
        } else {
            HolidayDataBridge holidayDataHandler = org.koin.java.KoinJavaComponent.getOrNull(HolidayDataBridge.class);
            if (holidayDataHandler != null) {
                bean = holidayDataHandler.getSpecialHoliday(mHolidayName);
            }
        }
        return bean;
    }

}
