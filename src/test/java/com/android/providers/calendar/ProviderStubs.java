package com.android.providers.calendar;

import com.android.providers.contacts.ContactsProviderStub;
import com.coloros.assistantscreen.CardSubscribeService;
import com.coloros.calendar.app.event.eventcard.CardType;
import com.nearme.note.db.NotesProviderStub;
import com.oplus.garsatia.ums.cardconfig.CardConfigProviderStub;
import com.oplus.task.TaskProviderStub;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Registers the stand-in providers under the authorities a device serves them at, and the device's services. */
public final class ProviderStubs {
    private ProviderStubs() {
    }

    public static void install() {
        Robolectric.setupContentProvider(CalendarProvider2.class, "com.android.calendar");
        Robolectric.setupContentProvider(CalendarProvider2.class, "com.oplus.calendar");
        Robolectric.setupContentProvider(TaskProviderStub.class, "com.oplus.task");
        Robolectric.setupContentProvider(ContactsProviderStub.class, "com.android.contacts");
        // The device's sounds in its media store (Robolectric's own media provider): two for notifications, two ringtones,
        // once however often the stand-ins are registered.
        Cursor known = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, null, null, null);
        boolean installed = known != null && known.moveToFirst();
        if (known != null) known.close();
        for (String[] sound : installed ? new String[0][] : new String[][]{{"Cozy", "is_notification"}, {"Dew", "is_notification"}, {"Fluttering", "is_ringtone"}, {"Meadow", "is_ringtone"}}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, sound[0]);
            values.put(MediaStore.Audio.Media.TITLE_KEY, sound[0].toLowerCase());
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, sound[0] + ".ogg");
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/ogg");
            values.put(sound[1], 1);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
        }
        // The device's calendar provider package says in its meta-data that it serves tasks.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.calendar";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        provider.applicationInfo.metaData = new Bundle();
        provider.applicationInfo.metaData.putBoolean("isSupportTask", true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(provider);
        // The notes app: its provider answers the no-limit note query, as its meta-data says.
        Robolectric.setupContentProvider(NotesProviderStub.class, "com.coloros.note.notesprovider");
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.coloros.note";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        ProviderInfo notesProvider = new ProviderInfo();
        notesProvider.packageName = notes.packageName;
        notesProvider.name = "com.nearme.note.db.NotesProvider";
        notesProvider.authority = "com.nearme.note;com.coloros.note.notesprovider";
        notesProvider.applicationInfo = notes.applicationInfo;
        notesProvider.metaData = new Bundle();
        notesProvider.metaData.putBoolean("com.oplus.note.query_notes_no_limit", true);
        notes.providers = new ProviderInfo[]{notesProvider};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        // The launcher's card subscribe service, with the calendar's event cards registered on its seedling provider.
        CardSubscribeService launcher = Robolectric.buildService(CardSubscribeService.class).create().get();
        for (CardType card : CardType.values()) {
            launcher.addCard("com.oplus.calendar", card.getCardId(), "com.oplus.calendar.seedling.CarEventCardProvider", card.getServiceId());
        }
        Intent subscribe = new Intent(CardSubscribeService.ACTION).setPackage("com.coloros.assistantscreen");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(subscribe,
                new ComponentName("com.coloros.assistantscreen", CardSubscribeService.class.getName()), launcher.onBind(subscribe));
        // The card service: the cards its configuration provider offers each entrance.
        Robolectric.setupContentProvider(CardConfigProviderStub.class, "com.oplus.garsatia.ums.cardconfig");
        // The vendor's notification center service (channel sounds) is not on this host: binding it fails.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
            .declareActionUnbindable("com.oplus.notificationmanager.NOTIFICATION_CENTER_SERVICE");
    }
}
