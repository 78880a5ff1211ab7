/*
 * Maps the match server's JSON reply onto public fields: a code and message wrapping a list of
 * matches, each one a MonthMatchInfoBean. The bean is also Parcelable, writing its eight fields
 * and reading them back in one fixed order.
 */
package com.android.calendar.oppo.barcelona.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The match server's reply (read with Gson): the team's matches, month by month. A match event's
 * description holds one MonthMatchInfoBean as JSON.
 */
public class MatchInfoEntity {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<MonthMatchInfoBean> monthMatchInfo;

        /** One match. Parcelable: it travels inside EventInfo to the match screen. */
        public static class MonthMatchInfoBean implements Parcelable {
            public String matchId;
            public String competition;
            public String homeTeam;
            public String awayTeam;
            public String venue;
            /** Kick-off, ms since the epoch. */
            public long startTime;
            /** Empty until the match is played, e.g. "2 - 1". */
            public String score;
            public String dataSource;

            /**
             * Declaring the Parcel constructor removes Java's implicit default one, so this keeps
             * an empty bean constructible field by field.
             */
            public MonthMatchInfoBean() {
            }

            /**
             * Reads in exactly the order writeToParcel writes. If a field is added, removed or
             * moved in one method but not the other, every later field reads the wrong slot.
             */
            protected MonthMatchInfoBean(Parcel in) {
                matchId = in.readString();
                competition = in.readString();
                homeTeam = in.readString();
                awayTeam = in.readString();
                venue = in.readString();
                startTime = in.readLong();
                score = in.readString();
                dataSource = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(matchId);
                dest.writeString(competition);
                dest.writeString(homeTeam);
                dest.writeString(awayTeam);
                dest.writeString(venue);
                // This is the only long, and it sits between venue and score on both sides.
                dest.writeLong(startTime);
                dest.writeString(score);
                dest.writeString(dataSource);
            }

            @Override
            public int describeContents() {
                // 0 means no field carries a file descriptor.
                return 0;
            }

            /**
             * Android rebuilds beans from a Parcel through this static field, which must be public
             * and named CREATOR.
             */
            public static final Creator<MonthMatchInfoBean> CREATOR = new Creator<MonthMatchInfoBean>() {
                @Override
                public MonthMatchInfoBean createFromParcel(Parcel in) {
                    return new MonthMatchInfoBean(in);
                }

                @Override
                public MonthMatchInfoBean[] newArray(int size) {
                    return new MonthMatchInfoBean[size];
                }
            };

            @Override
            public String toString() {
                // Leaves out competition, venue and dataSource, and unset strings print as null.
                return "MonthMatchInfoBean{matchId='" + matchId + "', homeTeam='" + homeTeam + "', awayTeam='"
                        + awayTeam + "', startTime=" + startTime + ", score='" + score + "'}";
            }
        }
    }
}
