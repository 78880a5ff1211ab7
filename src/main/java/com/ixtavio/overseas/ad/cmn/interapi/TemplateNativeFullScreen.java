/*
 * Passes templatead_native_full_screen to TemplateNativeFullScreenView, whose constructor inflates
 * it and runs initView. The log call here runs only after that.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeFullScreen extends TemplateNativeFullScreenView {
    public TemplateNativeFullScreen(Context context) {
        super(context, R.layout.templatead_native_full_screen);
        AdLogUtils.d("TemplateNativeFullScreenO12", "templatead_native_full_screen");
    }
}
