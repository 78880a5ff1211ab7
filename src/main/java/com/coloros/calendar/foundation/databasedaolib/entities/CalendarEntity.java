package com.coloros.calendar.foundation.databasedaolib.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.coloros.calendar.foundation.databasedaolib.entities.orm.CalendarOrm;

/**
 * A calendar as the app reads it from either provider.
 */
public class CalendarEntity extends CalendarOrm implements Parcelable {

    /** The name shown for the calendar. */
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
        dest.writeInt(isPersonalProfileData() ? 1 : 0);
    }

    /** The same calendar: the picker ticks the row equal to the event's calendar, which carries only its id. */
    @Override
    public boolean equals(Object other) {
        return other instanceof CalendarEntity && java.util.Objects.equals(getId(), ((CalendarEntity) other).getId());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** A copy through a parcel, which the edit screens change apart from the original. */
    @Override
    public CalendarEntity clone() throws CloneNotSupportedException {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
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
