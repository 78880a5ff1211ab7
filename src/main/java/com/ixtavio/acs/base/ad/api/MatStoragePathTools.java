package com.ixtavio.acs.base.ad.api;

import android.content.Context;

import java.io.File;

/**
 * Where the brand ad SDK keeps the materials it downloads: a folder in the app's files.
 */
public final class MatStoragePathTools {
    private MatStoragePathTools() {
    }

    public static void initAcsFileStoragePath(Context context) {
        File dir = new File(context.getFilesDir(), "acs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
