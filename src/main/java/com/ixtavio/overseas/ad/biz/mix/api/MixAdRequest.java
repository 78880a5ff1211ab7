/*
 * Holds the parameters of one mix ad request, built through the nested Builder. Callers set fields
 * with chained setters, then build() passes the builder to the constructor, which reads each field
 * back through the Builder's static getters. newBuilder copies a finished request back into a
 * builder so it can be edited and rebuilt. The constructor fills in a chainId when none was set.
 * Lists, maps and arrays are stored by reference at every step, so a builder, the requests built
 * from it and any builder refilled by newBuilder share the same collections.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import android.text.TextUtils;

import com.ixtavio.ad.overseas.base.utils.AdCmnUtils;
import com.ixtavio.overseas.ad.api.AdCallbackThreadType;
import com.ixtavio.overseas.ad.api.MixConstants;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Mix Ad请求的参数封装，通过本类的Builder创建实例。
 */
public class MixAdRequest {
  /**
   * 广告位id
   */
  public final String posId;
  /**
   * 广告位id集合
   */
  public final List<String> placementIdList;
  /**
   * 调用方在oaps申请到的moduleId
   */
  public final String moduleId;
  /**
   * 调用方在oaps申请到的parModuleId
   */
  public final String parModuleId;
  /**
   * 当前流程在oaps申请到的scenesId
   */
  public int scenesId;
  /**
   * @deprecated 纬度信息
   */
  @Deprecated
  public final double lat;
  /**
   * @deprecated 经度信息
   */
  @Deprecated
  public final double lon;
  /**
   * 请求Ads的广告位大小
   */
  public final String[] posSize;
  /**
   * 自定义key-value
   */
  public final Map<String, String> dataMap;
  /**
   * mix模块的请求链路id，未设置时自动生成
   */
  public final String chainId;
  /**
   * 实验平台下发的信息
   */
  public final String stgId;
  /**
   * 实验平台下发的信息
   */
  public final String transparent;
  /**
   * @deprecated 页面信息
   */
  @Deprecated
  public final String page;
  /**
   * 是否需要过滤广告（过滤安装或者过期的广告）
   */
  public final boolean isFilterAd;
  /**
   * 广告回调的线程，默认为Main线程
   */
  public final AdCallbackThreadType adCallbackThreadOn;
  /**
   * 是否开启了faceBook的bidding
   */
  public final boolean bidSwitch;
  /**
   * faceBook封装的token信息
   */
  public final String fbToken;
  /**
   * 接入fb联盟时，是否需要测试广告，Debug[100]/Normal[0]
   */
  public final int debugMode;
  /**
   * 测试设备id
   */
  public final List<String> testDeviceList;

  /**
   * 是否使用广告缓存
   */
  public boolean useCache;
  /**
   * 是否预加载广告
   */
  public boolean preload;
  /**
   * 是否开启广告数据磁盘缓存
   */
  public boolean enableAdDiskCache;

  /**
   * 是否需要预加载广告列表内的广告
   */
  public boolean preloadAdListResource;

  /**
   * Reads each builder field through its static getter, one after another; a null builder fails
   * with a NullPointerException at the first getter.
   */
  public MixAdRequest(Builder builder) {
    posId = Builder.getPosId(builder);
    placementIdList = Builder.getPlacementIdList(builder);
    moduleId = Builder.getModuleId(builder);
    parModuleId = Builder.getParModuleId(builder);
    // scenesId is one of five fields left non-final, with useCache, preload, enableAdDiskCache and
    // preloadAdListResource, so code holding the request can change these five after build.
    scenesId = Builder.getScenesId(builder);
    lat = Builder.getLat(builder);
    lon = Builder.getLon(builder);
    posSize = Builder.getPosSize(builder);
    dataMap = Builder.getDataMap(builder);
    // TextUtils.isEmpty treats both null and "" as empty, so either one leaves chainId to
    // AdCmnUtils.getUUID(); any other value, even a blank " ", is kept exactly as given.
    if (TextUtils.isEmpty(Builder.getChainId(builder))) {
      chainId = AdCmnUtils.INSTANCE.getUUID();
    } else {
      chainId = Builder.getChainId(builder);
    }
    stgId = Builder.getStgId(builder);
    transparent = Builder.getTransparent(builder);
    page = Builder.getPage(builder);
    isFilterAd = Builder.getIsFilterAd(builder);
    adCallbackThreadOn = Builder.getAdCallbackThreadOn(builder);
    bidSwitch = Builder.getBidSwitch(builder);
    fbToken = Builder.getFbToken(builder);
    debugMode = Builder.getDebugMode(builder);
    testDeviceList = Builder.getTestDeviceList(builder);
    useCache = Builder.getUseCache(builder);
    preload = Builder.getPreload(builder);
    enableAdDiskCache = Builder.getEnableAdDiskCache(builder);
    preloadAdListResource = Builder.getPreloadAdListResource(builder);
  }

