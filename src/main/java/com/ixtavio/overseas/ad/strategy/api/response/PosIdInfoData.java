/*
 * Turns one protocol PosIdInfo, the settings for a media ad position, into a flat object of plain
 * fields. Each missing string becomes "", most missing numbers and flags take the protocol's
 * defaults, and the two real-request timings take defaults unless they are positive. Channel
 * placements go into a set that drops repeated placement ids. The frequency enum becomes an int
 * code, and an auto-display page is built only when it has a page name. isValid then compares the
 * stored expiry with the current time.
 */
package com.ixtavio.overseas.ad.strategy.api.response;

import android.text.TextUtils;

import com.ixtavio.overseas.ad.biz.strategy.proto.AutoDisplayAdSize;
import com.ixtavio.overseas.ad.biz.strategy.proto.AutoDisplayPage;
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement;
import com.ixtavio.overseas.ad.biz.strategy.proto.DisplayLocation;
import com.ixtavio.overseas.ad.biz.strategy.proto.PosIdInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PosIdInfoData {
    public String mediaPosFlag;
    public String adPosId;
    public String strategyId;
    /**
     * Null when the response had no non-null placements; otherwise a HashSet, so each placement id
     * appears only once.
     */
    public Set<ChannelPosInfoData> channelPosInfoDataList;
    public String transparent;
    /**
     * Read as seconds by isValid, which multiplies it by 1000 before comparing it with the
     * millisecond clock.
     */
    public long invalidTime;
    //每次媒体侧请求图片时尝试返回的广告数量，如返回2，则返回内容中image_list中包含2个元素；
    public int adCacheNum;
    public boolean fbBidSwitch;
    public boolean videoSwitch;
    //用于给素材库检索使用的固定字段，目前是资源方的id
    public String selfPosId;
    public int realRequestTimeout;
    public int realRequestPollingTime;
    public boolean selfSwitch;
    public String expIds;
    public int sttype;
    /**
     * Stored in milliseconds when the response gives it in days; a defaulted value is stored
     * without conversion.
     */
    public long userProtectionPeriod;
    public long isShowCornerMark;
    public int adFrequency;
    /**
     * Code from getFrequencyType: 0 for none or unknown, 1 hour, 2 day, 3 month.
     */
    public int frequencyType;
    //静默安装按钮，1：展示 0：不展示
    public int isShowInstallButton;
    //广告源优先级
    public int adBidPriority;
    //广告缓存策略，0：抢占空位缓存，先到先得 1：更新缓存，顶替空位
    public int cacheStrategyType;
    //是否打开广告有效曝光判定开关，0：关闭曝光判定 1：打开曝光判定
    public int exposeSwitch;
    //广告View曝光的面积比例，单位%，0-100
    public int exposeAreaPercent;
    //广告View曝光的持续时间，单位秒
    public int exposeDuration;
    //autoDisplayPage 中透传adPosId
    public AutoDisplayAdPageData autoDisplayPage;
    public boolean needPreloadResource;
    public boolean useHttpDns;

    /**
     * Leaves every field at its Java default: strings and collections null, numbers 0, flags
     * false.
     */
    public PosIdInfoData() {
    }

    public PosIdInfoData(PosIdInfo posIdInfo){
        // With null input the object stays as the empty constructor leaves it.
        if (posIdInfo != null){
            this.mediaPosFlag = posIdInfo.mediaPosFlag == null ? "" : posIdInfo.mediaPosFlag;
            this.adPosId = posIdInfo.adPosId == null ? "" : posIdInfo.adPosId;
            this.strategyId = posIdInfo.strategyId == null ? "" : posIdInfo.strategyId;
            List<ChannelPlacement> channelPlacementList = posIdInfo.channelPlacementList;
            if (channelPlacementList != null && channelPlacementList.size() > 0){
                for (int i = 0; i < channelPlacementList.size(); i++){
                    ChannelPlacement channelPlacement = channelPlacementList.get(i);
                    if (channelPlacement != null){
                        // The set is created on the first non-null placement, so an empty or
                        // all-null list leaves the field null.
                        if (channelPosInfoDataList == null){
                            channelPosInfoDataList = new HashSet<ChannelPosInfoData>();
                        }
                        ChannelPosInfoData channelPosInfoData = new ChannelPosInfoData(channelPlacement);
                        // HashSet.add keeps the element already present, so for a repeated
                        // placement id the first placement in list order is kept and later ones
                        // are dropped.
                        channelPosInfoDataList.add(channelPosInfoData);
                    }
                }
            }
            this.transparent = posIdInfo.transparent == null ? "" : posIdInfo.transparent;
            this.invalidTime = posIdInfo.invalidTime == null ? PosIdInfo.DEFAULT_INVALIDTIME : posIdInfo.invalidTime;
            this.adCacheNum = posIdInfo.adCacheNums == null ? PosIdInfo.DEFAULT_ADCACHENUMS : posIdInfo.adCacheNums;
            this.fbBidSwitch = posIdInfo.fbBidSwitch == null ? PosIdInfo.DEFAULT_FBBIDSWITCH : posIdInfo.fbBidSwitch;
            this.videoSwitch = posIdInfo.videoSwitch == null ? PosIdInfo.DEFAULT_VIDEOSWITCH : posIdInfo.videoSwitch;
            this.selfPosId = posIdInfo.selfPosId == null ? "" : posIdInfo.selfPosId;
            // Only a positive value is used; 0 or a negative number takes the default, and the
            // same holds for the polling time below.
            this.realRequestTimeout = posIdInfo.real_request_time_out > 0 ? posIdInfo.real_request_time_out : PosIdInfo.DEFAULT_REAL_REQUEST_TIME_OUT;
            this.realRequestPollingTime = posIdInfo.real_request_polling_time > 0 ? posIdInfo.real_request_polling_time : PosIdInfo.DEFAULT_REAL_REQUEST_POLLING_TIME;
            this.selfSwitch = posIdInfo.selfSwitch == null ? PosIdInfo.DEFAULT_SELFSWITCH : posIdInfo.selfSwitch;
            this.expIds = posIdInfo.expIds == null ? "" : posIdInfo.expIds;
            this.sttype = posIdInfo.sttype == null ? PosIdInfo.DEFAULT_STTYPE : posIdInfo.sttype;
            // Days become milliseconds in long arithmetic; for example 3 becomes 3 × 24 × 3600 ×
            // 1000 = 259,200,000. The 24L keeps the product from being computed in int.
            this.userProtectionPeriod = posIdInfo.userProtectionPeriod == null ? PosIdInfo.DEFAULT_USERPROTECTIONPERIOD : posIdInfo.userProtectionPeriod * 24L * 3600 * 1000;
            this.isShowCornerMark = posIdInfo.isShowCornerMark == null ? PosIdInfo.DEFAULT_ISSHOWCORNERMARK : posIdInfo.isShowCornerMark;
            this.adFrequency = posIdInfo.adFrequency == null ? PosIdInfo.DEFAULT_ADFREQUENCY : posIdInfo.adFrequency;
            this.frequencyType = getFrequencyType(posIdInfo.frequencyType);
            this.isShowInstallButton = posIdInfo.isShowInstallButton == null ? PosIdInfo.DEFAULT_ISSHOWINSTALLBUTTON : posIdInfo.isShowInstallButton;
            this.adBidPriority = posIdInfo.adBidPriority == null ? PosIdInfo.DEFAULT_ADBIDPRIORITY : posIdInfo.adBidPriority;
            this.cacheStrategyType = posIdInfo.cacheStrategyType == null ? PosIdInfo.DEFAULT_CACHESTRATEGYTYPE : posIdInfo.cacheStrategyType;
            this.exposeSwitch = posIdInfo.exposeSwitch == null ? PosIdInfo.DEFAULT_EXPOSESWITCH : posIdInfo.exposeSwitch;
            this.exposeAreaPercent = posIdInfo.exposeAreaPercent == null ? PosIdInfo.DEFAULT_EXPOSEAREAPERCENT : posIdInfo.exposeAreaPercent;
            this.exposeDuration = posIdInfo.exposeDuration == null ? PosIdInfo.DEFAULT_EXPOSEDURATION : posIdInfo.exposeDuration;

            AutoDisplayPage autoDisplayPage = posIdInfo.autoDisplayPage;
            // Built only when the page has a non-empty name; a null or empty name leaves
            // autoDisplayPage null.
            if(autoDisplayPage != null && !TextUtils.isEmpty(autoDisplayPage.pageName)){
                DisplayLocation temp = autoDisplayPage.location;
                DisplayLocationData location = null;
                if (temp != null) {
                    // Location stays null when the page gives none.
                    location = new DisplayLocationData(temp.left.longValue(),temp.top.longValue(),temp.right.longValue(),temp.bottom.longValue());
                }
                DisplayAdSizeData size = null;
                AutoDisplayAdSize temp2 = autoDisplayPage.autoDisplayAdSize;
                if (temp2 != null){
                    //获取展示广告的大小，宽和高
                    size = new DisplayAdSizeData(temp2.width,temp2.height);
                }
                // Uses the adPosId field assigned earlier, so the page carries the defaulted value
                // ("" when missing); this step must stay after that assignment.
                this.autoDisplayPage = new AutoDisplayAdPageData(autoDisplayPage.pageName,adPosId, autoDisplayPage.displayDelayDuration,
                        autoDisplayPage.locationType, location,size);
            }
            // These two missing flags default to false rather than to a protocol constant.
            this.needPreloadResource = posIdInfo.needPreloadResource == null ? false : posIdInfo.needPreloadResource ;
            this.useHttpDns = posIdInfo.useHttpDns == null ? false : posIdInfo.useHttpDns;
        }
    }

    /**
     * Maps HOUR to 1, DAY to 2 and MONTH to 3; null or any other value gives 0.
     */
    private int getFrequencyType(PosIdInfo.FrequencyType frequencyType) {
        int type = 0;
        if(frequencyType != null) {
            switch(frequencyType) {
                case HOUR:
                    type = 1;
                    break;
                case DAY:
                    type = 2;
                    break;
                case MONTH:
                    type = 3;
                    break;
            }
        }
        return type;
    }

    /**
     * 广告位是否有效
     * @return true：有效，false：无效
     */
    public boolean isValid() {
        // For example, invalidTime 100 gives a limit of 100,000 ms, and the position stays valid
        // up to and including that instant.
        return System.currentTimeMillis() <= invalidTime * 1000;
    }

    @Override
    public String toString() {
        return "PosIdInfoData{" +
                "mediaPosFlag='" + mediaPosFlag + '\'' +
                ", adPosId='" + adPosId + '\'' +
                ", strategyId='" + strategyId + '\'' +
                ", channelPosInfoDataList=" + channelPosInfoDataList +
                ", transparent='" + transparent + '\'' +
                ", invalidTime=" + invalidTime +
                ", adCacheNum=" + adCacheNum +
                ", fbBidSwitch=" + fbBidSwitch +
                ", videoSwitch=" + videoSwitch +
                ", selfPosId='" + selfPosId + '\'' +
                ", realRequestTimeout=" + realRequestTimeout +
                ", realRequestPollingTime=" + realRequestPollingTime +
                ", selfSwitch=" + selfSwitch +
                ", expIds=" + expIds +
                ", sttype=" + sttype +
                ", isShowCornerMark=" + isShowCornerMark +
                ", userProtectionPeriod=" + userProtectionPeriod +
                ", adFrequency=" + adFrequency +
                ", frequencyType=" + frequencyType +
                ", isShowInstallButton=" + isShowInstallButton +
                ", adBidPriority=" + adBidPriority +
                ", cacheStrategyType=" + cacheStrategyType +
                ", exposeSwitch=" + exposeSwitch +
                ", exposeAreaPercent=" + exposeAreaPercent +
                ", exposeDuration=" + exposeDuration +
                ", autoDisplayPage=" + autoDisplayPage +
                '}';
    }
}
