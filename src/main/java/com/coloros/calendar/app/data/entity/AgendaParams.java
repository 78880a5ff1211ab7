package com.coloros.calendar.app.data.entity;

import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity;

import java.util.List;

/**
 * What the agenda loads late for one event row (see EventMutatorsHelper.queryEventMutatorsForAgendaEvent):
 * its mutators, its reminders, the subscription url of its calendar and whether it forces a
 * reminder. isQueryed is set once the load has started, so it runs once a row.
 */
public class AgendaParams {
    public boolean isQueryed = false;
    public String mutators;
    public List<ReminderEntity> reminderEntities;
    public String subscribeUrl;
    public boolean forceReminder = false;
}
