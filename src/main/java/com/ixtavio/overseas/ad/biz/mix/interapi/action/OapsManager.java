/*
 * Process-wide singleton wrapping the OAPS download SDK. init must run first with a key and
 * secret, because it creates the download API and records whether downloads are supported.
 * Listeners are kept per package name in a shared map, and one interceptor registered with the SDK
 * fans each status change out to every listener for that package. Map and interceptor changes are
 * guarded by the OapsManager class lock. The interceptor is removed once the last listener is
 * gone.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cdo.oaps.api.Oaps;
import com.cdo.oaps.api.download.DownloadApi;
import com.cdo.oaps.api.download.DownloadConfig;
import com.cdo.oaps.api.download.DownloadInfo;
import com.cdo.oaps.api.download.DownloadParams;
import com.cdo.oaps.api.download.IDownloadIntercepter;
import com.cdo.oaps.compatible.base.launcher.OapsLog;
import com.ixtavio.ad.overseas.base.utils.CheckUtils;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.OapsDownloadConfig;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OapsManager {

    /**
     * Set only by init, from the SDK's own support check. It stays false if init is skipped or
     * fails its checks.
     */
    private boolean supported = false;

    /**
     * Created lazily on first register. A package's entry is dropped when its list empties, so an
     * empty map means no listeners remain.
     */
    private Map<String, List<MixProgressListener>> callbacksByPkg;

    /**
     * Probed once at class load. Every public operation except init returns early or reports
     * unsupported when this is false.
     */
    private static boolean marketSdkAvailable = false;

    private DownloadApi downloadApi;

    /**
     * Non-null exactly while at least one listener is registered, after the first successful
     * register.
     */
    private IDownloadIntercepter downloadIntercepter = null;

    static {
        // Any Throwable, including a missing class, just leaves the flag false so the app runs
        // without the SDK.
        try {
            Class.forName("com.cdo.oaps.api.download.DownloadApi");
            marketSdkAvailable = true;
        } catch (Throwable e) {
        }
    }

    /**
     * The holder class is loaded, and the instance created, on the first getInstance call.
     */
    public static class InstanceHolder {
        private final static OapsManager instance = new OapsManager();

        public static OapsManager getInstance() {
            return instance;
        }
    }

    public static OapsManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Context context, OapsDownloadConfig oapsDownloadConfig) {
        // A null config or an empty key or secret aborts init, leaving downloadApi null and
        // supported false.
        if (null == oapsDownloadConfig || TextUtils.isEmpty(oapsDownloadConfig.key) || TextUtils.isEmpty(oapsDownloadConfig.secret)) {
            if (AdLogUtils.isAdLogOpen()) {
                Log.e("OVERSEAS_AD:SDK_INIT:", "OapsManager init ===> init param error!!! OapsDownloadConfig:" + oapsDownloadConfig);
            }
            return;
        }
        long start = System.currentTimeMillis();
        if (OapsManager.marketSdkAvailable && !TextUtils.isEmpty(oapsDownloadConfig.key) && !TextUtils.isEmpty(oapsDownloadConfig.secret)) {
            //Oaps
            if (AdLogUtils.isAdLogOpen()) {
                OapsLog.setDebug(true);
            }
            Oaps.init(oapsDownloadConfig.key, oapsDownloadConfig.secret, oapsDownloadConfig.basePkg);

            DownloadConfig downloadConfig = new DownloadConfig()
                    .setKey(oapsDownloadConfig.key)
                    .setSecret(oapsDownloadConfig.secret)
                    .setBasePkg(oapsDownloadConfig.basePkg)
                    .setMaxCount(3)
                    .setAutoDelApk(true)
                    .setIsolatedDownload(false);
            // Kept for start, sync and register calls. pause and other calls go through
            // DownloadApi.getInstance() instead.
            downloadApi = DownloadApi.getInstance().init(context, downloadConfig);
            if (downloadApi != null) {
                supported = downloadApi.support();
            }
            long end = System.currentTimeMillis();
            AdLogUtils.d("OapsManager", "isSupportDownload...isMarketSdkAvailable=" + marketSdkAvailable + ", support = " + supported + "cost time:" + (end - start));
        }
    }

    public void startDownload(String currentPkgName) {
        AdLogUtils.i("OapsManager", "oaps start ===> pkgName:" + currentPkgName + " isMarketSdkAvailable:" + marketSdkAvailable);
        if (!marketSdkAvailable) {
            return;
        }
        //oaps market
        final DownloadParams downloadParams = DownloadParams.newBuilder()
                .setPkgName(currentPkgName)
                .setReserve(false).build();
        // The sync right after start is how the newly started package's state gets requested.
        downloadApi.start(downloadParams);
        downloadApi.sync(currentPkgName);
    }

    public void pause(String currentPkgName) {
        AdLogUtils.i("OapsManager", "oaps pause ===> pkgName:" + currentPkgName + " isMarketSdkAvailable:" + marketSdkAvailable);
        if (!marketSdkAvailable) {
            return;
        }
        AdLogUtils.d("OapsManager", "pause..." + currentPkgName);
        DownloadApi.getInstance().pause(currentPkgName);
    }

    public void register(String currentPkgName, MixProgressListener progressCallback) {
        AdLogUtils.i("OapsManager", "oaps register ===> pkgName:" + currentPkgName + " isMarketSdkAvailable:" + marketSdkAvailable);
        if (!marketSdkAvailable) {
            return;
        }
        try {
            AdLogUtils.d("OapsManager", "register..." + currentPkgName + ", downloadInterceptor = " + progressCallback);

            //多注册,对应的pkg下,每个callBack都收到onChange()
            synchronized (OapsManager.class) {
                // All map access happens under the class lock, which register, unregister and the
                // interceptor's dispatch share.
                if (callbacksByPkg == null) {
                    callbacksByPkg = new HashMap<>(8);
                }

                List<MixProgressListener> callbackList = callbacksByPkg.get(currentPkgName);
                if (callbackList == null) {
                    callbackList = new ArrayList<>(4);
                }
                // Duplicates are not filtered. A callback registered twice for one package is
                // notified twice and needs two unregister calls.
                callbackList.add(progressCallback);
                callbacksByPkg.put(currentPkgName, callbackList);
            }

            synchronized (OapsManager.class) {
                // Only the first register creates and registers the interceptor. Later calls reuse
                // it for every package.
                if (downloadIntercepter == null) {
                    downloadIntercepter = new IDownloadIntercepter() {
                        @Override
                        public void onChange(DownloadInfo downloadInfo) {
                            AdLogUtils.d("OapsManager", "onChange..." + (downloadInfo == null ? null : downloadInfo.toString()));
                            // Checked without the lock, so a change for a package with no list is
                            // simply ignored below.
                            if (null == callbacksByPkg || (downloadInfo == null)) {
                                return;
                            }
                            synchronized (OapsManager.class) {
                                AdLogUtils.d("OapsManager", "onChange...downloadInfo pkgName" + downloadInfo.getPkgName());
                                List<MixProgressListener> callbackList = callbacksByPkg.get(downloadInfo.getPkgName());
                                if (!CheckUtils.INSTANCE.isListEmpty(callbackList)) {
                                    for (MixProgressListener listener : callbackList) {
                                        listener.onProgressChanged(downloadInfo.getStatus(), downloadInfo.getErrorCode(), downloadInfo.getPercent());
                                    }
                                }
                            }
                        }
                    };

                    downloadApi.register(downloadIntercepter);
                }
            }

            // Asks the SDK to sync this package after the listener is stored, so any status it
            // reports reaches the new listener.
            DownloadApi.getInstance().sync(currentPkgName);
        } catch (Throwable t) {
            AdLogUtils.w("OapsManager", "register...", t);
        }
    }

    public void unregister(String currentPkgName, MixProgressListener progressCallback) {
        AdLogUtils.d("OapsManager", "unregister..." + currentPkgName);
        if (!marketSdkAvailable) {
            return;
        }
        synchronized (OapsManager.class) {
            if (callbacksByPkg != null) {
                List<MixProgressListener> callbackList = callbacksByPkg.get(currentPkgName);
                if (!CheckUtils.INSTANCE.isListEmpty(callbackList)) {
                    // Removes one occurrence of the callback. An unknown callback leaves the list
                    // unchanged.
                    callbackList.remove(progressCallback);

                }
                // Removing empty lists keeps map emptiness meaning no registrations.
                if (CheckUtils.INSTANCE.isListEmpty(callbackList)) {
                    callbacksByPkg.remove(currentPkgName);

                }
            }

            // When the last listener goes, the interceptor is unregistered and cleared so the next
            // register installs a fresh one.
            if (downloadIntercepter != null && CheckUtils.INSTANCE.isMapEmpty(callbacksByPkg)) {
                DownloadApi.getInstance().unRegister(downloadIntercepter);
                downloadIntercepter = null;
            }
        }
    }

    /**
     * Any exception thrown by the entity getters is logged and treated as unsupported.
     */
    public boolean isEntitySupported(IAdEntity areaTypeListBean) {
        try {
            return (marketSdkAvailable && supported && areaTypeListBean != null
                    && "2".equals(areaTypeListBean.getTypeCode())
                    && 1 == areaTypeListBean.getStoreType());
        } catch (Throwable t) {
            AdLogUtils.w("OapsManager", "isSupportDownload...", t);
        }
        return false;
    }

}
