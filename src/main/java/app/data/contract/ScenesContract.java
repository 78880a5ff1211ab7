/*
 * Builds one Uri for "scenes" through UriFactory, with the flag true.
 */
package app.data.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import provider.UriFactory;

public class ScenesContract implements BaseColumns {

    public static final Uri scenesUri = UriFactory.getUri("scenes", true);

}
