/*
 * Builds and drives a questionnaire card whose texts, icon and colors come from a space data
 * entity and a shared config provider. initView inflates the layout, caches the child views, adds
 * ripples and applies the provider's card style. It must run before bindData or refresh, because
 * both touch lateinit views. bindData reads texts and image info from the entity's converted
 * content, stores the color info and wires the two buttons to the engine's jump and ignore
 * actions. refresh reapplies the stored colors and icon for the current dark or light mode, and
 * the icon load, through the base class, shows or hides the whole card.
 */
package app.listeners

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.customer.feedback.sdk.R
import com.oplus.questionnaire.core.CdpEngine
import com.oplus.questionnaire.data.bean.CardColorInfo
import com.oplus.questionnaire.data.bean.CardStyleInfo
import com.oplus.questionnaire.data.bean.ImageInfo
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import cdp.BannerConfigProvider
import app.ui.TextRippleDrawable
import questionnaire.util.DarkModeUtils
import log.Logger2

class CardView(
    private val context: Context,
    private val spaceService: CdpEngine
) : BaseComponent(context) {

    // root view
    private lateinit var view: View

    // info
    private var imageInfo: ImageInfo? = null
    /**
     * Stays null until bindData runs; while null, every color helper falls back to its default
     * color.
     */
    private var cardColorInfo: CardColorInfo? = null
    /**
     * Filled only by applyCardStyle during initView and not read again afterwards.
     */
    private var cardStyleInfo: CardStyleInfo? = null

    // views
    private lateinit var questionnaireCardContainer: RelativeLayout
    private lateinit var questionnaireCardIcon: ImageView
    private lateinit var questionnaireCardContent: TextView
    private lateinit var questionnaireCardIgnoreBtn: TextView
    private lateinit var questionnaireCardDoActionBtn: TextView


    /**
     * Called before bindData, it applies only fallback colors, and the icon load is skipped
     * because imageInfo is null, which gives loadImage a null URL.
     */
    override fun refresh() {
        applyButtonTextColor(
            questionnaireCardDoActionBtn,
            cardColorInfo?.cardActionLightColor,
            cardColorInfo?.cardActionDarkColor
        )
        applyButtonTextColor(
            questionnaireCardIgnoreBtn,
            cardColorInfo?.cardIgnoreLightColor,
            cardColorInfo?.cardIgnoreDarkColor
        )
        applyContentTextColor(
            cardColorInfo?.cardContentLightColor,
            cardColorInfo?.cardContentDarkColor
        )
        applyCardBackground(view, cardColorInfo)
        refreshImageIcon()
    }


    override fun bindData(spaceDataEntity: SpaceDataEntity?) {
        Logger2.debug("CardView", "bindData")
        // A null entity or unconvertible content returns early, leaving earlier texts, colors and
        // click listeners in place.
        if (spaceDataEntity == null) return
        val contentInfo = spaceDataEntity.convertContent() ?: return
        // These content keys choose which image and text entries feed the icon, the description
        // and the two button labels.
        val imageInfo = contentInfo.getImageInfo("image_bg")
        val descText = contentInfo.getTextInfo("desc")
        val ignoreText = contentInfo.getTextInfo("btnClose")
        val doActionText = contentInfo.getTextInfo("btnJump")

        // Stored so refresh can reapply the same colors after a mode change without rebinding.
        cardColorInfo = BannerConfigProvider.getCardColorInfo()

        // 1) show texts
        spaceService.setLocalizedText(questionnaireCardContent, descText?.text)
        spaceService.setLocalizedText(questionnaireCardDoActionBtn, doActionText?.text)
        spaceService.setLocalizedText(questionnaireCardIgnoreBtn, ignoreText?.text)
        // 2) show image info
        this.imageInfo = imageInfo
        // imageInfo must be assigned before this call, because refreshImageIcon reads the field
        // rather than the local value.
        refreshImageIcon()

        // do action button
        questionnaireCardDoActionBtn.setOnClickListener {
            // Each click passes the entity captured here, so a later bindData replaces the
            // listener with one that holds the new entity.
            onDoActionClick(this, questionnaireCardDoActionBtn, spaceDataEntity, it)
        }
        applyButtonTextColor(
            questionnaireCardDoActionBtn,
            cardColorInfo?.cardActionLightColor,
            cardColorInfo?.cardActionDarkColor
        )
        // ignore button
        questionnaireCardIgnoreBtn.setOnClickListener {
            onIgnoreClick(this, questionnaireCardIgnoreBtn, spaceDataEntity, it)
        }
        applyButtonTextColor(
            questionnaireCardIgnoreBtn,
            cardColorInfo?.cardIgnoreLightColor,
            cardColorInfo?.cardIgnoreDarkColor
        )
        applyContentTextColor(
            cardColorInfo?.cardContentLightColor,
            cardColorInfo?.cardContentDarkColor
        )
        applyCardBackground(this.view, cardColorInfo)
    }

    /**
     * Must run before bindData or refresh. Inflating with a null parent means the root's own
     * layout params from XML are not applied.
     */
    override fun initView(callBack: CancelableCallback?) {
        Logger2.debug("CardView", "initView")
        listener = callBack
        view = LayoutInflater.from(context).inflate(R.layout.questionnaire_card_layout, null)
        // container
        questionnaireCardContainer = view.findViewById(R.id.icon_and_content_container)
        // icon
        questionnaireCardIcon = view.findViewById(R.id.icon)
        // content
        questionnaireCardContent = view.findViewById(R.id.content)

        // ignore button
        questionnaireCardIgnoreBtn = view.findViewById(R.id.ignore)

        // do action button
        questionnaireCardDoActionBtn = view.findViewById(R.id.action)

        TextRippleDrawable.applyTo(questionnaireCardIgnoreBtn)
        TextRippleDrawable.applyTo(questionnaireCardDoActionBtn)
        // Style errors, such as a failed margin-params cast, are logged instead of thrown, so
        // initView still finishes with usable views.
        runCatching {
            applyCardStyle()
        }.exceptionOrNull()?.let { Logger2.error("CardView", "initView, e:$it") }
    }


    override fun getContext(): Context {
        return context
    }

    /**
     * Example: in dark mode with cardBgDarkColor null, the resource background color is used even
     * when a light color is set.
     */
    fun applyCardBackground(view: View, cardColorInfo: CardColorInfo?) {
        val isDarkMode = DarkModeUtils.isDarkMode()
        val cardBgDarkColor = cardColorInfo?.cardBgDarkColor
        val cardBgLightColor = cardColorInfo?.cardBgLightColor
        val color: Number? = when {
            isDarkMode && cardBgDarkColor != null -> cardBgDarkColor
            !isDarkMode && cardBgLightColor != null -> cardBgLightColor
            else -> context.getColor(R.color.fb_questionnaire_background_color)
        }

        // The Number is converted to an Int ARGB value before it is set as the background.
        color?.let { view.setBackgroundColor(it.toInt()) }
    }

    /**
     * Follows the same choice as the background: the mode's own color if present, otherwise the
     * provider's button text color.
     */
    fun applyButtonTextColor(view: TextView, lightColor: Int?, darkColor: Int?) {
        val isDarkMode = DarkModeUtils.isDarkMode()
        val colorInt = when {
            isDarkMode && darkColor != null -> darkColor
            !isDarkMode && lightColor != null -> lightColor
            else -> BannerConfigProvider.getButtonTextColor()
        }
        // A value of -1, whether from the provider or passed in, falls back to the neutral
        // resource color rather than being set as a color.
        if (colorInt != -1) {
            view.setTextColor(colorInt)
        } else {
            view.setTextColor(context.getColor(R.color.cdp_banner_secondary_neutral))
        }
    }

    override fun getView(): View {
        return view
    }

    /**
     * Unlike the button colors, the fallback here is always the resource color, with no -1 check.
     */
    fun applyContentTextColor(lightColor: Int?, darkColor: Int?) {
        val isDarkMode = DarkModeUtils.isDarkMode()
        val colorInt = when {
            isDarkMode && darkColor != null -> darkColor
            !isDarkMode && lightColor != null -> lightColor
            else -> context.getColor(R.color.cdp_card_content_neutral)
        }
        questionnaireCardContent.setTextColor(colorInt)
    }

    @SuppressLint("SwitchIntDef")
    private fun applyCardStyle() {
        // card style
        cardStyleInfo = BannerConfigProvider.getCardStyleInfo()

        // contentGravity
        cardStyleInfo?.contentGravity?.let {
            // Any other value leaves the gravity that the layout XML defines.
            when (it) {
                13 -> {
                    questionnaireCardContainer.setGravity(Gravity.CENTER)
                }
                14 -> {
                    questionnaireCardContainer.setGravity(Gravity.CENTER_HORIZONTAL)
                }
                15 -> {
                    questionnaireCardContainer.setGravity(Gravity.CENTER_VERTICAL)
                }
            }
        }

        // icon style
        val iconLayoutParams = questionnaireCardIcon.layoutParams
        cardStyleInfo?.iconWidth?.let {
            iconLayoutParams.width = it
        }
        cardStyleInfo?.iconHeight?.let {
            iconLayoutParams.height = it
        }
        // Reassigning the params is what makes the view request a new layout with the changed
        // size.
        questionnaireCardIcon.layoutParams = iconLayoutParams

        // text content style
        cardStyleInfo?.textContentMarginStart?.let {
            val marginStart = it
            val textContentLayoutParams = questionnaireCardContent.layoutParams
            (textContentLayoutParams as ViewGroup.MarginLayoutParams).setMarginStart(marginStart)
            questionnaireCardContent.layoutParams = textContentLayoutParams
        }
    }


    /**
     * Handles refreshing the underlying image icon based on the current mode.
     */
    private fun refreshImageIcon() {
        Logger2.debug("CardView", "refreshImageViewIcon")
        // In dark mode an empty or missing darkPicUrl falls back to picUrl; e.g. darkPicUrl "" and
        // picUrl set loads picUrl.
        if (DarkModeUtils.isDarkMode()) {
            // first ,dark mode, check darkPicUrl,
            // if null,use picUrl instead.
            val darkPicUrl = imageInfo?.darkPicUrl
            if (darkPicUrl != null && darkPicUrl.isNotEmpty()) {
                loadImage(questionnaireCardIcon, darkPicUrl)
            } else {
                loadImage(questionnaireCardIcon, imageInfo?.picUrl)
            }
        } else {
            // second , light mode , check picUrl
            loadImage(questionnaireCardIcon, imageInfo?.picUrl)
        }
    }

    /**
     * The button's own context, not the card's stored one, is passed to the engine; the click view
     * parameter is not used.
     */
    private fun onDoActionClick(
        cardView: CardView,
        questionnaireCardDoActionBtn: TextView,
        spaceDataEntity: SpaceDataEntity,
        view: View
    ) {
        cardView.spaceService.performJumpClick(
            questionnaireCardDoActionBtn.context,
            spaceDataEntity
        )
    }

    /**
     * Mirrors onDoActionClick, handing the same entity to the engine's ignore action.
     */
    private fun onIgnoreClick(
        cardView: CardView,
        questionnaireCardIgnoreBtn: TextView,
        spaceDataEntity: SpaceDataEntity,
        view: View
    ) {
        cardView.spaceService.performIgnoreClick(
            questionnaireCardIgnoreBtn.context,
            spaceDataEntity
        )
    }
}
