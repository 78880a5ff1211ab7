package storage;

import android.content.Context;

import java.io.File;

/**
 * Tells where a path lies, for the browser tools' property files: -1 for the app's own folders
 * (internal data, or its external files and cache folders), which need no storage permission,
 * 0 for any other (shared) place.
 */
public class PathUtil {

    public static int getPathType(Context context, String path) {
        if (path == null) {
            return 0;
        }
        String dataDir = context.getApplicationInfo().dataDir;
        if (dataDir != null && path.startsWith(dataDir)) {
            return -1;
        }
        File external = context.getExternalFilesDir(null);
        if (external != null && external.getParentFile() != null
                && path.startsWith(external.getParentFile().getPath())) {
            return -1;
        }
        return 0;
    }
}
