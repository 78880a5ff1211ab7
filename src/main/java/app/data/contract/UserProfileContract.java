/*
 * Builds three Uri constants from UriFactory at class load: "user_profile" with both flag values,
 * and "final_user_profile" with the flag true only.
 */
package app.data.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import provider.UriFactory;

public class UserProfileContract implements BaseColumns {

    public static final Uri userProfileUri = UriFactory.getUri("user_profile", true);
    public static final Uri userProfileAltUri = UriFactory.getUri("user_profile", false);

    public static final Uri finalUserProfileUri = UriFactory.getUri("final_user_profile", true);

}
