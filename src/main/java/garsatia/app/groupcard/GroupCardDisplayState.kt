package garsatia.app.groupcard

/** Whether a group card shows on the host's screen. */
enum class GroupCardDisplayState {
    NOT_DISPLAYED,
    DISPLAYED
}
