/*
 * Gives JavaScript in a WebView app, device, screen, locale, network and identifier data, and lets
 * it ask the host to open pages, markets, APKs or toasts, through @JavascriptInterface methods.
 * All bridged calls except getApiVer and init return their default ("", false or 0) or do nothing
 * until init has set the initialized flag. init sets that flag either when the host listener's
 * forceJsInit is false or when the page passes a string equal to listener.getJsSign(). Data comes
 * from static helper tools or from the WebHostListener, and JSON answers are built as a JSONObject
 * and returned as its string. Every failure is caught and logged, leaving the default result. UI
 * work is posted to a main-looper Handler because WebView invokes JavaScript interface methods off
 * the UI thread.
 */
package com.ixtavio.cmn.biz.webview.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.ixtavio.cmn.an.dvcinfo.LocalTool;
import com.ixtavio.cmn.an.dvcinfo.OSBuildTool;
import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool;
import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.an.syssvc.tel.TelMgrTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.biz.ext.RegionTool;
import com.ixtavio.cmn.biz.webview.bridge.js.JsUtils;
import com.ixtavio.cmn.biz.webview.listener.WebHostListener;
import com.ixtavio.cmn.third.id.IdTool;

import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class JsBridge implements JsApi {
    private static final String TAG = "JSEngine";
    /**
     * Gate for every bridged call. Only init sets it, and nothing here clears it, so once a page
     * passes init the bridge stays open for the life of this instance.
     */
    private boolean initialized = false;
    /**
     * Holds the application context rather than the caller's, so the bridge never keeps an
     * Activity alive; the constructor therefore requires a non-null context.
     */
    private Context context;
    private WebHostListener listener;
    /**
     * Main-thread handler used to move UI work (closing the host, toasts) off the JavaScript
     * binder thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The listener may be null, but then init never succeeds, so every gated method keeps
     * returning its default.
     */
    public JsBridge(Context context, WebHostListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @JavascriptInterface
    public void closeWebview() {
        if(initialized){
            // Posted rather than called directly because the listener's close action touches UI
            // and this method runs on the WebView's JavaScript thread; the bridge returns before
            // the close happens.
            handler.post(new Runnable() {
                public void run() {
                    try{
                        if(listener != null){
                            listener.closeWebviewActivity();
                        }
                    } catch (Exception e) {
                        LogTool.w(TAG, "", e);
                    }

                }
            });
        }
    }

    @JavascriptInterface
    public String getAllInstalledPkgName() {
        String result = "";
        if(initialized) {
            try {
                List<String> pkgNameList = PkgMgrTool.getAllInstalledPkgName(context);
                if (pkgNameList != null && pkgNameList.size() > 0) {
                    // Copies into an exactly sized array so Arrays.toString prints only the names.
                    String[] arrayResult = new String[pkgNameList.size()];
                    pkgNameList.toArray(arrayResult);
                    result = Arrays.toString(arrayResult);
                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }

        }
        LogTool.d(TAG, "getAllInstalledPkgName=" + (result != null ? result : "null"));
        return  result;
    }

    @JavascriptInterface
    public String getPkgInfo(String pkgName) {
        JSONObject resultJson = null;
        String result = "";
        if(initialized){
            try {
                resultJson = new JSONObject();
                String packageName = StringTool.isNullOrEmpty(pkgName)?context.getPackageName():pkgName;

                resultJson.put("pkgName", packageName);
                resultJson.put("verName", PkgMgrTool.getAppVerName(context,packageName));
                resultJson.put("verCode", PkgMgrTool.getAppVerCode(context,packageName));

                result = resultJson.toString();
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG, "getPkgInfo pkgName=" +(pkgName != null ? pkgName : "null") + result);
        return result;
    }

    @JavascriptInterface
    public String getAndroidInfo() {
        JSONObject resultJson = null;
        String result = "";
        if(initialized){
            try {
                resultJson = new JSONObject();
                String packageName = context.getPackageName();

                resultJson.put("pkgName", packageName);
                resultJson.put("verName", PkgMgrTool.getAppVerName(context,packageName));
                resultJson.put("verCode", PkgMgrTool.getAppVerCode(context,packageName));

                // Identifier fields come from the host listener; without one they are sent as
                // empty strings so the keys are always present.
                resultJson.put("imei", listener != null ? listener.getImei() : "");
                resultJson.put("anId", listener != null ? listener.getAnId() : "");
                resultJson.put("mac", listener != null ? listener.getMac() : "");
                resultJson.put("osVer", OSPropertyTool.getCOSVerName());
                resultJson.put("romVer", OSPropertyTool.getOSVerName());
                resultJson.put("anVer", OSBuildTool.getAnVerName());
                resultJson.put("net", JsUtils.getNetworkEnv(context));
                resultJson.put("opt", TelMgrTool.getSimOperator(context));
                resultJson.put("ori", WinMgrTool.getOriByClockWise(context));
                resultJson.put("hg", WinMgrTool.getScreenHeight(context));
                resultJson.put("wd", WinMgrTool.getScreenWidth(context));
                resultJson.put("density", WinMgrTool.getDensity(context));
                resultJson.put("model", OSBuildTool.getModel());
                resultJson.put("brand", OSBuildTool.getBrand());

                resultJson.put("lang", LocalTool.getLanguage());
                resultJson.put("country", LocalTool.getCountry());

                resultJson.put("ouId", IdTool.getOUID(context));
                resultJson.put("duId", IdTool.getDUID(context));

                result = resultJson.toString();
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG, "getAndroidInfo = " + result);
        return result;
    }

    @JavascriptInterface
    public int getApiVer() {
        int result = JsUtils.getCode();
        LogTool.d(TAG,"getApiVer=" + result);
        return result;
    }

    @JavascriptInterface
    public String getBrand() {
        String result = "";
        if(initialized){
            try {
                result = BrandTool.getBrand(context);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getBrand=" + (result != null ? result : "null"));
        return result;
    }

    @JavascriptInterface
    public String getBuildInfo(){
        String result = "";
        if(initialized){
            try {
                JSONObject resultJson = new JSONObject();

                resultJson.put("model", OSBuildTool.getModel());
                resultJson.put("brand", OSBuildTool.getBrand());

                result = resultJson.toString();
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getBrand=" + result);
        return result;
    }

    @JavascriptInterface
    public String getDevId() {
        String result = "";
        if(initialized){
            try {
                JSONObject resultJson = new JSONObject();

                resultJson.put("imei", listener != null ? listener.getImei() : "");
                resultJson.put("anId", listener != null ? listener.getAnId() : "");
                resultJson.put("mac", listener != null ? this.listener.getMac() : "");

                result = resultJson.toString();
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getDevId=" + result);
        return result;
    }

    @JavascriptInterface
    public String getDevOS() {
        String result = "";
        if(initialized){
            try {
                JSONObject resultJson = new JSONObject();

                resultJson.put("osVer", OSPropertyTool.getCOSVerName());
                resultJson.put("romVer", OSPropertyTool.getOSVerName());
                resultJson.put("anVer", OSBuildTool.getAnVerName());

                result = resultJson.toString();
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getDevOS=" + result);
        return result;
    }

    @JavascriptInterface
    public String getDuId() {
        String result = "";
        if(initialized){
            try {
                result = IdTool.getDUID(context);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getDuId=" + (result != null ? result : "null"));
        return result;
    }

    @JavascriptInterface
    public String getGps(){
        String result = "";
        if(initialized){
            try {
                JSONObject resultJson = new JSONObject();

                double[] location = listener != null ? listener.getLocation() : null;
                if( location != null && location.length >=2 ){
                    resultJson.put("lt", listener != null ? listener.getCryptValueByKey("latitude", String.valueOf(location[0])) : "");
                    resultJson.put("lg",listener != null ? listener.getCryptValueByKey("longitude", String.valueOf(location[1])): "");

                    result = resultJson.toString();
                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getGps=" + result);
        return result;
    }

    @JavascriptInterface
    public String getImei() {
        String result = "";
        if(initialized){
            try {
                if( listener != null ){
                    result = this.listener.getImei();
                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getImei=" + result);
        return result;
    }

    @JavascriptInterface
    public String getInstantSdkVer() {
        String result = "";
        if(initialized){
            try {
                if( listener != null ){
                    result = this.listener.getInstantSdkVer();
                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getInstantSdkVer=" + (result!= null ? result : "null"));
        return result;
    }

    @JavascriptInterface
    public String getInstantVer() {
        String result = "";
        if(initialized){
            try {
                if( listener != null ){
                    result = this.listener.getInstantVer();
                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getInstantVer=" + (result!= null ? result : "null"));
        return result;
    }

    @JavascriptInterface
    public String getLocal() {
        String result = "";
        if(initialized){
            try {
                JSONObject resultJson = new JSONObject();

                resultJson.put("lang", LocalTool.getLanguage());
                resultJson.put("country", LocalTool.getCountry());

                result = resultJson.toString();
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getLocal=" + result);
        return result;
    }

    @JavascriptInterface
    public String getNetType() {
        String result = "";
        if(initialized){
            try {
                result = JsUtils.getNetworkEnv(context);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getNetType=" + result);
        return result;
    }

    @JavascriptInterface
    public String getOperator() {
        String result = "";
        if(initialized){
            try {
                result = TelMgrTool.getSimOperator(context);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getOperator=" + result);
        return result;
    }

    @JavascriptInterface
    public int getOri() {
        int result = 0;
        if(initialized){
            try {
                result = WinMgrTool.getOriByClockWise(context);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getOri=" + result);
        return result;
    }

    @JavascriptInterface
    public String getOuId() {
        String result = "";
        if(initialized){
            try {
                result = IdTool.getOUID(context);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getOUID=" + (result != null ? result : "null"));
        return result;
    }

    @JavascriptInterface
    public String getRegion() {
        String result = "";
        if(initialized){
            try {
                result = RegionTool.getRegion(context);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getRegion=" + (result != null ? result : "null"));
        return result;
    }

    @JavascriptInterface
    public String getScreen() {
        String result = "";
        if(initialized){
            try {
                JSONObject resultJson = new JSONObject();

                resultJson.put("hg", WinMgrTool.getScreenHeight(context));
                resultJson.put("wd", WinMgrTool.getScreenWidth(context));
                resultJson.put("density", WinMgrTool.getDensity(context));

                result = resultJson.toString();
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"getScreen=" + (result != null ? result : "null"));
        return result;
    }

    @JavascriptInterface
    public boolean hasPkgInstalled(String pkgName) {
        boolean result = false;
        if(initialized){
            try {
                result = PkgMgrTool.hasPkgInstalled(context,pkgName);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"hasPkgInstalled pkgName=" +(pkgName != null ? pkgName : "null") + ",result=" + result);
        return result;
    }

    @JavascriptInterface
    public String hasPkgListInstalled(String pkgList) {
        String result = "";

        if(initialized){
            try {
                if(!StringTool.isNullOrEmpty(pkgList)&& 2 <= pkgList.length()) {
                    LogTool.d(TAG, "pkgList=" + pkgList);
                    // Strip the enclosing brackets of the list
                    String subPackage = pkgList.substring(1, pkgList.length()-1);
                    if(subPackage.length() > 0){
                        JSONObject resultJson = null;
                        resultJson = new JSONObject();
                        // StringTokenizer skips empty fields between consecutive commas, so ",,"
                        // produces no empty token.
                        StringTokenizer stringTokenizer = new StringTokenizer(subPackage, ",");
                        while(stringTokenizer.hasMoreTokens()) {
                            String curPackageName = stringTokenizer.nextToken().trim();
                            // Blank tokens such as " " trim to empty and are skipped, so the
                            // example yields only the keys com.a and com.b.
                            if (!StringTool.isNullOrEmpty(curPackageName)) {
                                // JSONObject.put replaces an existing key, so a name listed twice
                                // produces one entry.
                                resultJson.put(curPackageName,PkgMgrTool.hasPkgInstalled(context,curPackageName));
                            }
                        }

                        result =  resultJson.toString();
                    }
                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"hasPkgListInstalled = " + (result != null ? result : "null"));

        return result;
    }

    @JavascriptInterface
    public boolean init(String src) {
        if(!initialized){
            try {
                if(null != listener) {
                    if (listener.forceJsInit()) {
                        String origin = listener.getJsSign();
                        LogTool.d(TAG,"src=" + (src != null ? src : "null") + "jsSign=" + origin);
                        // The src check runs first, so a null or empty src never matches even when
                        // getJsSign returns an empty string, and a null sign never equals any src.
                        if (!StringTool.isNullOrEmpty(src) && src.equals(origin)) {
                            initialized = true;
                        }
                    }
                    else{
                        // Without forced verification the bridge is enabled directly
                        LogTool.w(TAG, "forceJsInit=false.");
                        initialized = true;
                    }
                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }

        LogTool.d(TAG,"init src=" + (src == null ? "null" : src) + ",result=" + initialized);

        return initialized;
    }

    @JavascriptInterface
    public boolean installApk(String url) {
        boolean result = false;
        if(initialized){
            try {
                result = JsUtils.openApkUri(context,url);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"installApk url=" + (url == null ? "null" : url) + ",result=" + result);
        return result;
    }

    @JavascriptInterface
    public boolean launchAppHomePage(String pkgName) {
        boolean result = false;
        if(initialized){
            try {
                if( listener != null ){
                    result = listener.launchAppHomePage(pkgName);

                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"launchAppHomePage pkgName=" + (pkgName == null ? "null" : pkgName) + ",result=" + result);
        return result;
    }

    @JavascriptInterface
    public boolean launchAppPage(String url) {
        boolean result = false;

        if(initialized){
            try {
                if( listener != null){
                    result = listener.launchAppPage(url);
                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }

        }
        LogTool.d(TAG,"launchAppPage url=" + (url == null ? "null" : url) + ",result=" + result);
        return result;
    }

    @JavascriptInterface
    public boolean launchBrowserViewPage(String url) {
        boolean result = false;
        if(initialized){
            try {
                if( listener != null){
                    result = listener.launchBrowserViewPage(url);
                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }

        LogTool.d(TAG,"launchBrowserViewPage url=" + (url == null ? "null" : url) + ",result=" + result);
        return result;
    }

    @JavascriptInterface
    public void launchInstant(String instantUrl, String id, String impId, String extraData, String params) {
        if (initialized) {
            try {
                if (this.listener != null) {
                    this.listener.launchInstant(instantUrl, id, impId, extraData, params);
                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG, "launchInstant instantUrl=" + (instantUrl == null ? "null" : instantUrl));
    }

    @JavascriptInterface
    public void launchMarketDLPage(String pkgName, String clickUrl, String details, String dlUrl,boolean isShield) {
        if(initialized) {
            try {
                if( listener != null ){
                    listener.launchMarketDLPage(pkgName,clickUrl,details,dlUrl,isShield);
                }
            }catch(Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG, "launchMarketDLPage pkgName=" + (pkgName == null ? "null" : pkgName) + ",exchange=" + isShield);
    }

    @JavascriptInterface
    public void launchMarketDLPageForTrack(
            final String pkgName,
            final String clickUrl,
            final String details,
            final String dlUrl,
            final String trackId,
            final String trackTS,
            final boolean exchange
    ) {
        if (this.initialized) {
            try {
                if(this.listener != null) {
                    this.listener.launchMarketDLPage(pkgName, clickUrl, details, dlUrl, trackId, trackTS, exchange);
                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        LogTool.d(TAG,"launchMarketDLPage pkgName=" + (pkgName!= null ? pkgName : "null") + ",exchange=" + exchange);
    }

    @JavascriptInterface
    public void showToast(final String message, final boolean isShort) {
        if(this.initialized) {
            handler.post(new Runnable() {
                public void run() {
                    try {
                        Toast.makeText(context, message, !isShort?Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        LogTool.w(TAG, "", e);
                    }
                }
            });
        }
    }
}
