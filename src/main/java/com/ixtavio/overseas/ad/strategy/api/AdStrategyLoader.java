/*
 * Exposes the ad strategy API through one shared instance that forwards almost every call to a
 * single AdStrategyLoaderImpl. Only init and clearStrategy add work of their own. init installs
 * the frequency and strategy delegate implementations around the implementation's own init, then
 * starts disk cache and cloud-config setup on an IO thread. clearStrategy also notifies the
 * frequency delegate after clearing. Because the IO setup is asynchronous, init returns before it
 * finishes, so calls made right after init may run before the disk cache or cloud config is ready.
 */
package com.ixtavio.overseas.ad.strategy.api;

import android.content.Context;

import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.ext.RegionTool;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate;
import com.ixtavio.overseas.ad.cmn.base.delegate.SdkInitConfigDelegate;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData;
import com.ixtavio.overseas.ad.strategy.interapi.AdStrategyDelegateImpl;
import com.ixtavio.overseas.ad.strategy.interapi.AdStrategyLoaderImpl;
import com.ixtavio.overseas.ad.strategy.interapi.SdkInitConfigDelegateImpl;
import com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.CloudConfigHostManager;
import com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.CloudConfigInitManager;
import com.ixtavio.overseas.ad.strategy.interapi.frequency.AdFrequencyDelegateImpl;

import java.util.List;
import java.util.Map;

public class AdStrategyLoader implements IAdStrategyLoader  {
    /**
     * Created once with the single instance, so all callers share one implementation and whatever
     * state it keeps.
     */
    private final IAdStrategyLoader delegate = new AdStrategyLoaderImpl();

    /**
     * Returns the holder's instance; the holder is only initialized on first use, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    public static AdStrategyLoader getInstance(){
        return AdStrategyLoader.InstanceHolder.getInstance();
    }

    /**
     * Private, so the holder is the only place an instance is made.
     */
    private AdStrategyLoader(){

    }

    @Override
    public void init(final Context appContext) {
        // Installed before the implementation's init runs, so anything that init reaches through
        // AdFrequencyDelegate already finds an implementation.
        AdFrequencyDelegate.INSTANCE.setDelegate(AdFrequencyDelegateImpl.INSTANCE);
        delegate.init(appContext);
        // The strategy delegate is installed only after the implementation's init has returned.
        AdStrategyDelegate.INSTANCE.setDelegate(AdStrategyDelegateImpl.INSTANCE);
        // The remaining steps run in this order on an IO task, off the caller's thread.
        ThreadPoolTool.executeIOTask(new Runnable(){

            @Override
            public void run() {
                AdFrequencyDelegate.INSTANCE.initDiskCache(appContext);
                // The host is updated before cloud-config init starts later in this task; the
                // region is read separately for each call.
                CloudConfigHostManager.updateCloudConfigHost(appContext, RegionTool.getRegion(appContext));
                // Installed inside the task after the disk cache and host steps, and before cloud
                // config is initialized.
                SdkInitConfigDelegate.INSTANCE.setSdkInitConfigDelegate(SdkInitConfigDelegateImpl.instance);
                CloudConfigInitManager.initAndUpdate(appContext, RegionTool.getRegion(appContext));
            }
        });
    }

    @Override
    public void updateSplashAdPosInfo(Context appContext, String posId, PosIdInfoData posIdInfoData) {
        delegate.updateSplashAdPosInfo(appContext, posId, posIdInfoData);
    }

    @Override
    public boolean isApkInWhiteList(String packageName, String installChannel) {
        return delegate.isApkInWhiteList(packageName, installChannel);
    }

    @Override
    public String getAdServerUrlFromSP(Context context) {
        return delegate.getAdServerUrlFromSP(context);
    }

    @Override
    public long getAdServerTimeOutFromSP(Context context) {
        return delegate.getAdServerTimeOutFromSP(context);
    }

    @Override
    public Long getUserProtectionPeriod(String posId) {
        return delegate.getUserProtectionPeriod(posId);
    }

    @Override
    public Integer getStType(String posId) {
        return delegate.getStType(posId);
    }

    @Override
    public Map<Integer, ChannelAppInfoData> getChannelAppInfoDataMap(){ return delegate.getChannelAppInfoDataMap();
    }

    @Override
    public PosIdInfoData getPosIdInfoDataSync(Context context, String mediaPos){
        return delegate.getPosIdInfoDataSync(context, mediaPos);
    }

    /**
     * List overload of the lookup above: it takes several media positions and returns a list, also
     * straight from the implementation.
     */
    @Override
    public List<PosIdInfoData> getPosIdInfoDataSync(Context context, List<String> mediaPosList) {
        return delegate.getPosIdInfoDataSync(context, mediaPosList);
    }

    @Override
    public PosIdInfoData getPosIdInfoData(String mediaPos, boolean autoGet) {
        return delegate.getPosIdInfoData(mediaPos, autoGet);
    }

    @Override
    public PosIdInfoData getPosIdInfoDataIgnoreInvalid(String mediaPos) {
        return delegate.getPosIdInfoDataIgnoreInvalid(mediaPos);
    }

    @Override
    public StrategyResponseData obtainStrategyFromMemory(boolean autoGet) {
        return delegate.obtainStrategyFromMemory(autoGet);
    }

    @Override
    public void clearStrategy(Context context) {
        // The implementation clears first; then the frequency delegate's strategy update is called
        // with null in place of a strategy.
        delegate.clearStrategy(context);
        AdFrequencyDelegate.INSTANCE.updateAdFrequencyFromStg(context,null);
    }

    @Override
    public String getMarketToken() {
        return delegate.getMarketToken();
    }

    @Override
    public Map<String, PosIdInfoData> getAutoDisplayAdPosInfoSync() {
        return delegate.getAutoDisplayAdPosInfoSync();
    }

    @Override
    public Integer getMarketShowStyle() {
        return delegate.getMarketShowStyle();
    }

    @Override
    public Integer getMarketGoback() {
        return delegate.getMarketGoback();
    }

    @Override
    public Boolean getMarketAtd() {
        return delegate.getMarketAtd();
    }

    @Override
    public List<PosIdInfoData> getNeedPreloadAdListSync(Context context) {
        return delegate.getNeedPreloadAdListSync(context);
    }

    @Override
    public String getPlacementId(String mediaPos){
        return delegate.getPlacementId(mediaPos);
    }

    @Override
    public String getStrategyId(String mediaPos) {
        return delegate.getStrategyId(mediaPos);
    }

    @Override
    public String getExpIds(String mediaPos){
        return delegate.getExpIds(mediaPos);
    }

    /**
     * Holder idiom: the static field is built when this nested class is first used, which is the
     * first getInstance call.
     */
    private static class InstanceHolder {
        private static final AdStrategyLoader instance = new AdStrategyLoader();

        public static AdStrategyLoader getInstance() {
            return instance;
        }
    }
}
