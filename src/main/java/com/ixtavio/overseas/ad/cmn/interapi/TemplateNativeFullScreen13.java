/*
 * Binds the templatead_native_full_screen_13 layout with the full-screen lookups. All views are
 * assigned by the super call before this constructor logs.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeFullScreen13 extends TemplateNativeFullScreenView {
    public TemplateNativeFullScreen13(Context context) {
        super(context, R.layout.templatead_native_full_screen_13);
        AdLogUtils.d("TemplateNativeFullScreenO13", "templatead_native_full_screen");
    }
}
