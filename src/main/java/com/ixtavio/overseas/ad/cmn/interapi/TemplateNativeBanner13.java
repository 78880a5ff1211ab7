/*
 * Banner variant: it hands templatead_native_banner_13 to the icon-view binding. Inflation and
 * view lookup finish in super before this constructor logs.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeBanner13 extends TemplateNativeIconView {
    public TemplateNativeBanner13(Context context) {
        super(context, R.layout.templatead_native_banner_13);
        AdLogUtils.d("TemplateNativeIconO13", "templatead_native_banner_13");
    }
}
