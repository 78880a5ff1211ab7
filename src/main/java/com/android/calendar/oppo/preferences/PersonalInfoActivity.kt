/*
 * Builds the personal-information privacy policy page in code rather than from a layout file.
 * onCreate empties the layout's container, then addPersonalInfoContent appends TextViews and
 * fixed-height spacer Views strictly top to bottom. Section helpers delegate to companion-object
 * functions, each of which fills one TextView from a string resource. Resource text is parsed as
 * HTML, bold runs are recoloured, and link spans become clickable spans whose callbacks open other
 * screens, web pages looked up in linkMap, or other apps' intents. Layout and wording branch on
 * screen width level, brand checks, isSpecialDeviceOs and VersionUtil.isAndroid36AndOplus37(), and
 * one link saves the page as text on a coroutine that onDestroy cancels.
 */
package com.android.calendar.oppo.preferences

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf

import com.android.calendar.AllInOneActivity
import com.android.calendar.oppo.preferences.privacy.PrivacyPolicyActivity
import com.android.calendar.oppo.preferences.privacy.ThirdInfoListActivity
import com.android.calendar.oppo.utils.DownloadPrivacyUtils
import com.coloros.calendar.app.event.eventinfo.utils.CustomSpanTag.CustomFontBoldSpanNew
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.sceneservice.setting.api.SettingAbilityApi
import com.coloros.support.BaseActivity
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.snackbar.COUISnackBar
import com.garberex.appcompat.toolbar.COUIToolbar

import app.system.TypefaceUtils
import android.text.Html
import log.Logger2
import app.ui.message.MessageHelper
import app.util.ColorUtils
import app.util.HtmlUtils
import app.util.MetaDataUtils
import app.util.NetworkUtils
import app.util.VersionUtil

import com.oplus.calendar.R

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 功能：隐私政策页面
 */
