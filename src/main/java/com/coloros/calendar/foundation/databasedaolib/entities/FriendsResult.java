package com.coloros.calendar.foundation.databasedaolib.entities;

import java.io.Serializable;

/**
 * The friends that a calendar is shared with, as the sharing service answers them.
 */
public class FriendsResult implements Serializable {

    /** One friend of a calendar: its id, avatar, name, role in the calendar and invitation status. */
    public static class CalendarFriend implements Serializable {
        private String id;

        private String avatar;

        private String name;

        private int role;

        private int status;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public int getRole() {
            return role;
        }

        public int getStatus() {
            return status;
        }
    }
}
