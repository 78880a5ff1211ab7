/*
 * Supplies templatead_native_banner_15 to the inherited icon-view binding. The views are already
 * looked up when the debug message is written.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeBanner15 extends TemplateNativeIconView {
    public TemplateNativeBanner15(Context context) {
        super(context, R.layout.templatead_native_banner_15);
        AdLogUtils.d("TemplateNativeIconViewO15", "templatead_native_banner_15");
    }
}
