/*
 * Loads MyTarget ads for one request and turns the SDK's asynchronous callbacks into calls on the
 * shared listener and the event reports. loadAd applies test-device and debug settings, records a
 * start time, then branches on the creative code: 3 and 5 load a banner view, 8 a native banner, 1
 * and 2 a native ad, 10 a rewarded ad, and any other code fails at once. On load, each branch
 * wraps the SDK object in a BaseAd2 subclass stamped with chain, position and placement ids and
 * the elapsed time, reports success and calls onSuccess. A no-ad callback builds an ErrorResult
 * instead, reports it and calls onError. Later show, click and dismiss callbacks reuse the wrapper
 * kept by their listener instance to record exposure and forward events to that wrapper's own
 * listener.
 */
package com.ixtavio.overseas.ad.third.interapi.loader;

import android.content.Context;

import com.my.target.ads.MyTargetView;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.MyTargetConfig;
import com.my.target.common.MyTargetManager;
import com.my.target.common.models.IAdLoadingError;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.NativeBannerAd;
import com.my.target.nativeads.banners.NativeBanner;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.ixtavio.overseas.ad.api.IIconAdsListener;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.utils.AdDataUtil;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;
import com.ixtavio.overseas.ad.cmn.base.AppManager;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.third.api.ThirdAdParams;
import com.ixtavio.overseas.ad.third.interapi.AbstractThirdLoader;
import com.ixtavio.overseas.ad.third.interapi.BaseAd2;
import com.ixtavio.overseas.ad.third.interapi.ThirdPartyAdUtils;
import com.ixtavio.overseas.ad.third.interapi.banner.MtBannerAd;
import com.ixtavio.overseas.ad.third.interapi.vungle.MtNativeAd;
import com.ixtavio.overseas.ad.third.interapi.vungle.MtNativeBannerAd;
import com.ixtavio.overseas.ad.third.interapi.rewarded.MyTargetRewardedAd;

import java.util.List;

/**
 * MyTarget ads loader.
 */

public class MyTargetAdLoader extends AbstractThirdLoader {
  private static final String TAG = "MyTargetLoader";
  
  /**
   * An exception from SDK initialization is only logged, so it does not stop the loader from being
   * constructed.
   */
  public MyTargetAdLoader(Context context) {
    super(context);
    try{
      MyTargetManager.initSdk(context);
    }catch (Exception e){
      OverseasAdLoaderLogger.w(TAG,"MyTargetAds initialize...",e);
    }

  }
  
  @Override
  public void  loadIconAd(ThirdAdParams thirdAdParams, ChannelPosInfoData channelCreativePosInfoData, IIconAdsListener listener) {
  
  }
  
