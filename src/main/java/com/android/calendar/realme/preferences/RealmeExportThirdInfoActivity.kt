/*
 * Shows a screen of third-party information entries with an up button that goes back. onCreate
 * looks up each entry's TextView and passes it, with its string resource, to appendBoldLabel. That
 * method appends the string and bolds its leading label, up to and including the full-width colon.
 * The update-version line is built by joining a resource string with a fixed literal.
 */
package com.android.calendar.realme.preferences

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.coloros.support.BaseActivity
import com.oplus.calendar.R

class RealmeExportThirdInfoActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_realme_third_info)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(false)
        // Sets the title on the toolbar field inherited from BaseActivity, after the toolbar has
        // been installed as the support action bar.
        mToolbar.title = getString(R.string.third_info_share_list_title)

        val tvSdkName: TextView = findViewById(R.id.tv_sdk_name)
        val tvCompanyName: TextView = findViewById(R.id.tv_company_name)
        val tvCollectInfoName: TextView = findViewById(R.id.tv_info_collect)
        val tvApplyScenarios: TextView = findViewById(R.id.tv_apply_scenarios)
        val tvApplyReason: TextView = findViewById(R.id.tv_apply_reason)
        val tvApplyMode: TextView = findViewById(R.id.tv_apply_mode)
        val tvPrivacyPage: TextView = findViewById(R.id.tv_privacy_url)
        val tvUpdateVersion: TextView = findViewById(R.id.tv_update_version)
        tvUpdateVersion.text = getString(R.string.third_info_update_version) + "15.15.0"
        var wantedTxt = getString(R.string.third_info_sdk_name)
        appendBoldLabel(tvSdkName, wantedTxt)
        wantedTxt = getString(R.string.third_info_company_name)
        appendBoldLabel(tvCompanyName, wantedTxt)
        wantedTxt = getString(R.string.third_info_collect_info_name)
        appendBoldLabel(tvCollectInfoName, wantedTxt)
        wantedTxt = getString(R.string.third_info_application_scenarios)
        appendBoldLabel(tvApplyScenarios, wantedTxt)
        wantedTxt = getString(R.string.third_info_application_reason)
        appendBoldLabel(tvApplyReason, wantedTxt)
        wantedTxt = getString(R.string.third_info_application_mode)
        appendBoldLabel(tvApplyMode, wantedTxt)
        wantedTxt = getString(R.string.third_info_privacy_url)
        appendBoldLabel(tvPrivacyPage, wantedTxt)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation goes back, and the superclass result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun appendBoldLabel(endTxt: TextView, wantedTxt: String) {
        val builder = SpannableStringBuilder(wantedTxt)
        // The bold span ends just past the first full-width colon, e.g. a colon at index 4 bolds
        // characters 0 to 4. With no such colon, indexOf gives -1, so the span is empty and
        // nothing is bold.
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, wantedTxt.indexOf("：") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Appending keeps any text the view already has from the layout, so the styled string
        // follows that text.
        endTxt.append(builder)
    }
}
