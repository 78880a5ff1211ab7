/*
 * Wraps a click listener so onNoDoubleClick runs only when more than 500 ms have passed since the
 * last accepted click; faster clicks are dropped.
 */
package com.ixtavio.overseas.ad.cmn.base.utils;

import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    /**
     * 上次点击的时间
     */
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
