/*
 * Shows a third-party SDK info page with a toolbar and two link lines. In each link line only the
 * URL portion is a clickable span that opens the URL through ACTION_VIEW. Four label lines are
 * built from a title template and a value, with the value text colored. A spacer view and the
 * toolbar's compact mode follow whether the window is in flexible mode. They are set in onCreate
 * and again on every configuration change.
 */
package com.android.calendar.oppo.preferences.privacy

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.coloros.calendar.foundation.utillib.extension.setToolbarCompact
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.support.BaseActivity
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.oplus.calendar.R
import log.Logger2

class ThirdInfoListActivity : BaseActivity() {

    override fun setActivityBackground() {
        super.setActivityBackground()
        // Allows force-dark rendering on the root view created by the base class.
        mRootView.isForceDarkAllowed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_info_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        mToolbar.title = getString(R.string.third_info_share_list_title)

        val officialWebsiteTv = findViewById<TextView>(R.id.tv_official_link)
        // The URL string id is looked up by resource name at runtime and not through R.
        officialWebsiteTv.text = createClickableLinkText(R.string.privacy_policy_third_sdk_website, ResourcesUtils.getStringResId("privacy_policy_third_sdk_website_amap"))
        // Without LinkMovementMethod, touches on the TextView would not reach the clickable span.
        officialWebsiteTv.movementMethod = LinkMovementMethod.getInstance()

        val privacyPolicyTv = findViewById<TextView>(R.id.tv_privacy_policy_link)
        privacyPolicyTv.text = createClickableLinkText(R.string.privacy_policy_third_sdk_privicy_website, ResourcesUtils.getStringResId("privacy_policy_third_sdk_privicy_website_amap"))
        privacyPolicyTv.movementMethod = LinkMovementMethod.getInstance()

        findViewById<TextView>(R.id.tv_sdk_name).text = buildSpannableText(R.string.third_info_share_sdk_list_sdk_name, R.string.third_info_share_sdk_list_sdk_name1)
        findViewById<TextView>(R.id.tv_third_name).text = buildSpannableText(R.string.third_info_share_sdk_list_company_name, R.string.third_info_share_sdk_list_company_name1)
        findViewById<TextView>(R.id.tv_permissions).text = buildSpannableText(R.string.third_info_share_sdk_list_permission, R.string.third_info_share_sdk_list_permission1)
        findViewById<TextView>(R.id.tv_func_scene).text = buildSpannableText(R.string.third_info_share_sdk_list_scenario, R.string.third_info_share_sdk_list_scenario1)

        adjustForFlexibleLayout()
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    private fun buildSpannableText(title: Int, info: Int): CharSequence? {
        // The value string is formatted into the title template, so the template must contain the
        // value text for the span offsets to be found.
        val infoText: String = getString(info)
        val resultText = getString(title, infoText)
        // The offsets come from resultText, so they match originString only when this second
        // format leaves the text unchanged, for example when resultText has no format specifiers
        // left.
        val originString = String.format(resultText, infoText)
        // For the first occurrence of the value in "Name: X", start is 6 and end is 7.
        val start = resultText.indexOf(infoText)
        val end = start + infoText.length
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_8A000000_single))
        val textPaint = TextPaint()
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 400, false))
        foregroundColorSpan.updateDrawState(textPaint)
        val spannableString = SpannableStringBuilder(originString)
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the value is not colored.
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun createClickableLinkText(resId: Int, urlResId: Int): CharSequence? {
        val url = getString(urlResId)
        val temp = getString(resId, url)
        val start = temp.indexOf(url)
        val end = start + url.length
        val clickableSpan = COUIClickableSpan(this)
        // The listener passes this activity as the context, so the browser intent is started from
        // the activity.
        clickableSpan.setStatusBarClickListener { openUri(url, this@ThirdInfoListActivity) }
        val textPaint = TextPaint()
        textPaint.color = ContextCompat.getColor(this, R.color.link_text_color_privacy)
        textPaint.typeface = Typeface.create(Typeface.SANS_SERIF, 400, false)
        clickableSpan.updateDrawState(textPaint)
        val spannableString = SpannableStringBuilder(temp)
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplied here so the spacer and toolbar follow changes between flexible and normal
        // window modes.
        adjustForFlexibleLayout()
    }


    companion object {
        /**
         * Any Throwable is caught, including a null url failing in Uri.parse or no app handling
         * ACTION_VIEW. It is only logged, and the user sees nothing.
         */
        fun openUri(url: String?, context: Context) {
            Logger2.info("ThirdInfoListActivity", "$url is clicked!")
            try  {
                val uri: Uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            } catch (t: Throwable) {
                Logger2.info("ThirdInfoListActivity", "can not deal uri")
            }
        }
    }

    private fun adjustForFlexibleLayout() {
        // If the layout has no v_space view, the method returns early and the toolbar's compact
        // mode is not updated either.
        val spaceView = findViewById<View?>(R.id.v_space) ?: return

        val config: Configuration = resources.configuration
        val isFlexibleActivity = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(config)

        // In flexible mode the spacer is hidden and the toolbar is made compact; otherwise the
        // spacer is shown and the toolbar is not compact.
        if (isFlexibleActivity) {
            spaceView.visibility = View.GONE
        } else {
            spaceView.visibility = View.VISIBLE
        }

        mToolbar.setToolbarCompact(isFlexibleActivity)
    }
}
