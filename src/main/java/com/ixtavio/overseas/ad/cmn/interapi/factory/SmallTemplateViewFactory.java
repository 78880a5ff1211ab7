/*
 * Builds the small native template view. A video scene takes priority over everything else, and
 * otherwise the style code picks the variant. Each call returns a new, non-null view on the
 * caller's context.
 */
package com.ixtavio.overseas.ad.cmn.interapi.factory;

import android.content.Context;

import com.ixtavio.overseas.ad.api.template.AbstractTemplateViewFactory;
import com.ixtavio.overseas.ad.api.template.ITemplateAdView;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.utils.StringUtil;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeSmallVideo;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeSmall;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeSmall13;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeSmall14;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeSmall15;

public class SmallTemplateViewFactory extends AbstractTemplateViewFactory {
    private static final String TAG = "TemplateNativeSmallFactory";

    @Override
    public ITemplateAdView createTemplateView(Context context, TemplateAdViewAttributes tmpAttrs) {
        AdLogUtils.i(TAG, "createTemplateView: " + StringUtil.safe2Str(tmpAttrs));
        // Null attributes get Small15, as style 3 does.
        if (tmpAttrs == null) {
            return new TemplateNativeSmall15(context);
        } else {
            // The scene is checked before the style, so scene 2 returns the video view for any
            // osStyle. For example, style 1 with scene 2 gives TemplateNativeSmallVideo, not
            // Small13.
            if (tmpAttrs.scene == 2) {
                return new TemplateNativeSmallVideo(context);
            }
            // Style 3 and the default case both give Small15, so an unknown style such as 4 gets
            // the same view as style 3.
            switch (tmpAttrs.osStyle) {
                case 3:
                    return new TemplateNativeSmall15(context);
                case 0:
                    return new TemplateNativeSmall(context);
                case 1:
                    return new TemplateNativeSmall13(context);
                case 2:
                    return new TemplateNativeSmall14(context);
                default:
                    return new TemplateNativeSmall15(context);
            }
        }
    }
}
