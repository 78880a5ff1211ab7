package garsatia.app.groupcard

/** How far a group card has loaded its child cards. */
enum class GroupCardLoadingState {
    STATE_NONE,
    STATE_LOADING,
    STATE_LOADED,
    STATE_FAILED
}
