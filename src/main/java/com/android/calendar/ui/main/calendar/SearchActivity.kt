package com.android.calendar.ui.main.calendar

import android.os.Bundle
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.COUIRecyclerView
import app.calendar.agenda.SearchPresenter
import app.calendar.model.CalendarEvent
import com.android.calendar.agenda.ui.CeilingTitleDecoration
import com.coloros.support.BaseActivity
import com.oplus.calendar.R

/**
 * In-app search over the events, opened from the main calendar's menu. Each change of the search
 * field goes to SearchPresenter, which looks the term up over all dates and lists the events
 * found; a click on one opens it. An empty field clears the results.
 */
class SearchActivity : BaseActivity() {

    companion object {
        /** The CalendarConstants.INTENT_KEY_SEARCH_TYPE value for a search of the events. */
        const val TYPE_SCHEDULE = 1
    }

    private lateinit var presenter: SearchPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val resultList = findViewById<COUIRecyclerView>(R.id.search_result_list)
        presenter = SearchPresenter(this, resultList)
        presenter.setEmptyView(findViewById(R.id.ll_no_content_tip))
        val ceilingTitleDecoration = CeilingTitleDecoration(findViewById(R.id.search_result_container))
        resultList.addItemDecoration(ceilingTitleDecoration)
        presenter.setListener(ceilingTitleDecoration)
        findViewById<EditText>(R.id.search).doAfterTextChanged { text ->
            if (text.isNullOrBlank()) {
                presenter.clearSearch()
            } else {
                presenter.search(CalendarEvent().setLocation(text.toString()).apply { skipTodayEntity = true })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.stopQuery()
    }
}