  /**
   * Builds a one-line debug string from a subset of the fields: useCache, preload, lat, lon and
   * page are not included. posSize goes through Arrays.toString, so the array's elements appear
   * rather than its identity.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("MixAdRequest{");
    sb.append("placementId='");
    sb.append(placementIdList);
    sb.append('\'');
    sb.append(", posId='");
    sb.append(posId);
    sb.append('\'');
    sb.append(", preloadAdListResource='");
    sb.append(preloadAdListResource);
    sb.append('\'');
    sb.append(", moduleId='");
    sb.append(moduleId);
    sb.append('\'');
    sb.append(", parModuleId='");
    sb.append(parModuleId);
    sb.append('\'');
    sb.append(", scenesId=");
    sb.append(scenesId);
    sb.append(", dataMap=");
    sb.append(dataMap);
    sb.append(", chainId='");
    sb.append(chainId);
    sb.append('\'');
    sb.append(", stgId='");
    sb.append(stgId);
    sb.append('\'');
    sb.append(", transparent='");
    sb.append(transparent);
    sb.append('\'');
    sb.append(", isFilterAd=");
    sb.append(isFilterAd);
    sb.append(", requestTemplateIconListAds=");
    sb.append(enableAdDiskCache);
    sb.append(", adCallbackThreadOn=");
    sb.append(adCallbackThreadOn);
    sb.append(", bidSwitch=");
    sb.append(bidSwitch);
    sb.append(", fbToken='");
    sb.append(fbToken);
    sb.append('\'');
    sb.append(", debugMode=");
    sb.append(debugMode);
    sb.append(", testDeviceList=");
    sb.append(testDeviceList);
    sb.append(", posSize=");
    sb.append(Arrays.toString(posSize));
    sb.append('}');
    return sb.toString();
  }

  /**
   * 通过Builder模式创建一个MixAdRequest实例
   */
  public static class Builder {
    /**
     * 广告位
     */
    private String posId;
    /**
     * 广告位Id集合
     */
    private List<String> placementIdList;
    /**
     * 调用方在oaps申请到的moduleId
     */
    private String moduleId;
    /**
     * 调用方在oaps申请到的parModuleId
     */
    private String parModuleId;
    /**
     * 当前流程在oaps申请到的scenesId
     */
    private int scenesId;
    /**
     * @deprecated 纬度信息
     */
    @Deprecated
    private double lat = MixConstants.DEFAULT_LAT_OR_LON_VALUE;
    /**
     * @deprecated 经度信息
     */
    @Deprecated
    private double lon = MixConstants.DEFAULT_LAT_OR_LON_VALUE;
    /**
     * 广告位大小
     */
    private String[] posSize;
    /**
     * 自定义数据
     */
    private Map<String, String> dataMap;
    /**
     * mix模块的请求链路id
     */
    private String chainId;
    /**
     * 实验平台下发的信息
     */
    private String stgId;
    /**
     * 实验平台下发的信息
     */
    private String transparent;
    /**
     * @deprecated 页面信息
     */
    @Deprecated
    private String page;
    /**
     * 是否需要过滤广告（过滤安装或者过期的广告）
     */
    private boolean isFilterAd = true;
    /**
     * 是否使用广告缓存
     */
    private boolean useCache;
    /**
     * 是否预加载广告,默认不预加载
     */
    private boolean preload;
    /**
     * 广告回调的线程，默认为Main线程
     */
    private AdCallbackThreadType adCallbackThreadOn = AdCallbackThreadType.THREAD_MAIN;
    /**
     * 是否开启了faceBook的bidding
     */
    private boolean bidSwitch = false;
    /**
     * faceBook封装的token信息
     */
    private String fbToken;
    /**
     * 接入fb联盟时，是否需要测试广告，Debug[100]/Normal[0]
     */
    private int debugMode;
    /**
     * 测试设备id
     */
    private List<String> testDeviceList;
    /**
     * 是否开启磁盘缓存，默认开启
     */
    private boolean enableAdDiskCache = true;
    /**
     * 是否需要预加载广告列表内的广告
     */
    private boolean preloadAdListResource = false;

