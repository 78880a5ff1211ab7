package garsatia.app.groupcard.plugininterface

/** An animation that a host asks a group card to play. */
enum class AnimAction {
    ENTER,
    EXIT,
    EXPAND,
    COLLAPSE
}
