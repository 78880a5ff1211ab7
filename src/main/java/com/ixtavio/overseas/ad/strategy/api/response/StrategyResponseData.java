/*
 * Converts a whole protocol StrategyResponse into plain data: response-wide settings with defaults
 * for missing values, plus lookup tables built in one pass over the response lists. Channel app
 * info is indexed by channel code. Each position entry is indexed by its media position flag, by
 * its auto-display page name when it has one, and listed for preloading when it asks for that. The
 * same PosIdInfoData object is shared by every table that holds it. Safe-scanner whitelists are
 * wrapped only when the response carries them.
 */
package com.ixtavio.overseas.ad.strategy.api.response;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.ixtavio.overseas.ad.biz.strategy.proto.AutoDisplayPage;
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelAppInfo;
import com.ixtavio.overseas.ad.biz.strategy.proto.PosIdInfo;
import com.ixtavio.overseas.ad.biz.strategy.proto.SafeScannerInfo;
import com.ixtavio.overseas.ad.biz.strategy.proto.StrategyResponse;
import com.ixtavio.overseas.ad.strategy.interapi.data.SafeScannerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrategyResponseData {
    public final int code;
    public final String msg;
    /**
     * Keyed by channel int, so a later entry with the same channel replaces an earlier one, and
     * entries with a missing channel share key 0.
     */
    public final Map<Integer, ChannelAppInfoData> channelAppInfoDataMap = new ArrayMap<>();
    /**
     * Keyed by mediaPosFlag, so a repeated flag keeps the last position and a missing flag is
     * stored under "".
     */
    public final ArrayMap<String, PosIdInfoData> posIdInfoDataMap = new ArrayMap<>();
    /**
     * Keyed by page name; when two positions name the same page, the later one wins.
     */
    public final HashMap<String, PosIdInfoData> autoDisplayPageMap = new HashMap<String, PosIdInfoData>();
    /**
     * Holds positions in response order; duplicates are not removed here.
     */
    public final ArrayList<PosIdInfoData> needPreloadAdList = new ArrayList<>();
    public final long nextTime;
    public final String ext;
    public final String adServerUrl;
    //预加载服务器地址
    public final String adSourcePreloadServerUrl;
    public final int adServerRequestTimeout;
    public final String marketToken;
    public final long lastUpdateTime;
    public final boolean logPrintSwitch;
    public final int marketShowStyle;
    public final int marketGoback;
    public final boolean marketAtd;
    /**
     * Not final, and null when the response has no safe-scanner info.
     */
    public SafeScannerData safeScanerData;

    /**
     * Reads fields straight from strategyResponse, so it needs a non-null response.
     */
    public StrategyResponseData(StrategyResponse strategyResponse)throws Exception {
        this.code = strategyResponse.code == null ? StrategyResponse.DEFAULT_CODE : strategyResponse.code;
        this.msg = strategyResponse.msg == null ? "" : strategyResponse.msg;

        List<ChannelAppInfo> channelAppInfoList = strategyResponse.channelAppInfo;
        ChannelAppInfoData channelAppInfo;
        if (channelAppInfoList != null &&channelAppInfoList.size() > 0){
            for (int i = 0; i < channelAppInfoList.size(); i++){
                ChannelAppInfo channelAppInfoTmp = channelAppInfoList.get(i);
                // Null list entries are skipped, here and in the position loop below.
                if (channelAppInfoTmp != null){
                    channelAppInfo = new ChannelAppInfoData(channelAppInfoTmp);
                    channelAppInfoDataMap.put(channelAppInfo.channel, channelAppInfo);
                }
            }
        }

        List<PosIdInfo> posIdInfoList = strategyResponse.posIdInfoList;
        PosIdInfoData posIdInfoData;
        if (posIdInfoList != null && posIdInfoList.size() > 0){
            for (int j = 0; j < posIdInfoList.size(); j++){
                PosIdInfo posIdInfoTmp = posIdInfoList.get(j);
                if (posIdInfoTmp != null){
                    posIdInfoData = new PosIdInfoData(posIdInfoTmp);
                    posIdInfoDataMap.put(posIdInfoData.mediaPosFlag, posIdInfoData);
                    AutoDisplayPage tem = posIdInfoTmp.autoDisplayPage;
                    // Checks the protocol page with the same non-empty-name rule that
                    // PosIdInfoData uses to build its own autoDisplayPage.
                    if (tem != null && !TextUtils.isEmpty(tem.pageName)) {
                        autoDisplayPageMap.put(tem.pageName, posIdInfoData);
                    }
                    if (needPreloadAdResource(posIdInfoData)) {
                        needPreloadAdList.add(posIdInfoData);
                    }
                }
            }
        }

        this.nextTime = strategyResponse.nextTime == null ? StrategyResponse.DEFAULT_NEXTTIME : strategyResponse.nextTime;
        this.ext = strategyResponse.ext == null ? "" : strategyResponse.ext;

        this.adServerUrl = strategyResponse.adserver_url == null ? "" : strategyResponse.adserver_url;
        this.adSourcePreloadServerUrl = strategyResponse.adserver_preload_url == null ? "" : strategyResponse.adserver_preload_url;

        // Only a positive timeout is used; 0 or less takes the default.
        this.adServerRequestTimeout = strategyResponse.adserver_request_timeout > 0 ? strategyResponse.adserver_request_timeout : StrategyResponse.DEFAULT_ADSERVER_REQUEST_TIMEOUT;
        SafeScannerInfo safeScannerInfo = strategyResponse.safeScannerInfo;
        if(safeScannerInfo != null) {
            // Passes the package whitelist and install-channel whitelist straight through to
            // SafeScannerData.
            safeScanerData = new SafeScannerData(safeScannerInfo.appPackageWhiteList, safeScannerInfo.install_channel_whitelist);
        }

        this.marketToken = strategyResponse.marketToken != null ? strategyResponse.marketToken : "";
        this.lastUpdateTime = strategyResponse.lastUpdateTime == null ? StrategyResponse.DEFAULT_LASTUPDATETIME : strategyResponse.lastUpdateTime;
        this.logPrintSwitch = strategyResponse.logPrintSwitch == null ? StrategyResponse.DEFAULT_LOGPRINTSWITCH : strategyResponse.logPrintSwitch;

        this.marketShowStyle = strategyResponse.marketShowStyle == null ? StrategyResponse.DEFAULT_MARKETSHOWSTYLE : strategyResponse.marketShowStyle;
        this.marketGoback = strategyResponse.marketGoback == null ? StrategyResponse.DEFAULT_MARKETGOBACK : strategyResponse.marketGoback;
        this.marketAtd = strategyResponse.marketAtd == null ? StrategyResponse.DEFAULT_MARKETATD : strategyResponse.marketAtd;
    }

    //预下载代码位过滤
    private static boolean needPreloadAdResource(PosIdInfoData posIdInfoData) {
        // Null gives false; otherwise the position's own needPreloadResource flag decides.
        if (posIdInfoData == null) {
            return false;
        }
        return posIdInfoData.needPreloadResource;
    }

    @Override
    public String toString() {
        return "StrategyResponseData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", channelAppInfoDataMap=" + channelAppInfoDataMap +
                ", posIdInfoDataMap=" + posIdInfoDataMap +
                ", autoDisplayPageMap=" + autoDisplayPageMap +
                ", nextTime=" + nextTime +
                ", ext='" + ext + '\'' +
                ", adServerUrl='" + adServerUrl + '\'' +
                ", adServerRequestTimeout=" + adServerRequestTimeout +
                ", safeScanerData=" + safeScanerData +
                ", marketToken='" + marketToken + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", logPrintSwitch=" + logPrintSwitch +
                ", marketShowStyle=" + marketShowStyle +
                ", marketGoback=" + marketGoback +
                ", marketAtd=" + marketAtd +
                '}';
    }
}
