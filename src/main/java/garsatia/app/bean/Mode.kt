package garsatia.app.bean

/**
 * How the card SDK runs: [STANDARD] creates and renders cards, [RENDER] only renders them (no data
 * channel), [NONE] is not set.
 */
enum class Mode {
    NONE,
    STANDARD,
    RENDER
}
