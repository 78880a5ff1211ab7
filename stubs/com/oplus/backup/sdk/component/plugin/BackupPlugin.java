// Stands in for the phone-clone app's backup/restore plugin SDK (not served): the base of a backup plugin
// that the host creates, drives through its steps and hands its context, progress handler and folders.
package com.oplus.backup.sdk.component.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BackupPlugin {
    private Context context;
    private BRPluginHandler pluginHandler;
    private BREngineConfig engineConfig;
    /** Kept open for the plugin's life, as the host keeps the descriptors it hands out. */
    private final List<ParcelFileDescriptor> opened = new ArrayList<>();

    public void onCreate(Context context, BRPluginHandler pluginHandler, BREngineConfig engineConfig) {
        this.context = context;
        this.pluginHandler = pluginHandler;
        this.engineConfig = engineConfig;
    }

    public Context getContext() {
        return context;
    }

    public BRPluginHandler getPluginHandler() {
        return pluginHandler;
    }

    public BREngineConfig getBREngineConfig() {
        return engineConfig;
    }

    /** The file at the path, opened for writing (created, and emptied when it was there), as the host hands it out; null when it can't be opened. */
    public FileDescriptor getFileDescriptor(String path) {
        return getFileDescriptor(path, ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
    }

    /** The file at the path opened with the ParcelFileDescriptor mode; null when it can't be opened. */
    public FileDescriptor getFileDescriptor(String path, int mode) {
        try {
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(path), mode);
            opened.add(descriptor);
            return descriptor.getFileDescriptor();
        } catch (IOException e) {
            return null;
        }
    }

    public abstract Bundle onPrepare(Bundle param);

    public abstract Bundle onPreview(Bundle param);

    public abstract void onBackup(Bundle param);

    public abstract void onPause(Bundle param);

    public abstract void onContinue(Bundle param);

    public abstract void onCancel(Bundle param);

    public abstract Bundle onDestroy(Bundle param);
}
