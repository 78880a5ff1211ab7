/*
 * Holds the state for the suggestion screen and adds or ignores suggestions on the ViewModel's
 * coroutine scope, through a suggestion model picked by mode. The model is built lazily on first
 * use, so setMode has to be called before anything reads suggestModel. The processing flag goes
 * true before each add or ignore and back to false when that work ends.
 */
package com.coloros.calendar.app.event.suggest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.coloros.calendar.app.event.suggest.model.SuggestModel
import com.coloros.calendar.app.event.suggest.model.SuggestModelFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import calendar.suggest.item.SuggestEventItem

class SuggestEventTaskViewModel : ViewModel() {

    /**
     * Reads mode only once, at first access, so later setMode calls don't replace the model; an
     * unknown mode gives null, which turns add, ignore and refresh into no-ops.
     */
    val suggestModel: SuggestModel? by lazy {
        createSuggestModel(this)
    }

    private var mode: Int = MODE_BOTH

    private var enabled: Boolean = true

    /**
     * Stays null until the first add or ignore, which lets observers tell "no action yet" apart
     * from "finished".
     */
    val processing: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    var suggestItems: MutableList<SuggestEventItem> = mutableListOf()

    fun add(suggestList: List<SuggestEventInfo>) {
        processing.value = true
        viewModelScope.launch {
            // The boolean argument is what separates adding from ignoring; ignore passes false
            // here.
            suggestModel?.removeInsertSuggestEvent(suggestList, true)
            processing.value = false
        }
    }

    fun ignore(suggestList: List<SuggestEventInfo>) {
        processing.value = true
        viewModelScope.launch {
            suggestModel?.removeInsertSuggestEvent(suggestList, false)
            processing.value = false
        }
    }

    /**
     * Has an effect only if called before suggestModel is first read.
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun loadSuggestData() {
        viewModelScope.launch {
            suggestModel?.refresh()
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    companion object {
        const val MODE_BOTH = 0
        const val MODE_EVENT = 1
        const val MODE_TASK = 2

        // Picks the suggestion source for the current mode; unknown modes have none.
        private fun createSuggestModel(model: SuggestEventTaskViewModel): SuggestModel? {
            return when (model.mode) {
                MODE_BOTH -> SuggestModelFactory.createEventAndTaskSuggestModel(model.viewModelScope)
                MODE_EVENT -> SuggestModelFactory.createEventsSuggestModel(model.viewModelScope)
                MODE_TASK -> SuggestModelFactory.createTasksSuggestModel(model.viewModelScope)
                else -> null
            }
        }
    }
}
