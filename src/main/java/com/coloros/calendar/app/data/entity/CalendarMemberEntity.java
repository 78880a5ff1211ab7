/*
 * Wraps an attendee record with a selection flag so members can be picked in a list. Both convert
 * paths build a fresh instance and copy only id, avatar, name, role and status. The friend path
 * first turns the friend into an attendee with friendToAttendee. Equality and hashing use only the
 * id, so two members with the same id count as one in a set, whatever their names or selection
 * state.
 */
package com.coloros.calendar.app.data.entity;

import android.text.TextUtils;

import com.coloros.calendar.foundation.databasedaolib.entities.Attendee;
import com.coloros.calendar.foundation.databasedaolib.entities.FriendsResult;

import java.util.Objects;

/**
 * 日历成员
 *
 */
public class CalendarMemberEntity extends Attendee {

    /**
     * Selection is held only here; convert never copies it from the source, so a converted member
     * starts unselected.
     */
    public boolean isSelect = false;

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public static CalendarMemberEntity convert(FriendsResult.CalendarFriend friend) {
        CalendarMemberEntity entity = convert(Attendee.friendToAttendee(friend));
        entity.setSelect(false);
        return entity;

    }

    /**
     * Fields of Attendee other than these five keep their defaults on the new member.
     */
    public static CalendarMemberEntity convert(Attendee attendee) {
        CalendarMemberEntity entity = new CalendarMemberEntity();

        entity.setId(attendee.getId());
        entity.setAvatar(attendee.getAvatar());
        entity.setName(attendee.getName());
        entity.setRole(attendee.getRole());
        entity.setStatus(attendee.getStatus());

        return entity;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CalendarMemberEntity) {
            // TextUtils.equals treats two null ids as equal, so two members with no id compare
            // equal.
            return TextUtils.equals(((CalendarMemberEntity) obj).getId(), getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }
}
