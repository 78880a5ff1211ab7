/*
 * Hosts a web page in its own activity and answers the page's script calls. start packs the URL,
 * JS sign, force-init flag and a serializable IAdStrategy into the intent, and onCreate or
 * onNewIntent reads them back in handleAction. handleAction builds the WebViewEngine once through
 * initWebView, which registers a JsBridge under the "mixad" name, and then loads the URL. An empty
 * URL or a failed setup finishes the activity. As the bridge's host listener, the activity hands
 * device values and app, browser, market or instant launches to mAdStrategy, with fixed fallbacks
 * when no strategy was passed.
 */
package com.ixtavio.cmn.biz.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.webview.bridge.JsBridge;
import com.ixtavio.cmn.biz.webview.bridge.JsApi;
import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener;
import com.ixtavio.cmn.biz.webview.listener.IWebActionListener;
import com.ixtavio.cmn.biz.webview.listener.WebHostListener;

import java.util.HashMap;
import java.util.Map;

public class AdActivity extends Activity implements IWebActionListener, WebHostListener {
    private static final String TAG = "AdActivity";
    private WebViewEngine mWebViewEngine;
    /**
     * Taken from the engine once initWebView succeeds; while it is null, onKeyDown falls back to
     * the default Activity handling.
     */
    private IActivityActionListener mIActivityStatusListener;

    public static final String EXTRA_KEY_LOAD_URL = "loadUrl";
    public static final String EXTRA_KEY_JS_SIGN = "jsSign";
    public static final String EXTRA_KEY_FORCE_JS_SIGN = "forceJsSign";
    public static final String EXTRA_KEY_AD_STRATEGY = "adStrategy";
    // JS 名称，JS可通过此前缀进行调用
    public static final String KEY_MOB_AD_JS_NAME = "mixad";
    public static final int ACTION_TYPE_OPEN_WEBVIEW = 1;//打开webview
    //boolean，默认强制初始化
    private boolean mForceJsInit = true;
    private String mLoadUrl;
    private String mJsSign;
    /**
     * Read from the intent and may be null; every delegating method below checks it and returns a
     * fallback instead.
     */
    private IAdStrategy mAdStrategy;

    private JsApi mIJSEngine;
    //boolean,js接口是否加载
    private boolean isInitWebView = false;

    private void finishActivity() {
        finish();
    }

