/*
 * Runs a feedback banner that inflates its layout, styles it from `BannerConfigProvider`, fills
 * title, description and image from a `SpaceDataEntity`, and routes clicks to `CdpEngine`.
 * `initView` must run first because it assigns every `lateinit` view and applies the cached style.
 * `bindData` then stores colours, image info and the banner type, and `refresh` re-resolves them
 * later for the current dark or light mode. Content of type "Banner1" shows only a large image
 * with close button B. Any other type shows text with an icon, close button A and a themed
 * background.
 */
package app.listeners

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.customer.feedback.sdk.R
import com.oplus.questionnaire.core.CdpEngine
import com.oplus.questionnaire.data.bean.BannerColorInfo
import com.oplus.questionnaire.data.bean.BannerStyleInfo
import com.oplus.questionnaire.data.bean.ImageInfo
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import cdp.BannerConfigProvider
import questionnaire.util.DarkModeUtils
import log.Logger2

class BannerView(
    private val context: Context,
    private val spaceService: CdpEngine
) : BaseComponent(context) {

    private lateinit var rootView: View
    private lateinit var containerView: View
    private lateinit var closeAButton: ImageView
    private lateinit var closeBButton: View
    private lateinit var closeContainer: ViewGroup
    private lateinit var imageBannerView: ImageView
    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private lateinit var textContainerView: RelativeLayout
    private lateinit var contentTextView: LinearLayout

    private var bannerColorInfo: BannerColorInfo? = null
    private var bannerStyleInfo: BannerStyleInfo? = null
    /**
     * Set only in `bindData`; it picks the layout in `refreshIcon` and skips the background and
     * close-button reset in `refresh`.
     */
    private var isBanner1 = false
    /**
     * Raw colour strings from the content are kept so that `refresh` can resolve them again after
     * a theme change.
     */
    private var titleColor: String? = null
    private var descColor: String? = null
    /**
     * Kept so that `refreshIcon` can switch between dark and light URLs without rebinding.
     */
    private var imageInfo: ImageInfo? = null

    override fun getView(): View = rootView

    override fun initView(resultCallback: CancelableCallback?) {
        this.listener = resultCallback
        Logger2.debug(TAG, "initView")
        // Inflated with no parent, so the host attaches the view it gets from `getView`.
        rootView = LayoutInflater.from(context).inflate(
            R.layout.banner_layout, null
        )
        containerView = rootView.findViewById(R.id.banner_container)
        closeContainer = rootView.findViewById(R.id.close_container)
        closeAButton = rootView.findViewById(R.id.banner_A_close)
        closeBButton = rootView.findViewById(R.id.banner_B_close)
        imageBannerView = rootView.findViewById(R.id.img_banner)
        iconView = rootView.findViewById(R.id.banner_icon)
        titleView = rootView.findViewById(R.id.banner_title)
        descView = rootView.findViewById(R.id.banner_content)
        textContainerView = rootView.findViewById(R.id.banner_text_container)
        contentTextView = rootView.findViewById(R.id.banner_text)
        // A style failure is only logged, so the banner still works with the layout's own sizes
        // and gravity.
        try {
            applyStyle()
        } catch (e: Throwable) {
            Logger2.error(TAG, "initView, e:$e")
        }
    }

    override fun refresh() {
        applyTextColor(
            titleView,
            bannerColorInfo?.bannerTitleLightColor, bannerColorInfo?.bannerTitleDarkColor, titleColor
        )
        applyTextColor(
            descView, bannerColorInfo?.bannerDescLightColor, bannerColorInfo?.bannerDescDarkColor, descColor
        )
        if (!isBanner1) {
            setBannerBackground(rootView, BannerConfigProvider.getBannerColorInfo())
            // The default close icon is set first, and `setCloseDrawable` then replaces it only
            // when the style provides a drawable.
            closeAButton.setImageDrawable(context.applicationContext.getDrawable(R.drawable.banner_a_close))
            setCloseDrawable()
        }
        refreshIcon()
    }

    override fun bindData(data: SpaceDataEntity?) {
        Logger2.debug(TAG, "bindData")
        // Null data or null converted content returns before any state changes, so the previous
        // binding stays on screen.
        val content = data?.convertContent() ?: return
        val image = content.getImageInfo("image_bg")
        val title = content.getTextInfo("title")
        val desc = content.getTextInfo("desc")
        bannerColorInfo = BannerConfigProvider.getBannerColorInfo()
        // The match is an exact string comparison, so any other type, including null, gets the
        // text layout.
        isBanner1 = content.type == "Banner1"

        imageInfo = image
        // Must follow the assignments above, because it reads `isBanner1` and `imageInfo`.
        refreshIcon()
        spaceService.setLocalizedText(titleView, title?.text)
        spaceService.setLocalizedText(descView, desc?.text)
        closeContainer.isVisible = content.isCloseBtn
        titleColor = title?.color
        descColor = desc?.color
        applyTextColor(
            titleView,
            bannerColorInfo?.bannerTitleLightColor,
            bannerColorInfo?.bannerTitleDarkColor,
            titleColor
        )
        applyTextColor(
            descView,
            bannerColorInfo?.bannerDescLightColor,
            bannerColorInfo?.bannerDescDarkColor,
            descColor
        )
        // Each bind replaces both click listeners, and each listener holds the entity it was bound
        // with.
        closeContainer.setOnClickListener {
            spaceService.performIgnoreClick(context, data)
        }
        containerView.setOnClickListener {
            spaceService.performJumpClick(context, data)
        }
    }

    override fun getContext(): Context {
        return context
    }

    fun setBannerBackground(view: View, bannerColorInfo: BannerColorInfo?) {
        val isDarkTheme = DarkModeUtils.isDarkMode()
        val bgDarkColor = bannerColorInfo?.bannerBgDarkColor
        val bgColor = bannerColorInfo?.bannerBgLightColor
        // The colour is chosen for the current theme, with the resource colour as fallback.
        // Example: dark mode with only a light colour configured uses the resource colour, not the
        // light one.
        val color = when {
            isDarkTheme && bgDarkColor != null -> bgDarkColor
            !isDarkTheme && bgColor != null -> bgColor
            else -> context.getColor(R.color.fb_questionnaire_background_color)
        }
        if (color != null) {
            view.setBackgroundColor(color)
        }
    }

    fun applyTextColor(textView: TextView, lightNumber: Int?, darkNumber: Int?, color: String?) {
        val isDarkTheme = DarkModeUtils.isDarkMode()
        // Order of choice: the configured colour for the current theme, then the parsed content
        // string, then null. Example: light mode, `lightNumber` null, `color` "#FF0000" gives red.
        // In dark mode with only `lightNumber` set, the code falls through to the content string.
        val systemColor = when {
            isDarkTheme && darkNumber != null -> darkNumber
            !isDarkTheme && lightNumber != null -> lightNumber
            color == null -> null
            // 当有颜色传入的时候，但字符串解析失败，最后后续会设置默认颜色
            else -> color.runCatching {
                // `parseColor` throws on strings it cannot read, and `getOrNull` turns that into
                // null so the neutral default applies.
                Color.parseColor(this)
            }.getOrNull()
        }
        // When nothing resolves, the title or description being colored is reset to its neutral
        // default.
        if (systemColor != null) {
            textView.setTextColor(systemColor)
        } else {
            // For `titleView` only the title is reset, for `descView` only the description, and
            // for any other view both are reset.
            if (textView !== descView) titleView.setTextColor(context.getColor(R.color.cdp_banner_primary_neutral))
            if (textView !== titleView) descView.setTextColor(context.getColor(R.color.cdp_banner_secondary_neutral))
        }
    }

    fun applyStyle() {
        // The style is read once here. Later calls to `setCloseDrawable` from `refresh` reuse this
        // cached value.
        this.bannerStyleInfo = BannerConfigProvider.getBannerStyleInfo()
        bannerStyleInfo?.run {
            this.contentGravity?.run {
                (textContainerView.layoutParams as RelativeLayout.LayoutParams).apply {
                    // The configured value is used as a `RelativeLayout` rule verb with no anchor.
                    // Only the two centring rules below also set the container's gravity; any
                    // other rule leaves it as it was.
                    val rule = toInt()
                    addRule(rule)
                    // Assigning the params back makes the view lay itself out again with the new
                    // rule.
                    textContainerView.layoutParams = this
                    when (rule) {
                        RelativeLayout.CENTER_IN_PARENT -> textContainerView.gravity = Gravity.CENTER
                        RelativeLayout.CENTER_HORIZONTAL -> textContainerView.gravity = Gravity.CENTER_HORIZONTAL
                    }
                }
            }
        }
        bannerStyleInfo?.run {
            this.bgImgHeight?.run {
                val layoutParams = imageBannerView.layoutParams as RelativeLayout.LayoutParams
                // `LayoutParams` reads the height as pixels.
                layoutParams.height = toInt()
                imageBannerView.layoutParams = layoutParams
            }
        }
        // Width and height are overridden separately, and a missing value keeps the size from the
        // layout.
        iconView.layoutParams.apply {
            bannerStyleInfo?.iconWidth?.run {
                width = toInt()
            }
            bannerStyleInfo?.iconHeight?.run {
                height = toInt()
            }
            iconView.layoutParams = this
        }
        setCloseDrawable()
        bannerStyleInfo?.textMargin?.run {
            (descView.layoutParams as LinearLayout.LayoutParams).apply {
                // Sets the gap between the title and the description.
                topMargin = toInt()
                descView.layoutParams = this
            }
        }
        bannerStyleInfo?.textContentMarginStart?.run {
            (contentTextView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Moves the text block away from the start edge, for example the edge next to the
                // icon.
                marginStart = toInt()
                contentTextView.layoutParams = this
            }
        }
    }

    fun refreshIcon() {
        Logger2.debug(TAG, "refreshImageViewIcon")
        val isDarkMode = DarkModeUtils.isDarkMode()
        // In dark mode a non-empty `darkPicUrl` wins; an empty or missing one falls back to
        // `picUrl`. Light mode always uses `picUrl`.
        val bannerImageUrl =
            if (isDarkMode) imageInfo?.darkPicUrl?.takeIf { it.isNotEmpty() }
            // 如果没有深色模式图片，则使用普通图片
                ?: imageInfo?.picUrl
            else imageInfo?.picUrl

        if (isBanner1) {
            imageBannerView.isVisible = true
            textContainerView.isVisible = false
            closeBButton.isVisible = true
            closeAButton.isVisible = false

            // A missing URL is passed on as an empty string.
            loadImage(imageBannerView, bannerImageUrl ?: "")
        } else {
            imageBannerView.isVisible = false
            textContainerView.isVisible = true
            closeAButton.isVisible = true
            closeBButton.isVisible = false

            loadImage(iconView, bannerImageUrl ?: "")
            // Only the text layout gets a themed background; the image layout leaves the root
            // background unchanged.
            setBannerBackground(rootView, BannerConfigProvider.getBannerColorInfo())
        }
    }

    fun setCloseDrawable() {
        // Setting the drawable is wrapped so that an error is only logged. A null style or
        // drawable leaves the current icon in place.
        runCatching {
            bannerStyleInfo?.closeDrawable?.let {
                closeAButton.setImageDrawable(it)
            }
        }.onFailure {
            Logger2.error(TAG, "setCloseAButtonDrawable, e:$it")
        }
    }

    companion object {
        private const val TAG = "BannerView"
    }
}
