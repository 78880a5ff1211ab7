/*
 * Builds the single "Settings" Uri through SettingsUriFactory rather than UriFactory, at class
 * load.
 */
package app.data.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import settings.SettingsUriFactory;

public class SettingsContract implements BaseColumns {

    public static final Uri settingsUri = SettingsUriFactory.getUri("Settings");

}
