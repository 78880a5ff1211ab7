package garsatia.app.instant.internal

/**
 * A card's last reported visibility; INIT until the host reports one.
 */
enum class VisibilityState {
    INIT,
    VISIBLE,
    INVISIBLE
}
