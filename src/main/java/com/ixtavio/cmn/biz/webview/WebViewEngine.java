/*
 * Thin facade over an IWebPresenter, plus static helpers that style the hosting activity's window.
 * The constructor builds a DefaultWebPresenter only when both the activity and the params are
 * non-null. Otherwise every instance method does nothing and getIActivityStatusListener returns
 * null. AdActivity calls setWindowNoTitle and then setImmersiveStatusBar before constructing the
 * engine.
 */
package com.ixtavio.cmn.biz.webview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener;
import com.ixtavio.cmn.biz.webview.presenter.DefaultWebPresenter;
import com.ixtavio.cmn.biz.webview.presenter.IWebPresenter;
import com.ixtavio.cmn.biz.webview.utils.ThemeUtils;

/**
 * 对浏览器做一层封装的引擎类
 */
public class WebViewEngine {

    private static final String TAG = "WebViewEngine";
    private static final String STATUS_BAR_BG_COLOR = "#F5EEEEEE";
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    /**
     * Stays null when the constructor got a null argument, which is why each method checks it.
     */
    private IWebPresenter mIWebPresenter;

    public WebViewEngine(Activity activity, WebViewInitParams webViewInitParams) {
        if (null != activity && null != webViewInitParams) {
            //构建web presenter
            mIWebPresenter = new DefaultWebPresenter(activity, webViewInitParams);
        }
    }

    /**
     * webview标题栏隐藏
     */
    public static void setWindowNoTitle(final Activity ac) {
        if (null != ac) {
            // requestWindowFeature has to run before the activity's content is set, so this must
            // come before the presenter builds its views.
            ac.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * 设置沉浸式状态栏
     */
    public static void setImmersiveStatusBar(final Activity ac) {
        try {
            if (null != ac && null != ac.getWindow()) {
                final Window window = ac.getWindow();

                // Lets content extend under the status bar while keeping the stable insets, so
                // layout does not jump when system bars change.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                // 直接修改状态栏背景色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Color.parseColor throws IllegalArgumentException for a malformed string; the
                // catch below turns that into a log line.
                window.setStatusBarColor(Color.parseColor(STATUS_BAR_BG_COLOR));

                // Light status-bar mode, which gives dark icons, is chosen unless ThemeUtils
                // reports that force dark applies.
                setLightStatusBarIcon(ac, !ThemeUtils.shouldApplyForceDark(ac));
            }
        } catch (Exception e) {
            LogTool.w(TAG, "setWhiteStatusBar", e);
        }
    }

    private static void setLightStatusBarIcon(final Activity activity, final boolean isLight) {
        if (null != activity) {
            try {
                final Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Reads the current flags so that those set in setImmersiveStatusBar survive; only
                // the light-status bit is toggled.
                int newVisibility = window.getDecorView().getSystemUiVisibility();
                if (isLight) {
                    newVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 设置消息栏icon为暗色
                } else {
                    newVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 设置消息栏icon为亮色
                }
                window.getDecorView().setSystemUiVisibility(newVisibility);
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
    }

    public IActivityActionListener getIActivityStatusListener() {
        if (null != mIWebPresenter) {
            return mIWebPresenter.getActivityActionListener();
        }
        return null;
    }

    public void reInitWebView() {
        if (null != mIWebPresenter) {
            mIWebPresenter.reInitWebView();
        }
    }

    public void closeWebViewActivity() {
        if (null != mIWebPresenter) {
            mIWebPresenter.closeWebViewActivity();
        }
    }

    public void closeWebWidget() {
        if (null != mIWebPresenter) {
            mIWebPresenter.closeWebWidget();
        }
    }

    /**
     * The URL goes to the presenter even when null; the "null" text below is used only for the log
     * line.
     */
    public void showWebPageWithString(final String url) {
        if (null != mIWebPresenter) {
            mIWebPresenter.showWebPage(url);
        }
        String loadUrl = "null";
        if (null != url) {
            loadUrl = url;
        }
        LogTool.d(TAG, "showWebPageWithString url=" + loadUrl);
    }
}
