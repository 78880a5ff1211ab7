package com.coloros.calendar.foundation.databasedaolib.entities;

import java.io.Serializable;

/**
 * An invitee as the invitation pages show it: contact id, name, email, avatar, the first letter
 * that its name sorts under, and its attendee status and relationship.
 */
public class Attendee implements Serializable {
    private String id;

    private String name = "";

    private String email;

    private String avatar;

    private String firstLetter;

    private int status;

    private int role;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /** The attendee that a calendar's friend stands for. */
    public static Attendee friendToAttendee(FriendsResult.CalendarFriend friend) {
        Attendee attendee = new Attendee();
        attendee.setId(friend.getId());
        attendee.setAvatar(friend.getAvatar());
        attendee.setName(friend.getName());
        attendee.setRole(friend.getRole());
        attendee.setStatus(friend.getStatus());
        return attendee;
    }

    /** The key that lists and selections know this attendee by: equal for equal emails, so a copy keeps it. */
    public int getItemKey() {
        return java.util.Objects.hashCode(email);
    }
}
