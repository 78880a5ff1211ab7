package com.oplus.questionnaire.data.constant

/** What made the questionnaire card count as seen: a scroll or a visibility change. */
enum class ExposeSource {
    SCROLL_CHANGE_EXPOSE,
    VISIBILITY_CHANGE_EXPOSE
}
