/*
 * Binds the templatead_native_banner layout through the TemplateNativeIconView lookups. The log
 * line runs after super has already inflated and bound every view.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeBanner extends TemplateNativeIconView {
    public TemplateNativeBanner(Context context) {
        super(context, R.layout.templatead_native_banner);
        AdLogUtils.d("TemplateNativeIconO12", "templatead_native_banner");
    }
}
