// Stands in for the phone-clone app's backup/restore plugin SDK (not served): the base of a restore plugin
// that the host creates, drives through its steps and hands its context, progress handler and folders.
package com.oplus.backup.sdk.component.plugin;

import android.content.Context;
import android.os.Bundle;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;

public abstract class RestorePlugin {
    private Context context;
    private BRPluginHandler pluginHandler;
    private BREngineConfig engineConfig;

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

    public abstract Bundle onPrepare(Bundle param);

    public abstract Bundle onPreview(Bundle param);

    public abstract void onRestore(Bundle param);

    public abstract void onPause(Bundle param);

    public abstract void onContinue(Bundle param);

    public abstract void onCancel(Bundle param);

    public abstract Bundle onDestroy(Bundle param);
}
