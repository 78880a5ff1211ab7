package com.android.providers.calendar;

import com.android.providers.contacts.ContactsProviderStub;
import com.oplus.task.TaskProviderStub;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Registers the stand-in providers under the authorities a device serves them at. */
public final class ProviderStubs {
    private ProviderStubs() {
    }

    public static void install() {
        Robolectric.setupContentProvider(CalendarProvider2.class, "com.android.calendar");
        Robolectric.setupContentProvider(CalendarProvider2.class, "com.oplus.calendar");
        Robolectric.setupContentProvider(TaskProviderStub.class, "com.oplus.task");
        Robolectric.setupContentProvider(ContactsProviderStub.class, "com.android.contacts");
        // The device's calendar provider package says in its meta-data that it serves tasks.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.calendar";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        provider.applicationInfo.metaData = new Bundle();
        provider.applicationInfo.metaData.putBoolean("isSupportTask", true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(provider);
    }
}