    /**
     * Starts from the field defaults: isFilterAd and enableAdDiskCache are true,
     * adCallbackThreadOn is THREAD_MAIN, and lat and lon are
     * MixConstants.DEFAULT_LAT_OR_LON_VALUE; every other field is null, false or 0.
     */
    public Builder() {
    }

    /**
     * 以已有的MixAdRequest,创建一个MixAdRequest.Builder，方便对已有的MixAdRequest二次编辑
     * @return
     */
    public Builder newBuilder(MixAdRequest info) {
      // Overwrites this builder's fields from info and returns this same builder, not a new one. A
      // null info leaves the builder unchanged.
      if (info != null) {
        // Each field the constructor reads is copied back, including the deprecated lat, lon and
        // page. Building right after this call therefore gives the same field values, apart from a
        // regenerated chainId when the source chainId is empty.
        this.lat = info.lat;
        this.lon = info.lon;
        this.posId = info.posId;
        this.moduleId = info.moduleId;
        this.parModuleId = info.parModuleId;
        this.scenesId = info.scenesId;
        // Collections and the posSize array are shared, not duplicated, so changing a list in
        // place through this builder also changes what the source request holds.
        this.placementIdList = info.placementIdList;
        this.posSize = info.posSize;
        this.dataMap = info.dataMap;
        // The constructor generates a chainId only when this value is null or empty, so a rebuilt
        // request keeps the source's chainId unless setChainId changes it.
        this.chainId = info.chainId;
        this.stgId = info.stgId;
        this.transparent = info.transparent;
        this.page = info.page;
        // Earlier values on this builder are overwritten, not merged, so a source built with
        // isFilterAd false gives false here instead of the default true.
        this.isFilterAd = info.isFilterAd;
        this.adCallbackThreadOn = info.adCallbackThreadOn;
        this.bidSwitch = info.bidSwitch;
        this.fbToken = info.fbToken;
        this.debugMode = info.debugMode;
        this.testDeviceList = info.testDeviceList;
        this.useCache = info.useCache;
        this.preload = info.preload;
        this.enableAdDiskCache = info.enableAdDiskCache;
        this.preloadAdListResource = info.preloadAdListResource;
      }
      return this;
    }

    /**
     * 获取广告位id
     *
     * @return 广告位id
     */
    public static String getPosId(Builder builder) {
      // These static getters take the builder as an argument and return its field unchanged. The
      // MixAdRequest constructor calls each of them once, except getChainId, which it calls once
      // or twice.
      return builder.posId;
    }

    /**
     * 获取广告位Id集合
     * @param bulder
     * @return
     */
    public static  List getPlacementIdList(Builder bulder){
      return bulder.placementIdList;
    }

    /**
     * 获取调用方在oaps申请到的moduleId
     *
     * @return moduleId
     */
    public static String getModuleId(Builder builder) {
      return builder.moduleId;
    }

    /**
     * 获取调用方在oaps申请到的parModuleId
     *
     * @return parModuleId
     */
    public static String getParModuleId(Builder builder) {
      return builder.parModuleId;
    }


    /**
     * 获取当前流程在oaps申请到的scenesId
     *
     * @return scenesId
     */
    public static int getScenesId(Builder builder) {
      return builder.scenesId;
    }
    /**
     * 获取经纬度（纬度）
     *
     * @return 纬度
     */
    public static double getLat(Builder builder) {
      return builder.lat;
    }

    /**
     * 获取经纬度（经度）
     *
     * @return 经度
     */
    public static double getLon(Builder builder) {
      return builder.lon;
    }

    /**
     * 获取广告位大小
     *
     * @return
     */
    public static String[] getPosSize(Builder builder) {
      return builder.posSize;
    }