  /**
   * The method returns after starting a request, and results arrive later through
   * listener.onSuccess or onError. An unknown creative, or an exception caught in the banner or
   * rewarded setup, reports onError before the method returns.
   */
  @Override
  public void loadAd(final Context context, final ThirdAdParams thirdAdParams, final ChannelPosInfoData channelCreativePosInfoData, final IMultipleAdListener listener) {
    final String posId = thirdAdParams.posId;
    final int creative = channelCreativePosInfoData.creative;
    OverseasAdLoaderLogger.i(TAG,"load MyTarget Ad ====> " + "\npodId:" + posId + "\ncreative:"+ AdDataUtil.getCreativeName(creative) + "\nthirdAdParams=" + thirdAdParams + "\nchannelCreativePosInfoData=" + channelCreativePosInfoData);
  
    //set test devices
    List<String> list = thirdAdParams.testDeviceList;
    // Only a non-empty list changes the SDK config. Because setSdkConfig is a static call, a null
    // or empty list leaves in place any config applied by an earlier request.
    if(list != null && list.size()>0){
      MyTargetConfig config = new MyTargetConfig.Builder()
          .withTestDevices(thirdAdParams.testDeviceList.toArray(new String[0]))
          .build();
      MyTargetManager.setSdkConfig(config);
    }
    OverseasAdLoaderLogger.i(TAG,"thirdAdParams.isTestMode = " + thirdAdParams.isTestMode);
  
    //set debug mode
    if(!AppManager.Companion.getInstance().isRelease()){
      MyTargetManager.setDebugMode(true);//set sdk debug mode
    }
  
    // Taken before the branches so that every success and error path can compute costTime as now
    // minus this value. For example, a start at 1200 ms and a callback at 1500 ms give a cost of
    // 300.
    final long startTime = System.currentTimeMillis();
    //load banner ad
    if(creative == 3
        || creative == 5){//if banner ads
      // A bad placementId or view setup error is caught, logged and passed to the listener's
      // onError.
      try{
        // ads are created with the loader's own context, not the caller's
        final MyTargetView view = new MyTargetView(MyTargetAdLoader.this.context);
        // placementId must be a decimal integer string. A non-numeric value throws
        // NumberFormatException here, and the catch below turns it into error 1201.
        view.setSlotId(Integer.parseInt(channelCreativePosInfoData.placementId));
        view.setAdSize(ThirdPartyAdUtils.getMyTargetAdSize(creative));
    
        view.setListener(new MyTargetView.MyTargetViewListener() {
          // Stays null until onLoad runs. onClick and onShow read it to report the event and to
          // forward it to the wrapper's listener.
          private BaseAd2 baseAd;
          @Override
          public void onLoad(MyTargetView myTargetView) {
            //1 build MtBannerAd
            MtBannerAd ad = new MtBannerAd(view, creative);
            ad.setLoadTime(System.currentTimeMillis());
            ad.setCostTime(System.currentTimeMillis() - startTime);
            ad.setChainId(thirdAdParams.chainId);
            ad.setPosId(posId);
            ad.setPlacementId(channelCreativePosInfoData.placementId);
        
            // Kept in the listener instance so that later click and show events for this view can
            // reach the same wrapper.
            baseAd = ad;
            //2 report show success
            EventReportUtils.reportShowSuccess(baseAd);
        
            //3 call back outer
            listener.onSuccess(baseAd);
        
            //log
            String str = "mytarget bannerAd onLoad..." + describeRequest(thirdAdParams,channelCreativePosInfoData);
            OverseasAdLoaderLogger.i(TAG,str);
        
          }
      
          @Override
          public void onNoAd(IAdLoadingError iAdLoadingError, final MyTargetView myTargetView) {
            //error
            int errCode = iAdLoadingError.getCode();
            String msg = iAdLoadingError.toString();
            OverseasAdLoaderLogger.e(TAG, "mytarget bannerAd onNoAd..." + msg);
            OverseasAdLoaderLogger.e(TAG, "mytarget bannerAd onNoAd..." + describeRequest(thirdAdParams,channelCreativePosInfoData));
        
            // Unlike the rewarded branch, this handler passes the SDK's own error code through to
            // the ErrorResult.
            ErrorResult errResult = new ErrorResult(errCode, "mytarget banner ad failed to load: " + msg);
            errResult.setChannel(8);// MyTarget channel
            errResult.setChainId(thirdAdParams.chainId);
            errResult.setPosId(posId);
            errResult.setPlacementId(channelCreativePosInfoData.placementId);
            errResult.setCostTime(System.currentTimeMillis() - startTime);
    
            //report
            EventReportUtils.reportShowError(errResult);
        
            //callback
            OverseasAdLoaderLogger.e(TAG, "mytarget bannerAd onNoAd..." + errResult);
            listener.onError(errResult);
        
          }
      
          @Override
          public void onClick(MyTargetView myTargetView) {
            String str = "mytarget bannerAd onClick..." + describeRequest(thirdAdParams,channelCreativePosInfoData);
            OverseasAdLoaderLogger.i(TAG,str);
        
            //report
            EventReportUtils.reportClick(baseAd);
    
            //callback
            if(baseAd != null)
              baseAd.getAdListener().onAdClick();
          }
      
          @Override
          public void onShow(MyTargetView myTargetView) {
            String str = "mytarget bannerAd onShow..." + describeRequest(thirdAdParams,channelCreativePosInfoData);
            OverseasAdLoaderLogger.i(TAG,str);
        
            // show record
            EventReportUtils.recordAdExpEvent(baseAd);
            //冻结时间记录
            AdFrequencyDelegate.INSTANCE.recordAdExpTime(MyTargetAdLoader.this.context, baseAd.getPosId());
    
            //callback
            if(baseAd != null)
              baseAd.getAdListener().onAdExpose();
    
          }
        });
    
        // The listener is attached before load so that no callback of this request is missed.
        view.load();
    
      }catch(Exception e){
        OverseasAdLoaderLogger.w(TAG,"",e);
        OverseasAdLoaderLogger.e(TAG, "mytarget load ad  Error!!!!..." + describeRequest(thirdAdParams,channelCreativePosInfoData));
        // 1201 is the code both the banner branch and the rewarded branch use for exceptions
        // thrown during setup.
        notifyLoadError(1201, thirdAdParams, channelCreativePosInfoData, startTime, "mytarget banner ad failed to load: " + e, listener);
    
      }



    }else if(creative == 8){// if native banner

      NativeBannerAd nativeBannerAd = new NativeBannerAd(Integer.parseInt(channelCreativePosInfoData.placementId), MyTargetAdLoader.this.context);
      nativeBannerAd.setListener(new NativeBannerAd.NativeBannerAdListener() {

        // One listener instance exists per request, so this field ties the show and click events
        // of this native banner to the wrapper built in onLoad.
        private BaseAd2 baseAd;

        @Override
        public void onLoad(NativeBanner banner, NativeBannerAd nativeBannerAd) {
          // 1 build object
          MtNativeBannerAd ad = new MtNativeBannerAd(banner, nativeBannerAd, creative);
          ad.setPosId(posId);
          ad.setChainId(thirdAdParams.chainId);
          ad.setPlacementId(channelCreativePosInfoData.placementId);
          ad.setLoadTime(System.currentTimeMillis());
          ad.setCostTime(System.currentTimeMillis() - startTime);

          baseAd = ad;

          // 2 report success
          EventReportUtils.reportShowSuccess(baseAd);

          // 3 callback outer
          listener.onSuccess(baseAd);


          String str = "mytarget nativeBannerAd onLoad  ====> " + "\n" + describeRequest(thirdAdParams, channelCreativePosInfoData)
              + "\nNativeBannerAd :" + nativeBannerAd;
          OverseasAdLoaderLogger.i(TAG, str);
        }

        @Override
        public void onNoAd(IAdLoadingError iAdLoadingError, NativeBannerAd nativeBannerAd) {
          //error
          int errCode = iAdLoadingError.getCode();
          String msg = iAdLoadingError.toString();
          OverseasAdLoaderLogger.e(TAG, "mytarget nativeBannerAd onNoAd..." + msg);
          OverseasAdLoaderLogger.e(TAG, "mytarget nativeBannerAd onNoAd..." + describeRequest(thirdAdParams,channelCreativePosInfoData));


          ErrorResult errResult = new ErrorResult(errCode, "mytarget banner ad failed to load: " + msg);
          errResult.setChannel(8);// MyTarget channel
          errResult.setChainId(thirdAdParams.chainId);
          errResult.setPosId(posId);
          errResult.setPlacementId(channelCreativePosInfoData.placementId);
          errResult.setCostTime(System.currentTimeMillis() - startTime);

          EventReportUtils.reportShowError(errResult);
          listener.onError(errResult);

        }

        @Override
        public void onShow(NativeBannerAd nativeBannerAd) {
          OverseasAdLoaderLogger.i(TAG, "mytarget nativeBannerAd onShow..." + describeRequest(thirdAdParams,channelCreativePosInfoData));

          // show record
          EventReportUtils.recordAdExpEvent(baseAd);
          // Uses the captured posId, which has the same value that onLoad set on the wrapper.
          AdFrequencyDelegate.INSTANCE.recordAdExpTime(MyTargetAdLoader.this.context, posId);

          //callback
          if(baseAd != null){
            baseAd.getAdListener().onAdExpose();
          }

        }

        @Override
        public void onClick(NativeBannerAd nativeBannerAd) {
          OverseasAdLoaderLogger.i(TAG, "mytarget nativeBannerAd onClick..." + describeRequest(thirdAdParams,channelCreativePosInfoData));

          // click report
          EventReportUtils.reportClick(baseAd);

          //callback
          if(baseAd != null){
            baseAd.getAdListener().onAdClick();
          }

        }
      });

      nativeBannerAd.load();

    }else if(creative == 2 // if native ads
        || creative == 1){

      OverseasAdLoaderLogger.i(TAG,"load mytarget nativeAd ...");
      NativeAd nativeAd = new NativeAd(Integer.parseInt(channelCreativePosInfoData.placementId), MyTargetAdLoader.this.context);
  
      // The media callbacks only log when the icon and the main image finish loading, and they do
      // not affect the outer listener.
      nativeAd.setMediaListener(new NativeAd.NativeAdMediaListener() {
        @Override
        public void onIconLoad(NativeAd nativeAd) {
          OverseasAdLoaderLogger.i(TAG, "mytarget nativeAd onIconLoad..." + describeRequest(thirdAdParams,channelCreativePosInfoData));
        }
    
        @Override
        public void onImageLoad(NativeAd nativeAd) {
          OverseasAdLoaderLogger.i(TAG, "mytarget nativeAd onImageLoad..." + describeRequest(thirdAdParams,channelCreativePosInfoData));
        }
      });
  
      nativeAd.setListener(new NativeAd.NativeAdListener() {
    
        // Assigned in onLoad and read by onShow and onClick for this native ad.
        private BaseAd2 baseAd;
    
        @Override
        public void onLoad(NativePromoBanner banner, NativeAd ad) {
          OverseasAdLoaderLogger.i(TAG, "mytarget nativeAd onLoad..." + describeRequest(thirdAdParams,channelCreativePosInfoData));
      
          //1 build mtNativeAd
          MtNativeAd mtNativeAd = new MtNativeAd(banner, ad, creative);
          mtNativeAd.setPosId(posId);
          mtNativeAd.setChainId(thirdAdParams.chainId);
          mtNativeAd.setPlacementId(channelCreativePosInfoData.placementId);
          mtNativeAd.setLoadTime(System.currentTimeMillis());
          mtNativeAd.setCostTime(System.currentTimeMillis() - startTime);
      
          // Unlike the banner branches, success is logged at the start of onLoad rather than after
          // the outer callback.
          baseAd = mtNativeAd;
          EventReportUtils.reportShowSuccess(baseAd);
          //3 callback out
          listener.onSuccess(baseAd);
      
        }
    
        @Override
        public void onNoAd(IAdLoadingError iAdLoadingError, NativeAd nativeAd) {
          //error
          int errCode = iAdLoadingError.getCode();
          String msg = iAdLoadingError.toString();
          OverseasAdLoaderLogger.e(TAG, "mytarget nativeAd onNoAd..." + msg);
          OverseasAdLoaderLogger.e(TAG, "mytarget nativeAd onNoAd..." + describeRequest(thirdAdParams,channelCreativePosInfoData));
      
      
          ErrorResult errResult = new ErrorResult(errCode, "mytarget native ad failed to load: " + msg);
          errResult.setChannel(8);// MyTarget channel
          errResult.setChainId(thirdAdParams.chainId);
          errResult.setPosId(posId);
          errResult.setPlacementId(channelCreativePosInfoData.placementId);
          errResult.setCostTime(System.currentTimeMillis() - startTime);
          EventReportUtils.reportShowError(errResult);
      
          listener.onError(errResult);
      
        }
    
        @Override
        public void onShow(NativeAd ad) {
          String str = "mytarget nativeAd onShow..." + describeRequest(thirdAdParams,channelCreativePosInfoData);
          OverseasAdLoaderLogger.i(TAG,str);
  
          EventReportUtils.recordAdExpEvent(baseAd);
          AdFrequencyDelegate.INSTANCE.recordAdExpTime(MyTargetAdLoader.this.context, baseAd.getPosId());
  
  
          //导出回调
          if(baseAd != null){
            baseAd.getAdListener().onAdExpose();
          }
        }
    
        // The three video callbacks only log, and none of them reaches the outer listener.
        @Override
        public void onVideoComplete(NativeAd ad) {
          OverseasAdLoaderLogger.i(TAG, "mytarget nativeAd onVideoComplete..." + describeRequest(thirdAdParams,channelCreativePosInfoData));
      
        }
    
        @Override
        public void onVideoPause(NativeAd ad) {
          OverseasAdLoaderLogger.i(TAG, "mytarget nativeAd onVideoPause..." + describeRequest(thirdAdParams,channelCreativePosInfoData));
        }
    
        @Override
        public void onVideoPlay(NativeAd ad) {
          OverseasAdLoaderLogger.i(TAG, "mytarget nativeAd onVideoPlay..." + describeRequest(thirdAdParams,channelCreativePosInfoData));
      
        }
    
        @Override
        public void onClick(NativeAd ad) {
          String str = "mytarget nativeAd onClick..." + describeRequest(thirdAdParams,channelCreativePosInfoData);
          OverseasAdLoaderLogger.i(TAG,str);
      
          // click
          EventReportUtils.reportClick(baseAd);
      
          // callback
          if(baseAd != null){
            baseAd.getAdListener().onAdClick();
          }
        }
      });
      nativeAd.load();
      
    }else if(creative == 10){//if rewarded video
      OverseasAdLoaderLogger.i(TAG,"load mytarget rewardedAd ...");
  
      try{
        // Parse and construction errors are caught below, logged and passed to the listener's
        // onError.
        RewardedAd rewardedAd = new RewardedAd(Integer.parseInt(channelCreativePosInfoData.placementId), MyTargetAdLoader.this.context);
  
        // Each rewarded request gets a new RewardedListener that holds the SDK object and the
        // request state. Its onLoad wraps the stored SDK object rather than the callback argument.
        rewardedAd.setListener(new RewardedListener(startTime, rewardedAd, thirdAdParams, channelCreativePosInfoData, listener));
  
        rewardedAd.load();
        
      }catch(Exception ex){
        OverseasAdLoaderLogger.w(TAG,"",ex);
        OverseasAdLoaderLogger.e(TAG, "mytarget load ad  Error!!!!..." + describeRequest(thirdAdParams,channelCreativePosInfoData));
        notifyLoadError(1201, thirdAdParams, channelCreativePosInfoData, startTime, "mytarget rewardedAd failed to load: " + ex, listener);
      }
      
    }else{
      // For any other creative, nothing is loaded and the listener gets onError.
      OverseasAdLoaderLogger.i(TAG,"load MyTarget Ad error: unknow creative!" + describeRequest(thirdAdParams, channelCreativePosInfoData));
      // 10007 marks a creative code this loader has no branch for. The creative name goes into the
      // message for diagnosis.
      notifyLoadError(10007, thirdAdParams, channelCreativePosInfoData, startTime, "MyTarget unknown creative: " + AdDataUtil.getCreativeName(creative), listener);
    
    }
  }

