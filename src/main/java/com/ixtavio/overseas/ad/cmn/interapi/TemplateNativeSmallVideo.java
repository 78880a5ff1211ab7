/*
 * Binds the templatead_native_small_video_scene layout with the small-view lookups. This gives the
 * video scene the same getters, filled during super before the log call.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeSmallVideo extends TemplateNativeSmallView {
    public TemplateNativeSmallVideo(Context context) {
        super(context, R.layout.templatead_native_small_video_scene);
        AdLogUtils.d("TemplateNativeSmallVideoStyleView", "templatead_native_small_video_scene");
    }
}