    /**
     * 获取自定义数据
     *
     * @return 自定义数据
     */
    public static Map getDataMap(Builder builder) {
      return builder.dataMap;
    }

    /**
     * 获取Mix模块的请求链路id
     * @return
     */
    public static String getChainId(Builder builder) {
      return builder.chainId;
    }

    /**
     * 获取实验平台下发的信息
     * @return
     */
    public static String getStgId(Builder builder) {
      return builder.stgId;
    }

    /**
     * 获取实验平台下发的信息
     * @param builder
     * @return
     */
    public static String getTransparent(Builder builder) {
      return builder.transparent;
    }

    /**
     * 页面信息
     *
     * @return 页面信息
     */
    public static String getPage(Builder builder) {
      return builder.page;
    }

    /**
     * 获取是否需要过滤广告（过滤安装或者过期的广告）
     *
     * @return true：需要；false:不需要
     */
    public static boolean getIsFilterAd(Builder builder) {
      return builder.isFilterAd;
    }

    /**
     * 获取广告回调线程
     * @return
     */
    public static AdCallbackThreadType getAdCallbackThreadOn(Builder builder) {
      return builder.adCallbackThreadOn;
    }

    /**
     * 获取是否开启了faceBook的bidding
     * @param builder
     * @return
     */
    public static boolean getBidSwitch(Builder builder) {return builder.bidSwitch;}

    /**
     * 获取FbToken
     * @param builder
     * @return
     */
    public static String getFbToken(Builder builder) {return builder.fbToken;}

    /**
     * 获取debugMode
     * @param builder
     * @return
     */
    public static int getDebugMode(Builder builder) {return builder.debugMode;}

    /**
     * 获取测试设备id列表
     * @param builder
     * @return
     */
    public static List getTestDeviceList(Builder builder) {return builder.testDeviceList;}
    /**
     * 获取是否使用缓存
     * @param builder
     * @return
     */
    public static boolean getUseCache(Builder builder) {
      return builder.useCache;
    }

    /**
     * 获取是否预加载广告
     * @param builder
     * @return
     */
    public static boolean getPreload(Builder builder) {
      return builder.preload;
    }

    /**
     * 获取开启广告数据磁盘缓存，默认开启
     * @param builder
     * @return
     */
    public static boolean getEnableAdDiskCache(Builder builder) {
      return builder.enableAdDiskCache;
    }

    /**
     * 获取是否预加载广告列表内的广告
     * @param builder
     * @return
     */
    public static boolean getPreloadAdListResource(Builder builder) {
      return builder.preloadAdListResource;
    }
    /**
     * 设置广告位Id
     *
     * @param posId 广告位Id
     */
    public Builder setPosId(String posId) {
      // Setters store the value as given, without validation, and return this for chaining;
      // calling a setter twice keeps only the last value.
      this.posId = posId;
      return this;
    }

    /**
     * 设置fb联盟测试广告模式
     *
     * @param debugMode Debug[100]/Normal[0]
     */
    public Builder setFbDebugMode(int debugMode) {
      // Any int is stored and copied into the request's debugMode as is; nothing here checks it
      // against the two documented values.
      this.debugMode = debugMode;
      return this;
    }

    /**
     * 设置moduleId
     *
     * @param moduleId
     */
    public Builder setModuleId(String moduleId) {
      this.moduleId = moduleId;
      return this;
    }

    /**
     * 设置parModuleId
     *
     * @param parModuleId
     */
    public Builder setParModuleId(String parModuleId) {
      this.parModuleId = parModuleId;
      return this;
    }


    /**
     * 设置scenesId
     *
     * @param scenesId
     */
    public Builder setScenesId(int scenesId) {
      this.scenesId = scenesId;
      return this;
    }

    /**
     * 设置位置信息
     *
     * @param lat 纬度
     * @param lon 经度
     */
    @Deprecated
    public Builder setLocation(double lat, double lon) {
      // Sets both coordinates together; without this call both stay at
      // MixConstants.DEFAULT_LAT_OR_LON_VALUE.
      this.lat = lat;
      this.lon = lon;
      return this;
    }

