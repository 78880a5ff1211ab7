/*
 * Abstract base that stores the hosting activity and presenter for subclasses, leaving every
 * WebWidget method to them.
 */
package com.ixtavio.cmn.biz.webview.widget;

import android.app.Activity;

import com.ixtavio.cmn.biz.webview.presenter.IWebPresenter;

public abstract class BaseWebWidget implements WebWidget{

    protected Activity activity;
    protected IWebPresenter presenter;

    public BaseWebWidget(Activity activity, IWebPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

}
