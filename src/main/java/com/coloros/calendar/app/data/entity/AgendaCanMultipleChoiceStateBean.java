package com.coloros.calendar.app.data.entity;

import android.text.TextUtils;

import com.android.calendar.agenda.model.AgendaEventInfo;

/**
 * Whether an agenda row can be checked in multiple-choice mode. mIsCheckedCanDelete is set once
 * the row's event and calendar have been looked at, so the check runs once a row.
 */
public class AgendaCanMultipleChoiceStateBean {
    public AgendaEventInfo mAgendaEventInfo;
    public boolean mIsCanMultipleChoice = false;
    public boolean mIsCheckedCanDelete = false;

    public AgendaCanMultipleChoiceStateBean(AgendaEventInfo agendaEventInfo) {
        this.mAgendaEventInfo = agendaEventInfo;
    }

    /**
     * A state kept for an event whose title has changed since is not reused.
     */
    public boolean equalsTitle(AgendaEventInfo agendaEventInfo) {
        return agendaEventInfo != null && TextUtils.equals(mAgendaEventInfo.mTitle, agendaEventInfo.mTitle);
    }
}
