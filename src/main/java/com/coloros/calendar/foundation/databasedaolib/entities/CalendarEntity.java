package com.coloros.calendar.foundation.databasedaolib.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.coloros.calendar.foundation.databasedaolib.entities.orm.CalendarOrm;

/**
 * A calendar as the app reads it from either provider.
 */
public class CalendarEntity extends CalendarOrm implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
        dest.writeInt(isPersonalProfileData() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalendarEntity> CREATOR = new Creator<CalendarEntity>() {
        @Override
        public CalendarEntity createFromParcel(Parcel source) {
            CalendarEntity calendar = (CalendarEntity) source.readSerializable();
            calendar.setPersonalProfileData(source.readInt() == 1);
            return calendar;
        }

        @Override
        public CalendarEntity[] newArray(int size) {
            return new CalendarEntity[size];
        }
    };
}
