/*
 * Supplies templatead_native_banner_14 to TemplateNativeIconView, which inflates it and binds its
 * children. The log call comes only after that work completes.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeBanner14 extends TemplateNativeIconView {
    public TemplateNativeBanner14(Context context) {
        super(context, R.layout.templatead_native_banner_14);
        AdLogUtils.d("TemplateNativeIconO14", "templatead_native_banner_14");
    }
}
