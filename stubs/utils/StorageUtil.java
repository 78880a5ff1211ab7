// Stands in for the browser tools SDK's StorageUtil (utils): the short configuration path is taken when the
// SDK's folder is not on the shared storage.
package utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import core.BuildInfo;

public final class StorageUtil {
    private StorageUtil() {
    }

    public static boolean useShortConfigPath(Context context) {
        return !new File(Environment.getExternalStorageDirectory(), BuildInfo.directoryName).isDirectory();
    }
}
