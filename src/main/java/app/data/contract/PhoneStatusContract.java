/*
 * Builds two Uri constants once, at class load, from UriFactory for "phone_status"; they differ
 * only in the boolean flag passed.
 */
package app.data.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import provider.UriFactory;

/**
 * 手机状态数据契约
 */
public class PhoneStatusContract implements BaseColumns {

    public static final Uri phoneStatusUri = UriFactory.getUri("phone_status", true);
    public static final Uri phoneStatusAltUri = UriFactory.getUri("phone_status", false);

}
