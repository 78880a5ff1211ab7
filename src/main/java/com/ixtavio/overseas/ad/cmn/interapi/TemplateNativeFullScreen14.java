/*
 * Full-screen variant built from templatead_native_full_screen_14. super inflates the resource and
 * fills the view fields, then the constructor writes its debug log.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeFullScreen14 extends TemplateNativeFullScreenView {
    public TemplateNativeFullScreen14(Context context) {
        super(context, R.layout.templatead_native_full_screen_14);
        AdLogUtils.d("TemplateNativeFullScreenO14", "templatead_native_full_screen_14");
    }
}