  /**
   * This is an inner class so it can use the loader's MyTargetAdLoader.this.context and describeRequest. Each rewarded
   * request gets its own instance.
   */
  public class RewardedListener implements RewardedAd.RewardedAdListener{
    /**
     * Copies of the request state, taken at construction because the callbacks fire after loadAd
     * has returned.
     */
    private long startTime;
    private RewardedAd rewardedAd;
    private ThirdAdParams params;
    private ChannelPosInfoData data;
    private IMultipleAdListener listener;


    /**
     * After onLoad, both fields point to the same object. rewardedWrapper keeps the
     * MyTargetRewardedAd type for reward calls, and adWrapper keeps the BaseAd2 type for reporting
     * and the ad listener.
     */
    private MyTargetRewardedAd rewardedWrapper;
    private BaseAd2 adWrapper;

    public RewardedListener(long startTime, RewardedAd rewardedAd, ThirdAdParams params, ChannelPosInfoData data, IMultipleAdListener listener) {
      this.startTime = startTime;
      this.rewardedAd = rewardedAd;
      this.params = params;
      this.data = data;
      this.listener = listener;
    }

    @Override
    public void onLoad(RewardedAd rewardedAd) {
      // 1 build wrapper
      final MyTargetRewardedAd ad2 = new MyTargetRewardedAd(this.rewardedAd);
      ad2.setChainId(params.chainId);
      ad2.setPosId(params.posId);
      ad2.setPlacementId(data.placementId);
      ad2.setCostTime(System.currentTimeMillis() - startTime);

      rewardedWrapper = ad2;
      adWrapper = ad2;

      // 2 report
      EventReportUtils.reportShowSuccess(ad2);

      // 3 callback
      listener.onSuccess(ad2);


      String str = "mytarget rewardedAd onLoad..." + describeRequest(params, data);
      OverseasAdLoaderLogger.i(TAG,str);
    }

