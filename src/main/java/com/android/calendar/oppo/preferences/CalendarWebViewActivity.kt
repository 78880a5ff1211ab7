/*
 * Shows a screen with a toolbar whose title comes from an intent extra, and a text view holding an
 * open-source statement read from a raw resource. onCreate sets up the layout and toolbar first,
 * then calls readOpenSourceStatement, which decodes the resource as GBK text line by line.
 */
package com.android.calendar.oppo.preferences

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView

import com.coloros.calendar.utils.IntentExtras
import com.coloros.support.BaseActivity
import com.oplus.calendar.R

import java.io.BufferedReader
import java.io.InputStreamReader

import log.Logger2

class CalendarWebViewActivity : BaseActivity() {
    companion object {
        var titleKey = "web_view_title"
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_webview)
        mToolbar.isTitleCenterStyle = false
        mActionBar.setDisplayHomeAsUpEnabled(true)
        // The extra is passed to setTitle as a resource id, with 0 when it is missing.
        mActionBar.setTitle(IntentExtras.getIntExtra(intent, titleKey, 0))
        mToolbar.setNavigationOnClickListener {
            finish()
        }
        val openSourceStatement = findViewById<TextView>(R.id.open_source_statement_text)
        openSourceStatement.text = readOpenSourceStatement()
    }

    fun readOpenSourceStatement(): String {
        val stringBuffer = StringBuffer("")
        try {
            resources.openRawResource(R.raw.open_source_statement).use { ins ->
                InputStreamReader(ins, "gbk").use { inputStreamReader ->
                    val bufferedReader = BufferedReader(inputStreamReader)
                    var line: String?
                    while (bufferedReader.readLine().also { line = it } != null) {
                        // readLine drops line endings, so a newline goes after each line: lines
                        // "a" and "b" give "a\nb\n".
                        stringBuffer.append(line)
                        stringBuffer.append("\n")
                    }
                }
            }
        } catch (e: Exception) {
            // On any failure the text read so far is still returned, so it may be empty or
            // partial.
            Logger2.error("CalendarWebViewActivity", "getStatement, exception: ${e.message}")
        }
        return stringBuffer.toString()
    }
}