    /**
     * Each extra is read back by handleAction under the same key. The strategy goes in as a
     * Serializable extra, so its implementation must be serializable. FLAG_ACTIVITY_NEW_TASK lets
     * a non-activity context, such as the application, start this activity.
     */
    public static final void start(Context context, boolean forceJsSignInit, String jsSign,
                                   String loadUrl, IAdStrategy strategy) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(EXTRA_KEY_FORCE_JS_SIGN, forceJsSignInit);
        intent.putExtra(EXTRA_KEY_JS_SIGN, jsSign);
        intent.putExtra(EXTRA_KEY_LOAD_URL, loadUrl);
        intent.putExtra(EXTRA_KEY_AD_STRATEGY, strategy);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开Webview加载Url
     */
    private void loadUrl(String url) {
        try {
            String loadUrl = "null";
            if (null != url) {
                loadUrl = url;
            }

            LogTool.d(TAG, "loadUrl=" + loadUrl);
            if (!TextUtils.isEmpty(url) && null != mWebViewEngine) {
                mWebViewEngine.showWebPageWithString(url);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
    }

    private void showWebView() {
        try {
            // Only reached after initWebView has set isInitWebView, so the engine exists here; a
            // load failure is logged and the activity stays open.
            mWebViewEngine.showWebPageWithString(mLoadUrl);
        } catch (Exception e) {
            LogTool.w(TAG, "showWebView", e);
        }
    }

    private void handleAction(Intent intent) {
        try {
            if (null != intent) {
                mLoadUrl = intent.getStringExtra(EXTRA_KEY_LOAD_URL);
                mJsSign = intent.getStringExtra(EXTRA_KEY_JS_SIGN);
                // Falls back to the current field, so an intent without this key keeps the
                // previous flag, which starts as true.
                mForceJsInit = intent.getBooleanExtra(EXTRA_KEY_FORCE_JS_SIGN, mForceJsInit);
                // getSerializableExtra yields null when the key is absent, which leaves the
                // strategy unset.
                mAdStrategy = (IAdStrategy) intent.getSerializableExtra(EXTRA_KEY_AD_STRATEGY);

                if (!TextUtils.isEmpty(mLoadUrl)) {
                    initWebView();
                    if (isInitWebView) {
                        showWebView();
                    } else {
                        finishActivity();
                    }
                } else {
                    finishActivity();
                }
            }
        } catch (Exception e) {
            LogTool.w(TAG, "handleAction", e);
            finishActivity();
        }
    }

    /**
     * Closes the current page and resets the presenter's web view before reading the new intent.
     * isInitWebView is still true, so initWebView returns at once and the same engine is reused.
     * When no engine exists yet, the new intent is ignored.
     */
    public void handleNewIntentAction(Intent intent) {
        LogTool.d(TAG, "reInitWebView");
        if (null != mWebViewEngine) {
            closeWebview();
            mWebViewEngine.reInitWebView();
            //处理NewIntent 打开webview
            handleAction(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTool.d(TAG, "onCreate");
        handleAction(getIntent());
    }

    /**
     * Returns at once after the first success, so repeated calls reuse one engine. The bridge gets
     * this activity as both context and host listener. The activity is also the web action
     * listener, so onWebViewShow and onWebViewClose come back here.
     */
    public void initWebView() {
        if ((isInitWebView)) {
            return;
        }

        try {
            // setWindowNoTitle calls requestWindowFeature, which Android accepts only before
            // content is set, so the window setup runs before the engine is built.
            WebViewEngine.setWindowNoTitle(this);
            WebViewEngine.setImmersiveStatusBar(this);
            mIJSEngine = new JsBridge(this, this);
            Map<String, Object> jsApis = new HashMap<>();
            jsApis.put(KEY_MOB_AD_JS_NAME, mIJSEngine);
            WebViewInitParams webViewInitParams = new WebViewInitParams.Builder()
                    .setWebActionListener(this)
                    .setJsInterfaces(jsApis)
                    .build();
            mWebViewEngine = new WebViewEngine(this, webViewInitParams);
            // Must be read after the engine exists; onKeyDown relies on it from then on.
            mIActivityStatusListener = mWebViewEngine.getIActivityStatusListener();
            isInitWebView = true;
        } catch (Exception e) {
            LogTool.w(TAG, "initWebView", e);
        }
    }

    /**
     * Close failures are logged at debug level and not rethrown.
     */
    public void closeWebview() {
        if (null != mWebViewEngine) {
            try {
                mWebViewEngine.closeWebWidget();
            } catch (Exception e) {
                LogTool.d(TAG, "", e);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogTool.d(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogTool.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogTool.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogTool.d(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        LogTool.d(TAG, "onDestroy");
        LogTool.d(TAG, "closeWebWidget");
        if (null != mWebViewEngine) {
            // The widget is closed before super.onDestroy. Unlike closeWebview, this call is not
            // wrapped in try, so an exception here propagates.
            mWebViewEngine.closeWebWidget();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogTool.d(TAG, "onKeyDown");
        if (null != mIActivityStatusListener) {
            // Once the listener exists, its answer is returned as is and super.onKeyDown is not
            // consulted.
            return mIActivityStatusListener.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogTool.d(TAG, "onNewIntent");
        // Stored so that later getIntent calls see the new extras.
        setIntent(intent);
        handleNewIntentAction(intent);
    }

    @Override
    public boolean forceJsInit() {
        return mForceJsInit;
    }

    @Override
    public String getJsSign() {
        return mJsSign;
    }

    @Override
    public String getCryptValueByKey(String keyName, String value) {
        // Without a strategy, the input value is returned unchanged.
        if (null != mAdStrategy) {
            return mAdStrategy.getCryptValueByKey(getApplicationContext(), keyName, value);
        }
        return value;
    }

    @Override
    public String getImei() {
        String imei = "";
        // The identifier getters return "" without a strategy, and getLocation returns null.
        if (null != mAdStrategy) {
            return mAdStrategy.getImei(getApplicationContext());
        }
        return imei;
    }

    @Override
    public String getMac() {
        String mac = "";
        if (null != mAdStrategy) {
            return mAdStrategy.getMac(getApplicationContext());
        }
        return mac;
    }

    @Override
    public double[] getLocation() {
        double[] location = null;
        if (null != mAdStrategy) {
            return mAdStrategy.getLocation(getApplicationContext());
        }
        return location;
    }

    @Override
    public void onWebViewShow() {
        LogTool.d(TAG, "onWebViewShow");
    }

    @Override
    public void onWebViewClose() {
        // Closing the page finishes the whole activity.
        LogTool.d(TAG, "onWebViewClose");
        finishActivity();
    }

    public String getLoadUrl() {
        return mLoadUrl;
    }

    @Override
    public void closeWebviewActivity() {
        if (null != mWebViewEngine) {
            try {
                mWebViewEngine.closeWebViewActivity();
            } catch (Exception e) {
                LogTool.d(TAG, "", e);
            }
        }
    }

    @Override
    public boolean launchAppPage(String url) {
        // The launch methods pass this activity as the context and report false when there is no
        // strategy.
        if (null != mAdStrategy) {
            return mAdStrategy.launchAppPage(this, url);
        }
        return false;
    }

    @Override
    public boolean launchAppHomePage(String url) {
        if (null != mAdStrategy) {
            return mAdStrategy.launchAppHomePage(this, url);
        }
        return false;
    }

    @Override
    public boolean launchBrowserViewPage(String url) {
        if (null != mAdStrategy) {
            return mAdStrategy.launchBrowserViewPage(this, url);
        }
        return false;
    }

    @Override
    public void launchMarketDLPage(final String srcPkg, final String msg, final String marketPkg, final String params, final boolean isAutoInstall) {
        // runOnUiThread runs at once when already on the UI thread and otherwise queues the call.
        // Either way, the method returns no result, and strategy exceptions are logged rather than
        // passed to the caller.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mAdStrategy) {
                        mAdStrategy.launchMarketDLPage(AdActivity.this, srcPkg, msg, marketPkg, params, isAutoInstall);
                    }
                } catch (Exception e) {
                    LogTool.d(TAG, "launchMarketDLPage fail", e);
                }
            }
        });
    }

    @Override
    public void launchMarketDLPage(final String packageName, final String title, final String url, final String segmentId, final String adType, final String ext1, final boolean isAutoInstall) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mAdStrategy) {
                        mAdStrategy.launchMarketDLPage(AdActivity.this, packageName, title, url, segmentId, adType, ext1, isAutoInstall);
                    }
                } catch (Exception e) {
                    LogTool.d(TAG, "launchMarketDLPage fail", e);
                }
            }
        });
    }

    @Override
    public void launchInstant(final String packageName, final String msg, final String marketPkg, final String source, final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mAdStrategy) {
                        mAdStrategy.launchInstant(AdActivity.this, packageName, msg, marketPkg, source, params);
                    }
                } catch (Exception e) {
                    LogTool.d(TAG, "launchInstant fail", e);
                }
            }
        });
    }

    @Override
    public String getAnId() {
        if (null != mAdStrategy) {
            return mAdStrategy.getAnId(getApplicationContext());
        }
        return "";
    }

    /**
     * The only delegate here that passes no context to the strategy.
     */
    @Override
    public String getInstantSdkVer() {
        if (null != mAdStrategy) {
            return mAdStrategy.getInstantSdkVer();
        }
        return "";
    }

    @Override
    public String getInstantVer() {
        if (null != mAdStrategy) {
            return mAdStrategy.getInstantVer(getApplicationContext());
        }
        return "";
    }

}
