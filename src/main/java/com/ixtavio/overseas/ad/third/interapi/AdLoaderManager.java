package com.ixtavio.overseas.ad.third.interapi;

import android.util.SparseArray;

import com.ixtavio.overseas.ad.api.utils.AdDataUtil;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * Keeps at most one loader per channel id; the first registration for a channel wins for the
 * process lifetime.
 */
public final class AdLoaderManager {
    private final SparseArray<AbstractThirdLoader> loaders = new SparseArray<>(4);

    private AdLoaderManager() {
    }


    public void addAdLoaderFactory(final int channel, AbstractThirdLoader loader) {
        AdLogUtils.d("LoaderManager", "addAdLoaderFactory ====> channel=" + AdDataUtil.getChannelName(channel) + ",adLoader=" + loader);
        // An existing loader is never replaced, and a null loader is dropped without registering
        // anything. The slot is checked inside the instance lock, so of two callers only the first
        // caller's loader is kept.
        if (loader == null) {
            return;
        }
        synchronized (this) {
            if (loaders.get(channel) == null) {
                loaders.put(channel, loader);
            }
        }
    }

    public synchronized AbstractThirdLoader getAdLoader(int channelId) {
        AbstractThirdLoader adLoader = loaders.get(channelId);
        AdLogUtils.d("LoaderManager",
                "getAdLoader ====> channel>>" + AdDataUtil.getChannelName(channelId) + " adloader is " + adLoader);
        return adLoader;
    }

    public boolean hasAdLoader(int channelId) {
        return getAdLoader(channelId) != null;
    }


    public static class SingletonHolder {
        /**
         * Class initialization runs once, so this instance is created a single time when
         * SingletonHolder is first used.
         */
        private static final AdLoaderManager instance = new AdLoaderManager();

        public static AdLoaderManager getInstance() {
            return instance;
        }
    }

    public static AdLoaderManager getInstance() {
        return AdLoaderManager.SingletonHolder.getInstance();
    }
}
