/*
 * Requests mixed ads for one ad position id. Before each request it reads the cached strategy from
 * AdStrategyLoader, and MixInterceptUtils may reject the request. A rejection is reported through
 * the listener's onError, and nothing is sent. Otherwise applyStrategyData copies the server URL,
 * the timeout and this position's placement data into fields. A new request carrying the position
 * id and a one-element placement list then goes to MixAdManager. The static init methods and
 * openDebug forward to the MixAdManager singleton.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import android.content.Context;

import com.ixtavio.ad.overseas.base.utils.ContextHelper;
import com.ixtavio.overseas.ad.api.template.ITemplateAdListener;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixInterceptUtils;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData;

import java.util.ArrayList;

public class MixAdLoader extends AbstractMixAdLoader{

    /**
     * Key into the strategy's posIdInfoDataMap, fixed for the loader's lifetime.
     */
    private final String posId;
    /**
     * These fields are refreshed from the current strategy on every request, so they always hold
     * the values of the latest request.
     */
    private String placementId;
    private PosIdInfoData posIdInfoData;
    private String adServerUrl;
    private long adServerRequestTimeout;
    private boolean selfSwitch = true;


    /**
     * The context is neither used nor stored.
     */
    public MixAdLoader(Context context, String posId) {
        super();
        this.posId = posId;
    }



    @Deprecated
    public static void init(Context context, String appId, String brand, String region, boolean singleModule){
        ContextHelper.INSTANCE.init(context);
        MixInitParam mixInitParam = new MixInitParam.Builder(context)
                .setAppId(appId)
                .setSingleModule(singleModule)
                .setBrand(brand)
                .setRegion(region)
                .build();
        MixAdManager.getInstance().init(mixInitParam);
    }

    public static void init(MixInitParam initParam){
        MixAdManager.getInstance().init(initParam);
    }

    public static void openDebug(Context context) {
        MixAdManager.getInstance().enableDebugLog();
    }



    /**
     * The caller's request is not sent as is. A new request is built from it with this loader's
     * posId and placement list, so values set by the caller for those fields are replaced.
     */
    public void reqMixAdList(MixAdRequest mixAdRequest, IMixAdListListener mixAdListener) {
        StrategyResponseData strategyResponseData = AdStrategyLoader.getInstance().obtainStrategyFromMemory(false);
        ErrorResult errorResult = MixInterceptUtils.INSTANCE.interceptSingleModule(posId, mixAdRequest.chainId, strategyResponseData, mixAdListener);

        if (errorResult != null) {
            AdLogUtils.e("MixAdLoader", "Intercept " + "errorResult= " + errorResult);
            if(mixAdListener != null){
                mixAdListener.onError(errorResult);
            }
            return;
        }
        // Runs only after the intercept check returned null. It reads the strategy's URL, its
        // timeout and this position's PosIdInfoData.
        applyStrategyData(strategyResponseData);
        ArrayList<String> placementIdList = new ArrayList<>();
        // The list always holds exactly one id: the placement that the strategy assigns to this
        // position.
        placementIdList.add(placementId);
        MixAdRequest newRequest = new MixAdRequest.Builder().newBuilder(mixAdRequest)
                .setPosId(posId)
                .setPlacementIdList(placementIdList).build();
        AdLogUtils.i("MixAdLoader","reqMixAdList...mPosId " + posId + ", mPlacementId " + placementId +" posIdInfoData:"+posIdInfoData);
        MixAdManager.getInstance().requestMixAdList(adServerUrl, adServerRequestTimeout,newRequest, mixAdListener);
    }

    /**
     * Same flow as reqMixAdList, but a single template ad is delivered through requestMixAd.
     */
    public void reqTemplateAd(MixAdRequest mixAdRequest, ITemplateAdListener templateListener) {
        StrategyResponseData strategyResponseData = AdStrategyLoader.getInstance().obtainStrategyFromMemory(false);
        ErrorResult errorResult = MixInterceptUtils.INSTANCE.interceptSingleModule(posId, mixAdRequest.chainId, strategyResponseData, templateListener);
        if (errorResult != null) {
            AdLogUtils.e("MixAdLoader", "Intercept " + "errorResult= " + errorResult);
            if(templateListener != null){
                templateListener.onError(errorResult);
            }
            return;
        }
        applyStrategyData(strategyResponseData);
        ArrayList<String> placementIdList = new ArrayList<>();
        placementIdList.add(placementId);
        MixAdRequest newRequest = new MixAdRequest.Builder().newBuilder(mixAdRequest)
                .setPosId(posId).setPlacementIdList(placementIdList).build();
        AdLogUtils.i("MixAdLoader","reqTemplateAd...mPosId " + posId + ", mPlacementId " + placementId+" posIdInfoData:"+posIdInfoData);
        MixAdManager.getInstance().requestMixAd(adServerUrl, adServerRequestTimeout,newRequest, templateListener);
    }

    /**
     * For example, if posIdInfoDataMap maps posId "p1" to data whose selfPosId is "s1",
     * placementId becomes "s1" and the request goes to the strategy's adServerUrl with its
     * adServerRequestTimeout.
     */
    private void applyStrategyData(StrategyResponseData strategyResponseData) {
        adServerUrl = strategyResponseData.adServerUrl;
        adServerRequestTimeout = strategyResponseData.adServerRequestTimeout;
        posIdInfoData = strategyResponseData.posIdInfoDataMap.get(posId);
        placementId = posIdInfoData.selfPosId;
        selfSwitch = posIdInfoData.selfSwitch;
    }
}
