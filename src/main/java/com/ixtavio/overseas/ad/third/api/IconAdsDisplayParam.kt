package com.ixtavio.overseas.ad.third.api

import android.util.TypedValue
import com.ixtavio.ad.overseas.base.utils.ScreenUtil
import com.ixtavio.ad.overseas.base.utils.dp2px
import com.ixtavio.overseas.ad.cmn.base.AppManager

/**
 * Default AD info display parameters
 */
data class IconAdsDisplayParam(
    /**
     * Advertising card inside size parameters
     */
    var iconAdInnerCardSize: AdCardSize? = AdCardSize(
        width = 50.dp2px(),
        height = 50.dp2px(),
        radius = 12.dp2px()
    ),

    /**
     * Advertising card external size parameter
     */
    var iconAdOutCardSize: AdCardSize? = AdCardSize(
        width = 50.dp2px(),
        height = 50.dp2px(),
        radius = 12.dp2px()
    ),
    var rootCardSize: AdCardSize? = AdCardSize(
        width = 66.dp2px(),
        height = -1,
        radius = -1
    ),
    /**
     * adChoices placement type
     *
     * 广告choices标记位置类型
     */
    var adChoicesPlacement: Int = 2,
    /**
     * title字体颜色
     */
    var titleTextColor: Int = Int.MAX_VALUE,
    /**
     * title字体大小
     */
    var titleTextSize: Float = 12f,
    /**
     * title字体大小，unit
     */
    var titleTextSizeUnit: Int = TypedValue.COMPLEX_UNIT_SP,

    /**
     * Top margin of the title
     */
    var titleMarginTop: Int = ScreenUtil.dp2px(AppManager.getInstance().context, 6)
)