    @Override
    public void onNoAd(IAdLoadingError iAdLoadingError, RewardedAd rewardedAd) {
      // error
      String errMsg = iAdLoadingError.toString();
      OverseasAdLoaderLogger.e(TAG, "mytarget rewardedAd onNoAd..." + errMsg);


      // Uses the fixed code 1214 instead of the SDK's error code.
      ErrorResult errResult = new ErrorResult(1214, "mytarget rewardedAd failed to load: " + errMsg);
      errResult.setChainId(params.chainId);
      errResult.setChannel(8);// MyTarget channel
      errResult.setPosId(params.posId);
      errResult.setPlacementId(data.placementId);
      errResult.setCostTime(System.currentTimeMillis() - startTime);

      // callback
      listener.onError(errResult);

      // report
      EventReportUtils.reportShowError(errResult);
    }

    @Override
    public void onClick(RewardedAd rewardedAd) {
      OverseasAdLoaderLogger.i(TAG, "mytarget rewardedAd onClick...");

      // report
      EventReportUtils.reportClick(adWrapper);

      //callback
      if(adWrapper != null){
        adWrapper.getAdListener().onAdClick();
      }


    }

    @Override
    public void onDismiss(RewardedAd rewardedAd) {
      OverseasAdLoaderLogger.i(TAG, "mytarget rewardedAd onDismiss...");

      // dispatchRewardResult runs first, so it sees any earned flag set by onReward before the
      // close is reported and onAdDismissed fires.
      if(rewardedWrapper != null){
        rewardedWrapper.dispatchRewardResult();
      }

      // report
      EventReportUtils.reportClose(adWrapper);


      // callback
      if(adWrapper != null){
        adWrapper.getAdListener().onAdDismissed();
      }
    }

