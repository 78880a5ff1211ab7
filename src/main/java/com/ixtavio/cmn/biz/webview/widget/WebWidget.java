/*
 * Operations a presenter drives on a web surface: attach, load a URL, pause, resume and close.
 */
package com.ixtavio.cmn.biz.webview.widget;

import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener;

public interface WebWidget {

    void show();

    void showUrl(String url);

    void close();

    IActivityActionListener getActionListener();

    void pause();

    void resume();

}
