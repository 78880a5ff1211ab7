/*
 * Hands templatead_native_full_screen_15 to the full-screen base for inflation and view binding.
 * The debug log follows once super has returned with every field set.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeFullScreen15 extends TemplateNativeFullScreenView {
    public TemplateNativeFullScreen15(Context context) {
        super(context, R.layout.templatead_native_full_screen_15);
        AdLogUtils.d("TemplateNativeFullScreenViewO15", "templatead_native_full_screen_15");
    }
}