    /**
     * 设置StgId
     * @param stgId
     * @return
     */
    public Builder setStgId(String stgId) {
      this.stgId = stgId;
      return this;
    }

    /***
     * 设置透传信息
     * @param transparent
     * @return
     */
    public Builder setTransparent(String transparent) {
      this.transparent = transparent;
      return this;
    }

    /**
     * 设置chainId
     * @param chainId
     * @return
     */
    public Builder setChainId(String chainId) {
      // Passing null or "" here makes the constructor generate a chainId at build time.
      this.chainId = chainId;
      return this;
    }

    /**
     * 设置广告位大小
     *
     * @param posSize 广告位大小
     */
    public Builder setPosSize(String[] posSize) {
      // The array is kept by reference, so editing its elements before or after build also changes
      // the request's posSize.
      this.posSize = posSize;
      return this;
    }

    /**
     * 设置页面信息
     * @param page
     * @return
     */
    @Deprecated
    public Builder setPage(String page) {
      this.page = page;
      return this;
    }

    /**
     * 设置是否需要过滤广告，默认是true
     *
     * @param filterAd
     */
    public Builder setIsFilterAd(boolean filterAd) {
      // Passing false turns off filtering of installed or expired ads, and newBuilder copies the
      // value back, so it survives a rebuild.
      this.isFilterAd = filterAd;
      return this;
    }

    /**
     * 设置自定义数据(可空)
     *
     * @param dataMap 自定义数据
     */
    public Builder setDataMap(Map<String, String> dataMap) {
      // A null map is stored as null and reaches the request as its dataMap.
      this.dataMap = dataMap;
      return this;
    }

    /**
     * 设置是否开启了faceBook的bidding
     * @param bidSwitch
     */
    public Builder setBidSwitch(boolean bidSwitch) {
      this.bidSwitch = bidSwitch;
      return this;
    }

    /**
     * 设置FbToken
     * @param fbToken
     */
    public Builder setFbToken(String fbToken) {
      this.fbToken = fbToken;
      return this;
    }
    /**
     * 设置测试设备，add testDeviceId
     * @param testDeviceList
     */
    public Builder setTestDeviceList(List<String> testDeviceList) {
      this.testDeviceList = testDeviceList;
      return this;
    }

    /**
     * 设置广告是否需要缓存，默认是false
     * @param useCache
     */
    public Builder setUseCache(boolean useCache) {
      this.useCache = useCache;
      return this;
    }

    /**
     * 设置广告是否需要预加载，默认是false
     * @param preload
     */
    public Builder setPreLoad(boolean preload) {
      this.preload = preload;
      return this;
    }

    /**
     * 设置广告回调线程
     * @param threadType
     * @return
     */
    public Builder setAdCallbackThreadOn(AdCallbackThreadType threadType) {
      // A null threadType replaces the THREAD_MAIN default and reaches the request as null.
      this.adCallbackThreadOn = threadType;
      return this;
    }

    /**
     * 设置广告数据是否需要缓存到磁盘
     * @param enableAdDiskCache
     */
    public Builder setEnableAdDiskCache(boolean enableAdDiskCache) {
      // Disk caching is on by default, so only a call with false turns it off.
      this.enableAdDiskCache = enableAdDiskCache;
      return this;
    }

    /**
     * 设置是否需要预加载广告列表内的广告
     * @param preloadAdListResource
     * @return
     */
    public Builder setPreloadAdListResource(boolean preloadAdListResource) {
      this.preloadAdListResource = preloadAdListResource;
      return this;
    }

    /**
     * 设置广告位id
     *
     * @param placementIdList
     */
    public Builder setPlacementIdList(List<String> placementIdList) {
      // Stored separately from posId; setting one does not fill in the other, and the request
      // carries both.
      this.placementIdList=placementIdList;
      return this;
    }

    /**
     * 创建MixAdRequest
     *
     * @return MixAdRequest
     */
    public MixAdRequest build() {
      // Each call runs the constructor again and returns a new request. For example, new
      // Builder().setPosId("p").build() gives isFilterAd true, enableAdDiskCache true,
      // adCallbackThreadOn THREAD_MAIN, useCache, preload and bidSwitch false, debugMode 0, and a
      // chainId taken from getUUID because none was set.
      return new MixAdRequest(this);
    }
  }
}