class PersonalInfoActivity : BaseActivity() {
    /**
     * Created lazily, on first access, so the first save or onDestroy brings it into existence. It
     * runs on the main dispatcher unless a launch names another one. Cancelling it in onDestroy
     * also cancels a save still running on the IO dispatcher.
     */
    private val coroutineScope: CoroutineScope by lazy { MainScope() + CoroutineName("PrivacyPolicy") }
    /**
     * Filled by buildLinkMap at the end of onCreate and read by openUrlFromMap when a link is
     * tapped. It is null until then, and a tap whose key is not in the map opens nothing.
     */
    var linkMap: Map<String, String>? = null
    /**
     * Time in milliseconds of the last accepted tap in openSystemStatementPage, compared against
     * each new tap. Starting at zero lets the first tap always pass.
     */
    private var lastClickTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both backgrounds take the colour from ColorUtils.getBackgroundColor() and are applied
        // before the content view is inflated.
        setNavigationBackgroundColor(ColorUtils.getBackgroundColor())
        setBaseActivityBackgroundColor(ColorUtils.getBackgroundColor())
        setContentView(R.layout.activity_personal_info)
        setUpToolbar()
        val container: LinearLayoutCompat = findViewById(R.id.container)
        // Clearing first means the container holds only generated views, which matters because
        // saveContentToDownload later walks every child in order to build the exported text.
        container.removeAllViews()
        addPersonalInfoContent(container)
        // Built after the views exist but before any tap can run, because click callbacks are
        // delivered on the main thread only after onCreate returns.
        linkMap = buildLinkMap(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Raises the refresh flag on AllInOneActivity before the scope is cancelled. Since the
        // scope is lazy, this access creates it if no save ever ran and then cancels it at once.
        AllInOneActivity.setNeedRefresh(true)
        coroutineScope.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the action bar's Up/Home button
        if (item.itemId == android.R.id.home) {
            // Triggers back navigation for the toolbar arrow, then still falls through to super,
            // so the framework also sees the item.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Built once, on first access: an explicit-package intent with a web_title extra. It serves
     * both as the availability probe in isPrivacyLinkAvailable and as the launch target in
     * startLinkIntent, so the check and the launch always use the same targeting.
     */
    private val aiMemoryIntent by lazy {
        Intent("com.oplus.aimemory.action.VIEW_WEB_VIEW").apply {
            val bundle = Bundle().apply {
                putString("web_title", "personal_info")
            }
            putExtras(bundle)
            setPackage("com.oplus.aimemory")
        }
    }

    private val ocrScanIntent by lazy {
        Intent(Intent.ACTION_VIEW, Uri.parse("scanner://com.coloros.ocrscanner/personalprivacy")).apply { setPackage("com.coloros.ocrscanner") }
    }
    /**
     * Built lazily by buildNotePersonalInfoIntent. getPrivacyIntent returns this same instance
     * every time, so the resolvability check and the later launch use one Intent object.
     */
    private val notePrivacyIntent by lazy { buildNotePersonalInfoIntent() }
    fun getPrivacyIntent(): Intent = notePrivacyIntent

    /**
     * Every helper only appends to the end of container, so this call order is both the on-screen
     * order and the order of the text exported by saveContentToDownload. Reordering these calls
     * reorders the saved document too.
     */
    private fun addPersonalInfoContent(container: LinearLayoutCompat) {
        addHeaderSection(container)
        addSection8To11(container)
        addSection12To14(container)
        addSpacer16Or36(container)
        // Text 15 is added here directly rather than through a section helper, right after the
        // adaptive 16/36dp gap.
        addTextView(container) { addPolicyText15(this, it) }
        addSection16To17(container)
        addSection18To19(container)
        addSection22(container)
        addSection24To25(container)
        addSection26To27(container)
        addSection28To29(container)
        addSection30To31(container)
        addSection32To34(container)
        addSection34_1(container)
        // Same OS gate used by the header, the update prompt, text 14, text 29, text 123 and
        // section 77. When true, the voice and dual-link sections sit between section 34_1 and the
        // gap before section 35.
        if (VersionUtil.isAndroid36AndOplus37()) {
            addOs16VoiceSection(container)
            addOs16LinkSection(container)
        }
        addSpacer16Or36(container)
        addSection35To76(container)
        addSection77To127(container)
        addSection82To114(container)
        addSection84To116(container)
        addSection86To131(container)
        addSection88To121(container)
        addSection90To123(container)
        addBrandSection(container)
    }

    /**
     * Adds the centred title and the intro. On the newer OS the intro link is followed by two
     * title-sized lines, export_update_time and export_use_time. Otherwise the intro resource
     * carries two formatted date arguments. Both intro variants export the page when their link is
     * tapped.
     */
    fun addHeaderSection(container: LinearLayoutCompat) {
        addSpacer(container, 16f)
        addTitleTextView(container) { addTitleText1(this, it) }
        addSpacer(container, 24f)
        if (VersionUtil.isAndroid36AndOplus37()) {
            addTextView(container) { addPolicyLinkTextOs16(this, container, it) }
            addSpacer(container, 24f)
            addTitleTextView(container) { addTitleExportUpdateTime(this, it) }
            addTitleTextView(container) { addTitleExportUseTime(this, it) }
        } else {
            addTextView(container) { addPolicyLinkText2New(this, container, it) }
        }

        // 24dp at screen width level 1, 30dp at any other level.
        addSpacer24Or30(container)

        addUpdatePromptSection(container)
        addSpacer8Or20(container)

        // This fixed 8dp spacer stacks on the adaptive one above it, giving 8 + 8 = 16dp at width
        // level 1 and 8 + 20 = 28dp otherwise.
        addSpacer(container, 8f)

        addDeviceScopeSection(container)

        addSpacer8Or20(container)

        addTextView(container) { addPolicyText6(this, it) }
        // As above, this 8dp gap plus the adaptive one below gives 16dp or 28dp before text 7.
        addSpacer(container, 8f)

        addSpacer8Or20(container)

        addTextView(container) { addPolicyText7(this, it) }
    }

    /**
     * Bold heading 8 followed by three paragraphs, each separated by the adaptive 16/36dp gap. The
     * link in text 9 opens PrivacyPolicyActivity.
     */
    fun addSection8To11(container: LinearLayoutCompat) {

        addSpacer24Or36(container)
        addTextView(container) { addBoldPolicyText8(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyLinkText9(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText10(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText11(this, it) }

    }

    /**
     * Three paragraphs separated by the compact 8/14dp gap. Only text 14 gets 8dp line spacing and
     * an OS-dependent resource.
     */
    fun addSection12To14(container: LinearLayoutCompat) {
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText12New(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyText13(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyText14(this, it) }
    }

    /**
     * Both branches start with text 2_1 and an 8/14dp gap. On the newer OS a single prompt
     * replaces the three paragraphs 2_2, 2_3 and 2_4 and their 8/20dp gaps.
     */
    fun addUpdatePromptSection(container: LinearLayoutCompat) {

        addTextView(container) { addPolicyText2_1(this, it) }
        addSpacer8Or14(container)
        if (VersionUtil.isAndroid36AndOplus37()) {
            addTextView(container) { addPolicyPromptOs16(this, it) }
        } else {
            addTextView(container) { addPolicyText2_2(this, it) }
            addSpacer8Or20(container)
            addTextView(container) { addPolicyText2_3(this, it) }
            addSpacer8Or20(container)
            addTextView(container) { addPolicyText2_4(this, it) }
        }

    }

    /**
     * Exactly one device-scope paragraph is added. The first brand check wins over the second, and
     * every other device gets the 3_new text. Each branch appends an 8dp spacer after its
     * paragraph, which adds to the adaptive 8/20dp gap the caller places next.
     */
    fun addDeviceScopeSection(container: LinearLayoutCompat) {
        when {
            CommonUtils.isOnePlus() -> {
                addTextView(container) { addPolicyText5(this, it) }
                addSpacer(container, 8f)
            }

            CommonUtils.isRealme() -> {
                addTextView(container) { addPolicyText4Or3(this, it) }
                addSpacer(container, 8f)
            }

            else -> {
                addTextView(container) { addPolicyText3New(this, it) }
                addSpacer(container, 8f)
            }
        }
    }

    /**
     * Sections 24–25, 26–27, 28–29, 30–31 and 34_1 share one shape: 16/36dp gap, heading, 8/14dp
     * gap, body. The bodies with links send taps to different handlers: the third-party list here,
     * linkMap keys in 27 and 29, and the weather service in 34_2.
     */
    fun addSection24To25(container: LinearLayoutCompat) {
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText24(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyLinkText25(this, it) }
    }

    fun addSection26To27(container: LinearLayoutCompat) {
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText26(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyLinkText27(this, it) }
    }

    fun addSection28To29(container: LinearLayoutCompat) {
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText28(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyLinkText29(this, it) }
    }

    fun addSection30To31(container: LinearLayoutCompat) {
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText30(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyText31(this, it) }
    }

    /**
     * Unlike the heading/body sections around it, the gap before text 34 is the larger 16/36dp
     * one, and the section has three paragraphs.
     */
    fun addSection32To34(container: LinearLayoutCompat) {
        addSpacer16Or36(container)

        addTextView(container) { addPolicyText32(this, it) }
        addSpacer8Or14(container)

        addTextView(container) { addPolicyText33(this, it) }
        addSpacer16Or36(container)

        addTextView(container) { addPolicyText34(this, it) }

    }

    fun addSection34_1(container: LinearLayoutCompat) {
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText34_1(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyLinkText34_2(this, it) }
    }

    /**
     * Added only when the OS gate passes. Its link opens the url_voice entry of linkMap once a
     * network connection is present.
     */
    fun addOs16VoiceSection(container: LinearLayoutCompat) {
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText10Os16(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyLinkText10_1Os16(this, it) }
    }

    /**
     * Added only when the OS gate passes. In the second paragraph, links stay clickable only if
     * isPrivacyLinkAvailableAlt accepts their key, so which links work depends on the apps
     * installed on the device.
     */
    fun addOs16LinkSection(container: LinearLayoutCompat) {
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText11Os16(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyDualLinkText12Os16(this, it) }
    }

    /**
     * Bold heading 90, a link that opens the system statement page, then text 123 (its resource
     * depends on the OS gate) and text 123_1, all separated by 16/36dp gaps.
     */
    fun addSection90To123(container: LinearLayoutCompat) {
        addSpacer24Or36(container)
        addTextView(container) { addBoldPolicyText90(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyLinkText122(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText123(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText123_1(this, it) }
    }

    /**
     * The two middle paragraphs embed the local_read string in bold through
     * buildDateHighlightText. The last paragraph's link opens the statement activity through
     * SettingAbilityApi.
     */
    fun addSection22(container: LinearLayoutCompat) {
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText22(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { appendPolicyText22_1(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { appendPolicyText22_2(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyLinkText22_3(this, it) }
    }

    /**
     * Starts with the compact 8/14dp gap because it follows text 15 directly.
     */
    fun addSection16To17(container: LinearLayoutCompat) {
        addSpacer8Or14(container)

        addTextView(container) { addPolicyText16(this, it) }
        addSpacer8Or14(container)

        addTextView(container) { addPolicyText17(this, it) }
    }

    fun addSection18To19(container: LinearLayoutCompat) {
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText18(this, it) }
        addSpacer8Or14(container)

        addTextView(container) { addPolicyText19(this, it) }
    }

    /**
     * Each companion helper used here adds an 8dp spacer to the container from inside the TextView
     * setup block. That block runs while the TextView is being built, before container.addView
     * receives it, so every 8dp gap lands above its paragraph rather than below it.
     */
    fun addSection57To66(container: LinearLayoutCompat) {
        addTextView(container) { addPolicyText57(this, container, it) }
        addTextView(container) { addPolicyText58(this, container, it) }
        addTextView(container) { addPolicyText59(this, container, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyText60(this, container, it) }
        addTextView(container) { addPolicyText61(this, container, it) }
        addTextView(container) { addPolicyText62(this, container, it) }
        addTextView(container) { addPolicyText63(this, container, it) }
        addTextView(container) { addPolicyText64(this, container, it) }
        addTextView(container) { addPolicyText65(this, container, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyText66(this, container, it) }
    }

    /**
     * Same above-the-paragraph spacer behaviour as addSection57To66, with 8/14dp gaps splitting
     * the list into three groups.
     */
    fun addSection47To56(container: LinearLayoutCompat) {
        addTextView(container) { addPolicyText47(this, container, it) }
        addSpacer8Or14(container)

        addTextView(container) { addPolicyText48(this, container, it) }
        addTextView(container) { addPolicyText49(this, container, it) }

        addTextView(container) { addPolicyText50(this, container, it) }
        addTextView(container) { addPolicyText51(this, container, it) }
        addTextView(container) { addPolicyText52(this, container, it) }
        addTextView(container) { addPolicyText53(this, container, it) }
        addSpacer8Or14(container)

        addTextView(container) { addPolicyText54(this, container, it) }
        addTextView(container) { addPolicyText55(this, container, it) }
        addTextView(container) { addPolicyText56(this, container, it) }
    }

    /**
     * Intro paragraphs 35 and 36 are followed by four list blocks, 37–46, 47–56, 57–66 and 67–76,
     * in that order. Each list paragraph is preceded by its own 8dp spacer.
     */
    fun addSection35To76(container: LinearLayoutCompat) {
        addTextView(container) { addPolicyText35New(this, it) }
        addSpacer8Or14(container)

        addTextView(container) { addPolicyText36New(this, it) }

        addSection37To46(container)
        addSection47To56(container)
        addSection57To66(container)
        addThirdPartySection(container)

    }

    fun addSection37To46(container: LinearLayoutCompat) {
        addSpacer8Or14(container)

        addTextView(container) { addPolicyText37(this, container, it) }
        addTextView(container) { addPolicyText38(this, container, it) }
        addTextView(container) { addPolicyText39(this, container, it) }
        addTextView(container) { addPolicyText40(this, container, it) }
        addTextView(container) { addPolicyText41(this, container, it) }
        addTextView(container) { addPolicyText42(this, container, it) }
        addSpacer8Or14(container)

        addTextView(container) { addPolicyText43(this, container, it) }
        addTextView(container) { addPolicyText44(this, container, it) }
        addTextView(container) { addPolicyText45(this, container, it) }
        addTextView(container) { addPolicyText46(this, container, it) }
    }

    /**
     * Paragraphs 67 to 76 in two groups of five, split by an 8/14dp gap. Each paragraph gets its
     * own leading 8dp spacer from its companion helper.
     */
    fun addThirdPartySection(container: LinearLayoutCompat) {
        addTextView(container) { addPolicyText67(this, container, it) }
        addTextView(container) { addPolicyText68(this, container, it) }
        addTextView(container) { addPolicyText69(this, container, it) }
        addTextView(container) { addPolicyText70(this, container, it) }
        addTextView(container) { addPolicyText71(this, container, it) }
        addSpacer8Or14(container)

        addTextView(container) { addPolicyText72(this, container, it) }
        addTextView(container) { addPolicyText73(this, container, it) }
        addTextView(container) { addPolicyText74(this, container, it) }
        addTextView(container) { addPolicyText75(this, container, it) }
        addTextView(container) { addPolicyText76(this, container, it) }

    }

    /**
     * Closes the page: brand text, a 16/36dp gap, the variant text, then a fixed 32dp bottom
     * spacer. Both companion helpers also insert an 8dp spacer above their own TextView.
     */
    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun addBrandSection(container: LinearLayoutCompat) {
        addSpacer8Or20(container)
        addTextView(container) { addPolicyBrandSection(this, container, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyVariantText(this, container, it) }
        addSpacer(container, 32f)
    }

    /**
     * Bold heading 82, then texts 112 and 113, then text 114, whose link opens
     * ThirdInfoListActivity. All are separated by 16/36dp gaps.
     */
    fun addSection82To114(container: LinearLayoutCompat) {
        addSpacer24Or36(container)
        addTextView(container) { addPolicyBoldText82(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText112(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText113(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText114(this, it) }
    }

    /**
     * Heading 86 is made bold in its companion helper. The section ends with a 16/36dp gap and
     * then text 131_1, so the final paragraph is spaced like the others.
     */
    fun addSection86To131(container: LinearLayoutCompat) {
        addSpacer24Or36(container)
        addTextView(container) { addPolicyText86(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText117(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText128(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText129(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText130(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText131(this, it) }
        addSpacer16Or36(container)

        addTextView(container) { addPolicyText131_1(this, it) }
    }

    /**
     * Heading 84 is both bold and HTML-styled. Texts 115 and 116 follow it with 16/36dp gaps.
     */
    fun addSection84To116(container: LinearLayoutCompat) {
        addSpacer24Or36(container)
        addTextView(container) { addPolicyBoldText84NEW(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText115(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText116(this, it) }
    }

    /**
     * The two OS-only link paragraphs are inserted just before text 127, each followed by its own
     * 16/36dp gap. On other OS versions, 126AT leads straight to 127 with a single gap. Text 124
     * opens a linkMap page by its key, and 126AT opens the weather service.
     */
    fun addSection77To127(container: LinearLayoutCompat) {
        addSpacer24Or36(container)
        addTextView(container) { addBoldPolicyText77(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyText78(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyText79(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText80(this, it) }
        addSpacer8Or14(container)
        addTextView(container) { addPolicyText110(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyLinkText124(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText125(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText126(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText126AT(this, it) }
        addSpacer16Or36(container)
        if (VersionUtil.isAndroid36AndOplus37()) {
            addTextView(container) { addPolicyLinkTextOs16_126(this, it) }
            addSpacer16Or36(container)
            addTextView(container) { addPolicyDualLinkTextOs16_127(this, it) }
            addSpacer16Or36(container)
        }
        addTextView(container) { addPolicyText127(this, it) }
    }

    /**
     * Bold heading 88, then texts 119, 120 and 121 through addStyledText, so inline HTML in them
     * is honoured.
     */
    fun addSection88To121(container: LinearLayoutCompat) {
        addSpacer24Or36(container)
        addTextView(container) { addPolicyBoldText88(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText119(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText120(this, it) }
        addSpacer16Or36(container)
        addTextView(container) { addPolicyText121(this, it) }
    }

    /**
     * Appends an empty View 1px wide with the dp height converted by dpToPx and truncated to whole
     * pixels. For example, 14dp at density 2.625 is 36.75px, stored as 36. Returns the container
     * so calls can be chained.
     */
    private fun addSpacer(container: LinearLayoutCompat, height: Float): LinearLayoutCompat {
        container.addView(
            View(container.context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(1, dpToPx(height).toInt())
            }
        )
        return container
    }

    /**
     * Each adaptive spacer chooses by CalendarUtils2.getScreenWidthLevel(): level 1 gets the first
     * number in the helper's name, every other level the second. For example, this one gives 24dp
     * at level 1 and 36dp otherwise.
     */
    fun addSpacer24Or36(container: LinearLayoutCompat): LinearLayoutCompat {
        return if (CalendarUtils2.getScreenWidthLevel() == 1) {
            addSpacer(container, 24f)
        } else {
            addSpacer(container, 36f)
        }
    }

    fun addSpacer24Or30(container: LinearLayoutCompat): LinearLayoutCompat {
        return if (CalendarUtils2.getScreenWidthLevel() == 1) {
            addSpacer(container, 24f)
        } else {
            addSpacer(container, 30f)
        }
    }

    fun addSpacer16Or36(container: LinearLayoutCompat): LinearLayoutCompat {
        return if (CalendarUtils2.getScreenWidthLevel() == 1) {
            addSpacer(container, 16f)
        } else {
            addSpacer(container, 36f)
        }
    }

    fun addSpacer8Or14(container: LinearLayoutCompat): LinearLayoutCompat {
        return if (CalendarUtils2.getScreenWidthLevel() == 1) {
            addSpacer(container, 8f)
        } else {
            addSpacer(container, 14f)
        }
    }

    fun addSpacer8Or20(container: LinearLayoutCompat): LinearLayoutCompat {
        return if (CalendarUtils2.getScreenWidthLevel() == 1) {
            addSpacer(container, 8f)
        } else {
            addSpacer(container, 20f)
        }
    }

    /**
     * Creates a full-width, wrap-height TextView with 14sp text, start gravity, black colour and
     * font padding, then runs block last so it can override any of these defaults. Because block
     * runs before addView, any view that block appends to the same container ends up above this
     * TextView.
     */
    private fun addTextView(
        container: LinearLayoutCompat,
        block: (TextView) -> Unit
    ): LinearLayoutCompat {
        container.addView(
            TextView(container.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.START
                textSize = 14f
                setTextColorBlack(this)
                includeFontPadding = true
                block(this)
            }
        )
        return container
    }

    /**
     * Same construction as addTextView, but with 16sp text via setTitleTextSize and font padding
     * off, so title lines sit tighter.
     */
    private fun addTitleTextView(
        container: LinearLayoutCompat,
        block: (TextView) -> Unit
    ): LinearLayoutCompat {
        container.addView(
            TextView(container.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.START
                setTitleTextSize(this)
                setTextColorBlack(this)
                includeFontPadding = false
                block(this)
            }
        )
        return container
    }

    /**
     * Reads R.color.black from the view's resources. stylizeBoldSpans uses the same colour, so
     * bold runs match the body text.
     */
    private fun setTextColorBlack(textView: TextView) {
        textView.setTextColor(textView.resources.getColor(R.color.black))
    }

    private fun setTitleTextSize(textView: TextView) {
        textView.textSize = 16f
    }

    /**
     * Builds a weight-500, non-italic typeface from the family TypefaceUtils returns. It applies
     * to the whole TextView, so the companion helpers call it only for heading views.
     */
    private fun setBoldTypeface(textView: TextView) {
        textView.typeface =
            Typeface.create(
                TypefaceUtils.getSansSerifMediumBold(),
                500,
                false
            )
    }

    private fun setCenterGravity(textView: TextView) {
        textView.gravity = Gravity.CENTER
    }

    /**
     * Extra spacing is in pixels: dp times display density times the user's font scale, with the
     * spacing multiplier kept at 1. For example, 8dp at density 3.0 and font scale 1.15 adds 8 × 3
     * × 1.15 = 27.6px between lines, so gaps grow with enlarged text.
     */
    private fun setLineSpacingDp(textView: TextView, spacingDp: Float) {
        val scale = textView.resources.configuration.fontScale
        val density = textView.resources.displayMetrics.density
        textView.setLineSpacing(spacingDp * density * scale, 1f)
    }

    /**
     * Formats the resource with formatArgs and appends it as plain text, so repeated calls on one
     * TextView concatenate. HTML in the resource is not interpreted, unlike addLinkifiedText.
     */
    fun appendStringResource(
        textView: TextView,
        @StringRes resId: Int,
        vararg formatArgs: String
    ) {
        textView.append(getString(resId, *formatArgs))
    }

    /**
     * Formats the resource and parses it as HTML in legacy mode (flags 0). Bold runs are
     * recoloured, and every URLSpan is swapped for a COUIClickableSpan over the same range and
     * flags. A tap passes the original href to onLinkClick. With a null onLinkClick, links still
     * render as clickable spans but a tap does nothing.
     */
    private fun addLinkifiedText(
        textView: TextView,
        @StringRes resId: Int,
        formatArgs: Array<String> = emptyArray(),
        onLinkClick: ((String) -> Unit)? = null
    ) {
        val fullText = getString(resId, *formatArgs)
        val text = Html.fromHtml(fullText, 0, null, null)
        // The cast assumes Html.fromHtml returns a SpannableStringBuilder. Any other
        // CharSequence type throws ClassCastException here.
        val spannable = text as SpannableStringBuilder
        // Must run before the URLSpans are swapped. URLSpan is a ClickableSpan, so
        // stylizeBoldSpans can still find the link ranges and leave them out of the black
        // recolouring.
        stylizeBoldSpans(spannable, textView)
        val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)

        urlSpans.forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)
            val clickable = COUIClickableSpan(textView.context).apply {
                setStatusBarClickListener {
                    onLinkClick?.invoke(span.url)
                }
            }
            // Removing the URLSpan first leaves one span per link range, so a tap is handled once,
            // by the replacement span.
            spannable.removeSpan(span)
            spannable.setSpan(clickable, start, end, flags)
        }

        // Appending rather than setting keeps whatever the TextView already holds.
        // LinkMovementMethod is needed for taps to reach the clickable spans.
        textView.append(spannable)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Works like addLinkifiedText, but each href is first tested with linkEnabledPredicate. A
     * passing link becomes a clickable span that calls onLinkClick with that href. A failing link
     * loses its URLSpan and reads as plain text. For example, with two links where only one target
     * app resolves, exactly one stays clickable.
     */
    fun addLinkifiedTextWithCallbacks(
        textView: TextView,
        @StringRes resId: Int,
        formatArgs: Array<String>,
        linkEnabledPredicate: (String) -> Boolean,
        onLinkClick: (String) -> Unit
    ) {
        val fullText = getString(resId, *formatArgs)
        val text = Html.fromHtml(fullText, 0, null, null)
        val spannable = text as SpannableStringBuilder
        stylizeBoldSpans(spannable, textView)
        val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)

        var hasClickableSpan = false
        urlSpans.forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)
            val url = span.url
            if (linkEnabledPredicate.invoke(url)) {
                val clickable = COUIClickableSpan(textView.context).apply {
                    setStatusBarClickListener {
                        onLinkClick.invoke(url)
                    }
                }
                spannable.removeSpan(span)
                spannable.setSpan(clickable, start, end, flags)
                hasClickableSpan = true
            } else {
                spannable.removeSpan(span)
            }
        }

        textView.append(spannable)
        // The movement method is set only when at least one link survived. With none, it is
        // cleared so the view handles touches like plain text.
        textView.movementMethod = if (hasClickableSpan) LinkMovementMethod.getInstance() else null
    }

    /**
     * For each bold StyleSpan from the HTML, adds black ForegroundColorSpans over the bold range,
     * except where a ClickableSpan lies inside it, so link colouring stays visible. Trace: bold
     * [0,20) with a link at [5,10) yields colour spans [0,5) and [10,20). With no link inside, a
     * single span covers [0,20).
     */
    private fun stylizeBoldSpans(spannable: SpannableStringBuilder, textView: TextView) {
        val styleSpans = spannable.getSpans(0, spannable.length, StyleSpan::class.java)
        styleSpans
            .filter { it.style == Typeface.BOLD }
            .forEach { boldSpan ->
                var start = spannable.getSpanStart(boldSpan)
                val end = spannable.getSpanEnd(boldSpan)
                val flags = spannable.getSpanFlags(boldSpan)
                val colorSpan = ForegroundColorSpan(textView.resources.getColor(R.color.black))
                // Returns clickable spans overlapping the bold range. The loop below uses start as
                // a cursor that jumps past each link's end.
                val clickableSpans = spannable.getSpans(start, end, ClickableSpan::class.java)
                if (clickableSpans.isEmpty()) {
                    spannable.setSpan(colorSpan, start, end, flags)
                    return@forEach
                }
                clickableSpans.forEach { clickable ->
                    val clickableStart = spannable.getSpanStart(clickable)
                    val clickableEnd = spannable.getSpanEnd(clickable)
                    // Each range gets a fresh ForegroundColorSpan because setting one span object
                    // again moves it to the new range instead of adding a second one.
                    spannable.setSpan(ForegroundColorSpan(colorSpan.foregroundColor), start, clickableStart, flags)
                    start = clickableEnd
                }
                spannable.setSpan(ForegroundColorSpan(colorSpan.foregroundColor), start, end, flags)
            }
    }

    /**
     * Shows a 5000 ms snackbar raised by the dp_24 offset, with text 108 as its message and an
     * action labelled with text 109. The action calls HtmlUtils.startFileManager with content and,
     * only if that returns false, opens uri through HtmlUtils.startDocument. A null context gives
     * an empty message.
     */
    fun showPolicySnackBar(container: LinearLayoutCompat, content: String, uri: Uri) {
        val bottomMargin = container.resources.getDimensionPixelOffset(R.dimen.dp_24)
        val snackText = container.context?.getString(R.string.privacy_policy_update_content_108) ?: ""
        val snackBar = COUISnackBar.make(container, snackText, 5000, bottomMargin)
        snackBar.show()
        snackBar.setOnAction(snackBar.context?.getString(R.string.privacy_policy_update_content_109)) {
            if (!HtmlUtils.startFileManager(content, this@PersonalInfoActivity)) {
                HtmlUtils.startDocument(uri, this@PersonalInfoActivity)
            }
        }
    }

    /**
     * Formats resId with the dateResId string and bolds the first occurrence of that string with
     * CustomFontBoldSpanNew. The offsets come from fullText, while the spannable wraps
     * displayText, a second String.format of fullText; without format specifiers left in fullText
     * the two are identical. For example, a 4-character string found at index 3 gives the span
     * [3,7).
     */
    fun buildDateHighlightText(resId: Int, dateResId: Int): CharSequence {
        val date = getString(dateResId)
        val fullText = getString(resId, *arrayOf(date))
        val displayText = String.format(fullText, date)
        val start = fullText.indexOf(date)
        val end = start + date.length
        val span = CustomFontBoldSpanNew()
        val spannable = SpannableStringBuilder(displayText)
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Holds the per-paragraph fill functions. Each takes the activity explicitly, and being nested
     * in the class lets them call its private helpers such as setLineSpacingDp and addSpacer.
     */
    companion object {

        /**
         * Bold heading added through appendStringResource, so any HTML in the resource shows
         * literally rather than being parsed.
         */
        private fun addPolicyText86(activity: PersonalInfoActivity, textView: TextView) {
            activity.setBoldTypeface(textView)
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_86)
        }

        /**
         * Texts 128 through 131_1 all go through addStyledText, so inline bold and links render,
         * and each gets 8dp line spacing.
         */
        private fun addPolicyText128(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_128)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText129(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_129)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText130(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_130)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText131(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_131)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText131_1(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_131_1)
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * Used only on the first brand-check branch of addDeviceScopeSection, and it gets no extra
         * line spacing, unlike the other two branches.
         */
        private fun addPolicyText5(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_5)
        }

        /**
         * isSpecialDeviceOs selects the 4_new text. Otherwise this shows the same 3_new text as
         * the default branch, and both cases get 8dp line spacing.
         */
        private fun addPolicyText4Or3(activity: PersonalInfoActivity, textView: TextView) {
            if (CalendarUtils2.isSpecialDeviceOs(activity)) {
                addStyledText(activity, textView, R.string.privacy_policy_update_content_4_new)
                activity.setLineSpacingDp(textView, 8f)
            } else {
                addStyledText(activity, textView, R.string.privacy_policy_update_content_3_new)
                activity.setLineSpacingDp(textView, 8f)
            }
        }

        private fun addPolicyText3New(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_3_new)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText6(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_6)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText7(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_7)
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * Tapping the link in text 9 opens PrivacyPolicyActivity through
         * openPrivacyPolicyFromLink.
         */
        private fun addPolicyLinkText9(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_9, arrayOf()) { url ->
                openPrivacyPolicyFromLink(activity, url)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText10(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_10)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText11(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_11)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText12New(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_12_new)
        }

        private fun addPolicyText13(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_13)
        }

        private fun addPolicyText2_1(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_2_1)
        }

        private fun addPolicyText2_2(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_2_2)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText2_3(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_2_3)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText2_4(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_2_4)
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * Both format arguments are the same fixed date passed through formatDateForLocale, so the
         * resource shows it twice in the device's regional style. A tap on the link exports the
         * whole page, using the container passed in.
         */
        private fun addPolicyLinkText2New(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            activity.addLinkifiedText(
                textView,
                R.string.privacy_policy_update_content_2_new,
                arrayOf(
                    activity.formatDateForLocale(activity, "2024年12月5日"),
                    activity.formatDateForLocale(activity, "2024年12月5日")
                )
            ) { url ->
                activity.saveContentToDownload(container)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText24(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_24)
        }

        /**
         * Tapping the link in text 25 opens ThirdInfoListActivity.
         */
        private fun addPolicyLinkText25(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_25, arrayOf()) { url ->
                openThirdInfoListFromText(activity, url)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText26(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_26)
        }

        /**
         * The href of each link in text 27 is used as a linkMap key, and only after a network
         * check.
         */
        private fun addPolicyLinkText27(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_27, arrayOf()) { url ->
                openLinkIfOnlineZ(activity, url)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText28(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_28)
        }

        /**
         * The OS gate picks the resource. Both variants treat the href as a linkMap key and need a
         * network connection before opening.
         */
        private fun addPolicyLinkText29(activity: PersonalInfoActivity, textView: TextView) {
            if (VersionUtil.isAndroid36AndOplus37()) {
                activity.addLinkifiedText(
                    textView,
                    R.string.privacy_policy_update_content_29_os_16,
                    arrayOf()
                ) { url ->
                    openLinkIfOnline(activity, url)
                }
            } else {
                activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_29, arrayOf()) { url ->
                    openLinkIfOnlineAlt(activity, url)
                }
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText30(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_30)
        }

        /**
         * Links here stay clickable only when isPrivacyLinkAvailable accepts their key, that is
         * url_xb_remember or url_bq_protection with the target app present. A tap launches the
         * matching intent through startLinkIntent.
         */
        private fun addPolicyDualLinkTextOs16_127(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedTextWithCallbacks(
                textView,
                R.string.privacy_policy_update_content_os_16_127,
                arrayOf(),
                { activity.isPrivacyLinkAvailable(it) },
                { url -> activity.startLinkIntent(url) }
            )
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText31(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_31)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText32(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_32)
        }

        private fun addPolicyText33(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_33)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText34(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_34)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText34_1(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_34_1)
        }

        /**
         * A tap opens the weather service privacy screen, started from the TextView's context.
         */
        private fun addPolicyLinkText34_2(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_34_2, arrayOf()) { url ->
                openWeatherServiceLink(activity, textView, url)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText35New(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_35_new)
        }

        private fun addPolicyText36New(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_36_new)
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * Like every helper from 37 to 76, this adds an 8dp spacer next to its paragraph. Of these
         * helpers, 38, 42, 53, 59, 60, 65, 66 and 71 also set 8dp line spacing; the rest keep
         * default spacing.
         */
        private fun addPolicyText37(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_37)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText38(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_38)
            activity.addSpacer(container, 8f)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText39(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_39)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText40(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_40)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText41(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_41)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText42(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_42)
            activity.addSpacer(container, 8f)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText43(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_43)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText44(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_44)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText45(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_45)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText46(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_46)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText47(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_47)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText48(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_48)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText49(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_49)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText50(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_50)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText51(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_51)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText52(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_52)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText53(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_53)
            activity.addSpacer(container, 8f)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText54(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_54)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText55(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_55)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText56(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_56)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText57(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_57)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText58(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_58)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText59(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_59)
            activity.addSpacer(container, 8f)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText60(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_60)
            activity.addSpacer(container, 8f)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText61(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_61)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText62(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_62)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText63(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_63)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText64(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_64)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText65(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_65)
            activity.addSpacer(container, 8f)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText66(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_66)
            activity.addSpacer(container, 8f)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText67(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_67)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText68(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_68)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText69(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_69)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText70(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_70)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText71(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_71)
            activity.addSpacer(container, 8f)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText72(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_72)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText73(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_73)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText74(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_74)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText75(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_75)
            activity.addSpacer(container, 8f)
        }

        private fun addPolicyText76(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_76)
            activity.addSpacer(container, 8f)
        }

        /**
         * The 8dp spacer lands above this text. The first brand check shows text 96, and the
         * second shows 97_new on a special device OS or 95_new otherwise. Every other device shows
         * 95_new. Line spacing is 14dp here, wider than the 8dp used elsewhere.
         */
        private fun addPolicyVariantText(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            activity.addSpacer(container, 8f)
            when {
                CommonUtils.isOnePlus() -> {
                    addStyledText(activity, textView, R.string.privacy_policy_update_content_96)
                }

                CommonUtils.isRealme() -> {
                    if (CalendarUtils2.isSpecialDeviceOs(activity)) {
                        addStyledText(activity, textView, R.string.privacy_policy_update_content_97_new)
                    } else {
                        addStyledText(activity, textView, R.string.privacy_policy_update_content_95_new)
                    }
                }

                else -> {
                    addStyledText(activity, textView, R.string.privacy_policy_update_content_95_new)
                }
            }
            activity.setLineSpacingDp(textView, 14f)
        }

        /**
         * Every branch puts an 8dp spacer above this text. The first brand check uses text 94_new
         * with hrefs opened as URLs by openLinkStyle1. The second uses plain text 93 on a special
         * device OS, or else text 92 with openLinkStyle2. All others use text 92 with
         * openLinkStyle3.
         */
        private fun addPolicyBrandSection(
            activity: PersonalInfoActivity,
            container: LinearLayoutCompat,
            textView: TextView
        ) {
            when {
                CommonUtils.isOnePlus() -> {
                    activity.addSpacer(container, 8f)
                    activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_94_new, arrayOf()) { url ->
                        openLinkStyle1(textView, activity, url)
                    }
                    activity.setLineSpacingDp(textView, 8f)
                }

                CommonUtils.isRealme() -> {
                    if (CalendarUtils2.isSpecialDeviceOs(activity)) {
                        activity.addSpacer(container, 8f)
                        addStyledText(activity, textView, R.string.privacy_policy_update_content_93)
                    } else {
                        activity.addSpacer(container, 8f)
                        activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_92, arrayOf()) { url ->
                            openLinkStyle2(textView, activity, url)
                        }
                    }
                    activity.setLineSpacingDp(textView, 8f)
                }

                else -> {
                    activity.addSpacer(container, 8f)
                    activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_92, arrayOf()) { url ->
                        openLinkStyle3(textView, activity, url)
                    }
                    activity.setLineSpacingDp(textView, 8f)
                }
            }
        }

        /**
         * On the newer OS the paragraph comes from a personal_protocol resource instead of text
         * 123. Both cases get 8dp line spacing.
         */
        private fun addPolicyText123(activity: PersonalInfoActivity, textView: TextView) {
            if (VersionUtil.isAndroid36AndOplus37()) {
                activity.appendStringResource(
                    textView,
                    R.string.personal_protocol_content_99_os_16
                )
            } else {
                activity.appendStringResource(
                    textView,
                    R.string.privacy_policy_update_content_123
                )
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText123_1(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_123_1)
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * Centre gravity overrides the start gravity set by addTitleTextView. setTitleTextSize
         * repeats the 16sp already applied there.
         */
        private fun addTitleText1(activity: PersonalInfoActivity, textView: TextView) {
            activity.setCenterGravity(textView)
            activity.setBoldTypeface(textView)
            activity.setTitleTextSize(textView)
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_1)
        }

        private fun addBoldPolicyText8(activity: PersonalInfoActivity, textView: TextView) {
            activity.setBoldTypeface(textView)
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_8)
        }

        private fun addPolicyText16(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_16)
        }

        private fun addPolicyText17(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_17)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText18(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_18)
        }

        private fun addPolicyText19(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_19)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText22(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_22)
        }

        /**
         * Appends the spannable from buildDateHighlightText; TextView.append keeps its spans, so
         * the embedded local_read string stays bold.
         */
        private fun appendPolicyText22_1(activity: PersonalInfoActivity, textView: TextView) {
            textView.append(activity.buildDateHighlightText(R.string.privacy_policy_update_content_22_1, R.string.local_read))
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun appendPolicyText22_2(activity: PersonalInfoActivity, textView: TextView) {
            textView.append(activity.buildDateHighlightText(R.string.privacy_policy_update_content_22_2, R.string.local_read))
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * The link opens the statement activity through SettingAbilityApi, with this activity as
         * the context.
         */
        private fun addPolicyLinkText22_3(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_22_3, arrayOf()) { url ->
                openStatementActivity(activity, url)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText117(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_117)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText119(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_119)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText120(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_120)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText121(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_121)
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * Heading 82 gets 8dp line spacing, unlike headings 8, 86, 88 and 90.
         */
        private fun addPolicyBoldText82(activity: PersonalInfoActivity, textView: TextView) {
            activity.setBoldTypeface(textView)
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_82)
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * Bold typeface plus addStyledText, so HTML in text 84 is parsed, unlike the other bold
         * headings, which append plain strings.
         */
        private fun addPolicyBoldText84NEW(activity: PersonalInfoActivity, textView: TextView) {
            activity.setBoldTypeface(textView)
            addStyledText(activity, textView, R.string.privacy_policy_update_content_84)
        }

        private fun addPolicyText115(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_115)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText116(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_116)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText112(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_112)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText113(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_113)
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * Tapping the link in text 114 opens ThirdInfoListActivity.
         */
        private fun addPolicyText114(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_114, arrayOf()) { url ->
                openThirdInfoListFromLink(activity, url)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyBoldText88(activity: PersonalInfoActivity, textView: TextView) {
            activity.setBoldTypeface(textView)
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_88)
        }

        private fun addBoldPolicyText90(activity: PersonalInfoActivity, textView: TextView) {
            activity.setBoldTypeface(textView)
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_90)
        }

        /**
         * The link opens the system statement page, where openSystemStatementPage drops rapid
         * repeat taps.
         */
        private fun addPolicyLinkText122(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_122, arrayOf()) { url ->
                openSystemStatement(activity, url)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addBoldPolicyText77(activity: PersonalInfoActivity, textView: TextView) {
            activity.setBoldTypeface(textView)
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_77)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText78(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_78)
        }

        private fun addPolicyText79(activity: PersonalInfoActivity, textView: TextView) {
            addStyledText(activity, textView, R.string.privacy_policy_update_content_79)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText80(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_80)
        }

        private fun addPolicyText110(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_110)
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * The href in text 124 is looked up in linkMap once a network connection is confirmed.
         */
        private fun addPolicyLinkText124(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_124, arrayOf()) { url ->
                openLinkIfOnline(activity, url)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText125(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_125)
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText126(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_126)
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * Reads resource 126_1. Its link opens the weather service privacy screen, like text 34_2.
         */
        private fun addPolicyText126AT(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_126_1, arrayOf()) { url ->
                openWeatherServiceLink(activity, textView, url)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText127(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_127)
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * The OS gate picks between the two resources for text 14. Both are HTML-styled and get
         * 8dp line spacing.
         */
        private fun addPolicyText14(activity: PersonalInfoActivity, textView: TextView) {
            if (VersionUtil.isAndroid36AndOplus37()) {
                addStyledText(activity, textView, R.string.eprivacy_policy_update_content_14_os_16)
            } else {
                addStyledText(activity, textView, R.string.privacy_policy_update_content_14)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText15(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_15)
        }

        /**
         * Thin wrapper over addLinkifiedText. Every caller in this class passes no callback, so
         * HTML bold and colouring apply, and any links render as clickable spans that do nothing
         * when tapped.
         */
        private fun addStyledText(
            activity: PersonalInfoActivity,
            textView: TextView,
            @StringRes resId: Int,
            formatArgs: Array<String> = emptyArray(),
            onLinkClick: ((String) -> Unit)? = null
        ) {
            activity.addLinkifiedText(textView, resId, formatArgs, onLinkClick)
        }

        /**
         * Newer-OS intro: a tap on any of its links exports the page through
         * saveContentToDownload. Unlike the older intro it takes no date arguments and sets no
         * line spacing.
         */
        private fun addPolicyLinkTextOs16(activity: PersonalInfoActivity, container: LinearLayoutCompat, textView: TextView) {
            activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_os_16_, arrayOf()) { url ->
                activity.saveContentToDownload(container)
            }
        }

        /**
         * Appended plain into a title-sized view. Used only on the newer-OS branch of
         * addHeaderSection.
         */
        private fun addTitleExportUpdateTime(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.export_update_time)
        }

        private fun addTitleExportUseTime(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.export_use_time)
        }

        private fun addPolicyPromptOs16(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_prompt_os_16_)
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * Uses isPrivacyLinkAvailableAlt and startLinkIntentAlt, which accept the same two keys
         * and launch the same intents as the pair used by text os_16_127.
         */
        private fun addPolicyDualLinkText12Os16(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedTextWithCallbacks(
                textView,
                R.string.privacy_policy_update_content_12_os_16,
                arrayOf(),
                { activity.isPrivacyLinkAvailableAlt(it) },
                { url -> activity.startLinkIntentAlt(url) }
            )
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyText11Os16(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_11_os_16)
        }

        private fun addPolicyText10Os16(activity: PersonalInfoActivity, textView: TextView) {
            activity.appendStringResource(textView, R.string.privacy_policy_update_content_10_os_16)
        }

        /**
         * The link opens the url_voice entry of linkMap through openVoicePolicy.
         */
        private fun addPolicyLinkText10_1Os16(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_10_1_os_16, arrayOf()) { url ->
                openVoicePolicy(activity, url)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        private fun addPolicyLinkTextOs16_126(activity: PersonalInfoActivity, textView: TextView) {
            activity.addLinkifiedText(textView, R.string.privacy_policy_update_content_os_16_126, arrayOf()) { url ->
                openVoicePolicyAlt(activity, url)
            }
            activity.setLineSpacingDp(textView, 8f)
        }

        /**
         * With no connection, shows a toast and stops. Otherwise opens the url_voice entry of
         * linkMap; if that key is missing, nothing opens.
         */
        private fun openVoicePolicy(activity: PersonalInfoActivity, url: String) {
            if (NetworkUtils.isNetworkConnected(activity).not()) {
                MessageHelper.showToastById(R.string.network_not_connect_tip)
                return
            } else {
                activity.openUrlFromMap("url_voice")
            }
        }

        private fun openVoicePolicyAlt(activity: PersonalInfoActivity, url: String) {
            if (NetworkUtils.isNetworkConnected(activity).not()) {
                MessageHelper.showToastById(R.string.network_not_connect_tip)
                return
            } else {
                activity.openUrlFromMap("url_voice")
            }
        }

        /**
         * These adapters turn the link callback signature into calls to the activity's navigation
         * methods.
         */
        private fun openPrivacyPolicyFromLink(activity: PersonalInfoActivity, url: String) {
            activity.openPrivacyPolicyScreen()
        }

        private fun openWeatherServiceLink(activity: PersonalInfoActivity, textView: TextView, url: String) {
            activity.openWeatherService(textView.context)
        }

        private fun openThirdInfoListFromLink(activity: PersonalInfoActivity, url: String) {
            activity.openThirdInfoList()
        }

        private fun openThirdInfoListFromText(activity: PersonalInfoActivity, url: String) {
            activity.openThirdInfoList()
        }

        private fun openSystemStatement(activity: PersonalInfoActivity, url: String) {
            activity.openSystemStatementPage()
        }

        private fun openStatementActivity(activity: PersonalInfoActivity, url: String) {
            SettingAbilityApi.startStatementActivity(activity)
        }

        /**
         * Here the href is itself the address: it is parsed into an ACTION_VIEW intent, unlike the
         * openLinkIfOnline helpers, which treat it as a linkMap key. An offline tap shows a toast
         * and returns before any intent is built. Any exception from parsing or startActivity,
         * such as no app for the URL, is caught and logged.
         */
        private fun openLinkStyle1(textView: TextView, activity: PersonalInfoActivity, url: String) {
            try {
                if (NetworkUtils.isNetworkConnected(activity).not()) {
                    MessageHelper.showToastById(R.string.network_not_connect_tip)
                    return
                }
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    activity.startActivity(this)
                }
            } catch (error: Throwable) {
                Logger2.e(
                    "PersonalInfoActivity",
                    "setUpContactDetailsStyle1, error = ${error.message}"
                )
            }
        }

        /**
         * Same flow as openLinkStyle1, differing only in the log message.
         */
        private fun openLinkStyle2(textView: TextView, activity: PersonalInfoActivity, url: String) {
            try {
                if (NetworkUtils.isNetworkConnected(activity).not()) {
                    MessageHelper.showToastById(R.string.network_not_connect_tip)
                    return
                }
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    activity.startActivity(this)
                }
            } catch (error: Throwable) {
                Logger2.e(
                    "PersonalInfoActivity",
                    "setUpContactDetailsStyle2, error = ${error.message}"
                )
            }
        }

        /**
         * Same flow as openLinkStyle1, differing only in the log message.
         */
        private fun openLinkStyle3(textView: TextView, activity: PersonalInfoActivity, url: String) {
            try {
                if (NetworkUtils.isNetworkConnected(activity).not()) {
                    MessageHelper.showToastById(R.string.network_not_connect_tip)
                    return
                }
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    activity.startActivity(this)
                }
            } catch (error: Throwable) {
                Logger2.e(
                    "PersonalInfoActivity",
                    "setUpContactDetailsStyle3, error = ${error.message}"
                )
            }
        }

        /**
         * The href is a key into linkMap, such as url_cloud_service, not a URL. An offline tap
         * shows a toast and nothing opens, and a key missing from the map is ignored by
         * openUrlFromMap.
         */
        private fun openLinkIfOnline(activity: PersonalInfoActivity, url: String) {
            if (NetworkUtils.isNetworkConnected(activity).not()) {
                MessageHelper.showToastById(R.string.network_not_connect_tip)
                return
            } else {
                activity.openUrlFromMap(url)
            }
        }

        private fun openLinkIfOnlineAlt(activity: PersonalInfoActivity, url: String) {
            if (NetworkUtils.isNetworkConnected(activity).not()) {
                MessageHelper.showToastById(R.string.network_not_connect_tip)
                return
            } else {
                activity.openUrlFromMap(url)
            }
        }

        private fun openLinkIfOnlineZ(activity: PersonalInfoActivity, url: String) {
            if (NetworkUtils.isNetworkConnected(activity).not()) {
                MessageHelper.showToastById(R.string.network_not_connect_tip)
                return
            } else {
                activity.openUrlFromMap(url)
            }
        }
    }

    /**
     * Parses dateStr and reformats it for the country of the first configured locale. CN and HK
     * use the MEDIUM style of the default locale, TW uses a fixed pattern with spaces around the
     * year, month and day markers, and every other country gets the MEDIUM English style. If
     * parsing yields null or anything throws, the input is returned unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatDateForLocale(context: Context, dateStr: String): String {
        try {
            // The pattern is year-month-day with Chinese-character markers and numeric fields
            // only, so parsing does not depend on localized month names.
            val inputFormat = SimpleDateFormat("yyyy年MM月dd日")
            val date = inputFormat.parse(dateStr)

            // The branch uses the top preferred locale's country, while the CN and HK formats use
            // Locale.getDefault().
            val locale = context.resources.configuration.locales[0]

            if (date != null) {
                return when (locale.country) {
                    "CN" -> DateFormat.getDateInstance(
                        DateFormat.MEDIUM,
                        Locale.getDefault()
                    ).format(date)

                    "HK" -> DateFormat.getDateInstance(
                        DateFormat.MEDIUM,
                        Locale.getDefault()
                    ).format(date)

                    "TW" -> SimpleDateFormat("yyyy 年 MM 月 dd 日", Locale.getDefault()).format(date)
                    else -> DateFormat.getDateInstance(
                        DateFormat.MEDIUM,
                        Locale.ENGLISH
                    ).format(date)
                }
            }
        } catch (_: Throwable) {
        }

        // Reached when parsing returned null or any step threw, so the caller always gets a
        // displayable string.
        return dateStr
    }

    /**
     * Installs the COUIToolbar as the action bar with the up arrow shown and the title hidden. The
     * navigation icon auto-mirrors only in right-to-left layouts, so the arrow points backward in
     * either direction.
     */
    private fun setUpToolbar() {
        val toolbar: COUIToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        val isRTL = resources.configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
        toolbar.navigationIcon?.apply { isAutoMirrored = isRTL }
    }

    /**
     * Looks up key in linkMap and opens the result through HtmlUtils.openWebAddress. A null map or
     * a missing key does nothing. The URL is logged at error level after opening.
     */
    fun openUrlFromMap(key: String) {
        linkMap?.get(key)?.let { url ->
            HtmlUtils.openWebAddress(this, url)
            Log.e("PersonalInfoActivity", "Url==$url")
        }
    }

    /**
     * Decides whether a link key stays clickable. url_xb_remember needs aiMemoryIntent to resolve
     * and the target package's version code to reach the constant. url_bq_protection needs the
     * note intent to resolve and the named settings activity to be exported. Kotlin's infix and
     * evaluates both operands, so both checks always run. Any other key returns false, which
     * strips the link.
     */
    private fun isPrivacyLinkAvailable(key: String): Boolean =
        when (key) {
            "url_xb_remember" ->
                isIntentResolvable(aiMemoryIntent) and
                    isVersionAtLeast("com.oplus.aimemory", 15001083L)
            "url_bq_protection" ->
                isIntentResolvable(getPrivacyIntent()) and
                    isActivityExported("com.coloros.note", "com.nearme.note.setting.privacypolicy.PrivacyPolicyActivity")

            else -> false
        }

    /**
     * Applies the same rules as isPrivacyLinkAvailable. Used by the newer-OS text 12 paragraph.
     */
    private fun isPrivacyLinkAvailableAlt(key: String): Boolean =
        when (key) {
            "url_xb_remember" ->
                isIntentResolvable(aiMemoryIntent) and
                    isVersionAtLeast("com.oplus.aimemory", 15001083L)
            "url_bq_protection" ->
                isIntentResolvable(getPrivacyIntent()) and
                    isActivityExported("com.coloros.note", "com.nearme.note.setting.privacypolicy.PrivacyPolicyActivity")

            else -> false
        }

    /**
     * Maps a key to the intent that passed the availability check. An unmatched key yields an
     * empty Intent, and startOtherActivity catches and logs its launch failure.
     */
    private fun startLinkIntent(key: String) {
        val intent = when (key) {
            "url_xb_remember" -> aiMemoryIntent
            "url_bq_protection" -> getPrivacyIntent()
            else -> Intent()
        }
        startOtherActivity(intent)
    }

    /**
     * Same mapping as startLinkIntent, paired with isPrivacyLinkAvailableAlt.
     */
    private fun startLinkIntentAlt(key: String) {
        val intent = when (key) {
            "url_xb_remember" -> aiMemoryIntent
            "url_bq_protection" -> getPrivacyIntent()
            else -> Intent()
        }
        startOtherActivity(intent)
    }

    /**
     * Queries with no flags. An empty list means no installed activity handles the intent.
     */
    fun isIntentResolvable(intent: Intent): Boolean =
        packageManager.queryIntentActivities(intent, 0).isNotEmpty()

    /**
     * Passes when the installed package's longVersionCode is at least version; a code equal to the
     * threshold passes because the test is >=. A missing package makes getPackageInfo throw, which
     * is logged and treated as false.
     */
    fun isVersionAtLeast(pkg: String, version: Long): Boolean {
        return try {
            val packageInfo = packageManager.getPackageInfo(pkg, 0)
            packageInfo.longVersionCode >= version
        } catch (e: Throwable) {
            Logger2.w(
                "PersonalInfoActivity",
                "isActivityVersionCode error ${e.message}"
            )
            false
        }
    }

    /**
     * Reads the exported flag of the named component. A missing package or activity makes
     * getActivityInfo throw, which is logged and yields false.
     */
    fun isActivityExported(pkg: String, activity: String): Boolean {
        return try {
            val componentName = ComponentName(pkg, activity)
            val activityInfo: ActivityInfo = packageManager.getActivityInfo(componentName, 0)
            activityInfo.exported
        } catch (e: Throwable) {
            Logger2.w(
                "PersonalInfoActivity",
                "isActivityExported error ${e.message}"
            )
            false
        }
    }

    /**
     * Converts dp to pixels with the display density; for example, 24dp at density 3.0 gives 72.0.
     */
    fun dpToPx(dp: Float): Float {
        val metrics = resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    }

    /**
     * Starts PrivacyPolicyActivity and passes startActivity a Bundle holding
     * fragment_class_name_type = 1 as its second argument.
     */
    fun openPrivacyPolicyScreen() {
        Intent(this, PrivacyPolicyActivity::class.java).apply {
            startActivity(
                this,
                bundleOf().apply {
                    putInt("fragment_class_name_type", 1)
                }
            )
        }
    }

    /**
     * Starts ThirdInfoListActivity with no extras. Both link paths for the third-party list end
     * here.
     */
    fun openThirdInfoList() {
        Intent(this, ThirdInfoListActivity::class.java).apply {
            startActivity(this)
        }
    }

    /**
     * Builds the key-to-URL table. url_voice comes from the voiceUrl metadata, and
     * url_cloud_service and url_huan_tai from the cloudServiceUrl metadata, each with a fixed path
     * appended. Two more entries hold the labels of texts 108 and 109, which become empty strings
     * when context is null. Each call returns a new HashMap.
     */
    fun buildLinkMap(context: Context?): Map<String, String> {
        val linkMap = HashMap<String, String>()
        linkMap["url_voice"] =
            MetaDataUtils.getMetaDataString("voiceUrl") + "/dailyh5/agreement/privacy/1.0.4.html"
        linkMap["url_cloud_service"] =
            MetaDataUtils.getMetaDataString("cloudServiceUrl") + "/document/heytap/privacyPolicy/privacyPolicy_zh-CN.html"
        linkMap["url_huan_tai"] =
            MetaDataUtils.getMetaDataString("cloudServiceUrl") + "/document/heytap/accountPolicyUpdate/accountSDK/privacyPolicySdk_zh-CN.html"
        linkMap["save_to_file_manager"] =
            context?.getString(R.string.privacy_policy_update_content_108) ?: ""
        linkMap["goto_preview"] =
            context?.getString(R.string.privacy_policy_update_content_109) ?: ""
        return linkMap
    }

    /**
     * Explicit-package intent for the note app's personal-info action. It is built once and held
     * in notePrivacyIntent.
     */
    fun buildNotePersonalInfoIntent(): Intent = Intent("com.nearme.note.action.personalinfor").apply { setPackage("com.coloros.note") }

    /**
     * Catches any Throwable from startActivity, such as no matching activity, and only logs it, so
     * a failed launch leaves this screen as it was.
     */
    fun startOtherActivity(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Throwable) {
            Logger2.w("PersonalInfoActivity", "startOtherActivity ${e.message}")
        }
    }

    /**
     * 跳转到系统声明页面，500 毫秒内的重复点击会被忽略
     */
    fun openSystemStatementPage() {
        try {
            val now = System.currentTimeMillis()
            // For example, with taps at 1000, 1300 and 1600 ms: the first opens the page, the
            // second is dropped (300 < 500), and the third opens it (600 since the last accepted
            // tap).
            if (now - lastClickTime < 500) {
                return
            }
            lastClickTime = now
            // Explicit action and package with statement_intent_flag = 2. Only
            // ActivityNotFoundException is caught and logged here.
            Intent("com.coloros.bootreg.activity.statementpage").apply {
                putExtra("statement_intent_flag", 2)
                setPackage("com.coloros.bootreg")
            }.run { startActivity(this) }
        } catch (e: ActivityNotFoundException) {
            Logger2.w(
                "PersonalInfoActivity",
                "gotoSystemStatement, error = ${e.message}"
            )
        }
    }

    /**
     * 天气服务跳转
     */
    fun openWeatherService(context: Context) {
        val intent = Intent("com.oplus.weather.serivce.PRIVACY")
        // The package is pinned only on API 30 and above. On older versions the action alone
        // selects the handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent.setPackage("com.coloros.weather.service")
        }
        // A null result means no handler, and the tap does nothing. The try still covers a start
        // that fails after resolving.
        if (intent.resolveActivity(context.packageManager) != null) {
            try {
                context.startActivity(intent)
            } catch (ex: Throwable) {
                Logger2.w(
                    "PersonalInfoActivity",
                    "setWeatherServiceStyle, start to pkg error: ${ex.message}."
                )
            }
        }
    }

    /**
     * Turns the page into text in child order. For example, children [8dp spacer, title, 24dp
     * spacer, intro] give two newlines, the title, two newlines, then the intro. Text is gathered
     * on the main thread, written on IO by DownloadPrivacyUtils.savePrivacyFile, and the result is
     * handled back on Main.
     */
    fun saveContentToDownload(container: LinearLayoutCompat) {
        val sb = StringBuffer()
        val tempCount = container.childCount
        // Non-text children (spacers) become blank lines
        for (i in 0 until tempCount) {
            val cView = container.getChildAt(i)
            if (cView is TextView) {
                // StringBuffer.append copies only the characters of the CharSequence, so bold and
                // link spans do not reach the saved text.
                sb.append(cView.text)
            } else {
                sb.append("\n\n")
            }
        }
        // Launched in coroutineScope, so onDestroy cancels a save that has not finished. The
        // buffer is fully built before launch and only read inside the coroutine.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // Any exception from saving or from the main-thread follow-up is caught and
                // logged. A false result shows nothing to the user.
                val isSaved = DownloadPrivacyUtils.savePrivacyFile(applicationContext, sb.toString())
                // Switches back to Main because the follow-up works with the container's views.
                withContext(Dispatchers.Main) {
                    if (isSaved) {
                        // The snackbar's action opens the saved file's path and the Downloads Uri.
                        saveToDownloadResult(container, isSaved)
                    }
                }
            } catch (error: Throwable) {
                Logger2.e(
                    "PersonalInfoActivity",
                    "saveToDownload, error = ${error.message}"
                )
            }
        }
    }
}
