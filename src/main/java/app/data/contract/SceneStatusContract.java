/*
 * Builds two Uri constants once, at class load, from UriFactory for "scene_status"; they differ
 * only in the boolean flag passed.
 */
package app.data.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import provider.UriFactory;

/**
 * 情景数据契约
 */
public class SceneStatusContract implements BaseColumns {

    public static final Uri sceneStatusUri = UriFactory.getUri("scene_status", true);
    public static final Uri sceneStatusAltUri = UriFactory.getUri("scene_status", false);

}
