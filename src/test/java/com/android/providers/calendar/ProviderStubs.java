package com.android.providers.calendar;

import com.android.providers.contacts.ContactsProviderStub;
import com.oplus.task.TaskProviderStub;

import org.robolectric.Robolectric;

/** Registers the stand-in providers under the authorities a device serves them at. */
public final class ProviderStubs {
    private ProviderStubs() {
    }

    public static void install() {
        Robolectric.setupContentProvider(CalendarProvider2.class, "com.android.calendar");
        Robolectric.setupContentProvider(CalendarProvider2.class, "com.oplus.calendar");
        Robolectric.setupContentProvider(TaskProviderStub.class, "com.oplus.task");
        Robolectric.setupContentProvider(ContactsProviderStub.class, "com.android.contacts");
    }
}
