package com.ixtavio.cmn.biz.webview.listener;

import android.view.KeyEvent;

/**
 * Takes the keys of the activity that hosts the web page.
 */
public interface IActivityActionListener {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
