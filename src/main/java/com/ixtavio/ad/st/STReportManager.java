/*
 * Entry point for a statistics reporting library. init stores the application context, applies the
 * config strings, then on a network thread starts a data timer and checks that the native crypto
 * library loaded. pause and onExit send all pending data on an IO thread when the network is up,
 * then mark the app paused; resume hands off to Utils on a network thread. Events go straight to
 * Utils.
 */
package com.ixtavio.ad.st;

import android.content.Context;

import com.ixtavio.ad.st.utils.InitConfig;
import com.ixtavio.ad.st.utils.Utils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.nt.crypt.EncryptUtils;

import java.util.Map;

public class STReportManager {
    private static final String TAG = "STReportManager";
    private static final byte[] LOCK = new byte[0];
    /**
     * Volatile so the double-checked locking in getInstance never sees a partly built object.
     */
    private static volatile STReportManager sInstance = null;
    private Context mContext = null;

    /**
     * Prefers the context saved by init; before init it falls back to the argument's application
     * context, or null if the argument is null too.
     */
    private Context getContext(Context context) {
        Context context2 = this.mContext;
        if (context2 != null) {
            return context2;
        }
        return context != null ? context.getApplicationContext() : null;
    }

    public static STReportManager getInstance() {
        STReportManager sTReportManager = sInstance;
        if (sTReportManager == null) {
            synchronized (LOCK) {
                sTReportManager = sInstance;
                if (sTReportManager == null) {
                    sTReportManager = new STReportManager();
                    sInstance = sTReportManager;
                }
            }
            return sTReportManager;
        }
        return sTReportManager;
    }

    /**
     * The timer uses the saved application context, while the debuggable check uses the caller's
     * context. A missing native library only throws in debuggable builds; release builds just log.
     */
    private void lambda$init$0(Context context) {
        Context context2 = this.mContext;
        Utils.startTimerByData(context2);
        if (!EncryptUtils.isSoEnabled()) {
            LogTool.e(TAG, "Init failed,miss so lib！");
            if (Utils.isDebuggable(context)) {
                throw new IllegalStateException("Init failed,miss so lib!");
            }
        }
    }

    /**
     * The finally block means the app is marked paused and the listener gets true even when
     * reporting throws.
     */
    private void lambda$onExit$1(Context context, STExitListener sTExitListener) {
        try {
            reportDataOnExit(context);
        } finally {
            Utils.onAppPause();
            sTExitListener.onFinish(true);
        }
    }

    private void lambda$pause$2(Context context) {
        try {
            reportDataOnExit(context);
        } finally {
            Utils.onAppPause();
        }
    }

    private static void lambda$resume$3(Context context) {
        Utils.onAppResume(context);
    }

    /**
     * A null context throws NullPointerException at getApplicationContext. The config is reset
     * before the new values are applied, so settings from an earlier init do not carry over; str3
     * is unused.
     */
    public void init(Context context, final String str, String str2, String str3) throws NullPointerException {
        InitConfig.resetConfig();
        Context applicationContext = context.getApplicationContext();
        this.mContext = applicationContext;
        final Context context2 = context;
        InitConfig.putConfig(this.mContext, str);
        InitConfig.putExtraConfig(this.mContext, str2);
        InitConfig.applyConfig(this.mContext);
        ThreadPoolTool.executeNetTask(new Runnable() {
            @Override
            public final void run() {
                STReportManager.this.lambda$init$0(context2);
            }
        });
    }

    public void onEvent(Context context, Map<String, String> map, STEventListener sTEventListener) {
        Utils.reportEvent(context, map, sTEventListener);
    }

    /**
     * Throws when both the given context and the saved one are null, or when the listener is null;
     * otherwise it returns at once and the listener is called from the IO thread.
     */
    public void onExit(Context context, final STExitListener sTExitListener) throws NullPointerException {
        LogTool.i(TAG, "onExit,exitListener=" + sTExitListener);
        final Context context2 = getContext(context);
        if (context2 == null || sTExitListener == null) {
            throw new NullPointerException("context or exitListener is null.");
        }
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override
            public final void run() {
                STReportManager.this.lambda$onExit$1(context2, sTExitListener);
            }
        });
    }

    /**
     * Does nothing when no context is available, for example before init with a null argument.
     */
    public void pause(Context context) {
        LogTool.i(TAG, "pause");
        final Context context2 = getContext(context);
        if (context2 != null) {
            ThreadPoolTool.executeIOTask(new Runnable() {
                @Override
                public final void run() {
                    STReportManager.this.lambda$pause$2(context2);
                }
            });
        }
    }

    /**
     * Runs on the calling thread; with no network the pending data is left unsent.
     */
    public void reportDataOnExit(Context context) {
        Context context2 = getContext(context);
        if (context2 != null) {
            if (ConnMgrTool.isNetAvailable(context2)) {
                LogTool.d(TAG, "has net,report all data before application exit.");
                Utils.reportAllData(context2);
            } else {
                LogTool.d(TAG, "has no net,do nothing and  application exit.");
            }
        }
    }

    /**
     * Uses the network pool, unlike pause, which uses the IO pool.
     */
    public void resume(Context context) {
        LogTool.i(TAG, "resume");
        final Context context2 = getContext(context);
        if (context2 != null) {
            ThreadPoolTool.executeNetTask(new Runnable() {
                @Override
                public final void run() {
                    STReportManager.lambda$resume$3(context2);
                }
            });
        }
    }

    public interface STEventListener {
        void onEventReturn(boolean z, int i);
    }

    public interface STExitListener {
        void onFinish(boolean z);
    }
}