    @Override
    public void onReward(Reward reward, RewardedAd rewardedAd) {
      OverseasAdLoaderLogger.i(TAG, "mytarget rewardedAd onReward...");

      if(rewardedWrapper != null){
        rewardedWrapper.setEarnedReward(true);
      }


    }

    /**
     * Records the exposure event and the exposure time for the position, then tells the outer
     * listener the ad was exposed.
     */
    @Override
    public void onDisplay(RewardedAd rewardedAd) {
      OverseasAdLoaderLogger.i(TAG,"mytarget rewardedAd onDisplay...");
      // record 曝光
      EventReportUtils.recordAdExpEvent(adWrapper);
      //冻结时间记录
      AdFrequencyDelegate.INSTANCE.recordAdExpTime(MyTargetAdLoader.this.context, adWrapper.getPosId());


      //回调外部
      if(adWrapper != null){
        adWrapper.getAdListener().onAdExpose();
      }
    }
  }

  /**
   * Builds the same kind of ErrorResult as the no-ad handlers, but with a code chosen by the
   * caller and the posId taken from thirdAdParams. It reports the error before calling onError,
   * and loadAd uses it for failures that happen before or instead of an SDK callback.
   */
  private void notifyLoadError(int code, ThirdAdParams thirdAdParams, ChannelPosInfoData data, long startTime, String msg, IMultipleAdListener listener){
    ErrorResult errResult = new ErrorResult(code, msg);
    errResult.setChannel(8);// MyTarget channel
    errResult.setChainId(thirdAdParams.chainId);
    errResult.setPosId(thirdAdParams.posId);
    errResult.setPlacementId(data.placementId);
    errResult.setCostTime(System.currentTimeMillis() - startTime);
    EventReportUtils.reportShowError(errResult);
    listener.onError(errResult);
  }

  /**
   * Produces the multi-line text appended to log messages: the position id, the creative name, and
   * the string forms of both request objects.
   */
  public String describeRequest(ThirdAdParams thirdAdParams, ChannelPosInfoData data){
    return "\n posId:" + thirdAdParams.posId
      + "\ncreative:" + AdDataUtil.getCreativeName(data.creative)
      + "\n" + thirdAdParams + "\n" + data;
  }
}
