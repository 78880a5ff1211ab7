/*
 * Keeps a java.util.Properties set in memory, backed by a store chosen in the constructor:
 * EXT_PUBLIC uses a MediaStore entry under the Downloads folder, and the other locations use a
 * plain file. load copies the store into memory and marks the object loaded. The getters read only
 * memory. put is allowed only after load; it changes one key and rewrites the whole set to the
 * store. Both stores log I/O errors and swallow them, so a failed read or write is not reported to
 * the caller.
 */
package com.heytap.browser.tools.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;

import log.Logger2;
import storage.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesFile {

    private static final String TAG = "PropertiesFile";

    public final Properties properties = new Properties();
    /**
     * Set by load whether or not the store returned any data, so it records that load was called,
     * not that a file exists.
     */
    public boolean loaded = false;
    public PropertyStore store;
    /**
     * The application context kept by load and passed to the store on every put.
     */
    public Context context;

    public PropertiesFile(String path, String fileName, StoreLocation loc) {
        // INTERNAL and EXT_PRIVATE both select FilePropertyStore.
        if (loc == StoreLocation.EXT_PUBLIC) {
            store = new MediaStorePropertyStore(path, fileName);
        } else {
            store = new FilePropertyStore(path, fileName);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Only the exact text "true" counts: a stored "TRUE" or "1" gives false, and a missing key
        // gives defValue.
        return "true".equals(properties.getProperty(key, defValue ? "true" : "false"));
    }

    public String getString(String key, String defValue) {
        return properties.getProperty(key, defValue);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public PropertiesFile load(Context context) {
        // Keeps only the application context; a null context is passed on, which makes the
        // MediaStore store skip the read and makes the file store read without its permission
        // check.
        this.context = (context == null ? null : context.getApplicationContext());
        store.load(this.context, properties);
        loaded = true;
        return this;
    }

    public void put(String key, String value) {
        if (!loaded) {
            throw new IllegalStateException("properties file did not loaded");
        }
        // A null or empty value removes the key, so put(key, "") deletes it from the set and from
        // the store.
        if (value != null && value.length() > 0) {
            properties.setProperty(key, value);
        } else {
            properties.remove(key);
        }
        // Each put rewrites the whole set, so a series of puts means a series of full writes.
        store.store(context, properties);
    }

    /**
     * The base constructor ignores its arguments; each subclass works out its own location from
     * them.
     */
    public static abstract class PropertyStore {
        public PropertyStore(String path, String fileName) {
        }

        public abstract void load(Context context, Properties properties);
        public abstract void store(Context context, Properties properties);
    }

    public static class MediaStorePropertyStore extends PropertyStore {
        public String displayName;
        public String relativePath;
        /**
         * Cached after the first successful lookup or insert and cleared after a failed read or
         * write.
         */
        public Uri uri;

        public MediaStorePropertyStore(String path, String fileName) {
            super(path, fileName);
            String filePath = path + fileName;
            if (TextUtils.isEmpty(filePath)) {
                throw new IllegalArgumentException("path is error");
            }
            if (!TextUtils.isEmpty(path)){
                // Example: path "a/b.c" and fileName "x.txt" give relativePath
                // "Download/BrowserTools/a_b_c/" and displayName "x_txt", because slashes and dots
                // become underscores.
                path = path.replace("/", "_").replace(".", "_");
            }
            relativePath = String.format("%s/BrowserTools/%s/", Environment.DIRECTORY_DOWNLOADS, path);
            if (!TextUtils.isEmpty(fileName)) {
                fileName = fileName.replace("/", "_").replace(".","_");
            }
            displayName = fileName;
        }

        @Override
        public void load(Context context, Properties properties) {
            if (context == null) {
                return;
            }
            ContentResolver cr = context.getContentResolver();
            if (uri == null) {
                // load never inserts: when no matching row exists, nothing is read and the
                // properties stay as they were.
                uri = queryUri(context, false);
            }
            if (uri == null) {
                return;
            }
            FileInputStream fis = null;
            try {
                ParcelFileDescriptor pfd = cr.openFileDescriptor(uri, "r");
                // The auto-close stream also closes the descriptor, so closing fis in finally
                // releases both.
                fis = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
                properties.load(fis);
            } catch (Throwable th) {
                Logger2.printError(TAG, th, "load error: ");
                // Clearing uri makes the next load or store look the row up again.
                uri = null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void store(Context context, Properties properties) {
            if (context == null) {
                return;
            }
            ContentResolver cr = context.getContentResolver();
            if (uri == null) {
                // store passes isInsert true, so the first write creates the row when it is
                // missing.
                uri = queryUri(context, true);
            }
            if (uri == null) {
                return;
            }
            FileOutputStream fos = null;
            try {
                // Mode "rwt" truncates the entry, so the new contents replace the old ones instead
                // of overwriting only their start.
                ParcelFileDescriptor pfd = cr.openFileDescriptor(uri, "rwt");
                fos = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
                properties.store(fos, "");
            } catch (Throwable th) {
                Logger2.printError(TAG, th, "store error: ");
                uri = null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public Uri queryUri(Context context, boolean isInsert) {
            if (context == null) {
                return null;
            }
            ContentResolver cr = context.getContentResolver();
            // values are bound as arguments instead of being quoted into the SQL text
            String selection = String.format("%s=? AND %s=?",
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH);
            String[] selectionArgs = new String[]{String.valueOf(displayName), String.valueOf(relativePath)};
            Cursor cursor = null;
            try {
                // Searches the external Files collection and takes the first row whose display
                // name and relative path both match, building its content URI from the _ID column.
                cursor = cr.query(MediaStore.Files.getContentUri("external"),
                        null, selection, selectionArgs, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String fileId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    if (!TextUtils.isEmpty(fileId)) {
                        Uri uri = MediaStore.Files.getContentUri("external").buildUpon()
                                .appendPath(fileId).build();
                        return uri;
                    }
                }
            } catch (Throwable th) {
                Logger2.printError(TAG, th, "query error: ");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // Reached when no row matched or the query failed; with isInsert it creates a text
            // entry with displayName at relativePath, otherwise it returns null.
            if (isInsert) {
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                cv.put(MediaStore.MediaColumns.MIME_TYPE, "text/*");
                cv.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
                try {
                    Uri uri = cr.insert(MediaStore.Files.getContentUri("external"), cv);
                    return uri;
                } catch (Throwable th) {
                    Logger2.printError(TAG, th, "insert error: ");
                }
            }
            return null;
        }
    }

    public static class FilePropertyStore extends PropertyStore {
        public final File directory;
        public final File file;

        public FilePropertyStore(String path, String fileName) {
            super(path, fileName);
            // Example: path "/sdcard/x" and fileName "a.txt" give the file /sdcard/x/a.txt in the
            // directory /sdcard/x.
            String filePath = path + File.separator + fileName;
            if (TextUtils.isEmpty(filePath) || TextUtils.equals(File.pathSeparator, filePath)) {
                throw new IllegalArgumentException("path is error");
            }
            String dirPath = filePath.substring(0, filePath.lastIndexOf(File.separator));
            directory = new File(dirPath);
            // The directory is created in the constructor, before any load or store; a failed
            // mkdirs only shows up later as a logged read or write error.
            if (!directory.exists()) {
                directory.mkdirs();
            }

            file = new File(filePath);
        }

        @Override
        public void load(Context context, Properties properties) {
            // When a context is given and lacks write access, the read is skipped and the
            // properties stay empty; with a null context the file is read without the check.
            if (context != null && !canWrite(context)) {
                return;
            }
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                properties.load(fis);
            } catch (Throwable th) {
                Logger2.printError(TAG, th, "load error: ");
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void store(Context context, Properties properties) {
            FileOutputStream fos = null;
            try {
                // FileOutputStream truncates an existing file, so the whole set replaces its
                // previous contents.
                fos = new FileOutputStream(file);
                properties.store(fos, "");
            } catch (Throwable th) {
                Logger2.printError(TAG, th, "store error: ");
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * A result of -1 from PathUtil.getPathType skips the permission check; any other result
         * needs WRITE_EXTERNAL_STORAGE granted to this process's pid and uid.
         */
        public final boolean canWrite(Context context) {
            int result = PathUtil.getPathType(context, directory.getPath());
            if (result == -1) {
                return true;
            }
            return context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public enum StoreLocation {
        INTERNAL,
        EXT_PRIVATE,
        EXT_PUBLIC
    }
}
