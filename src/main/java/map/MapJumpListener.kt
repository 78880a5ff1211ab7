package map

/**
 * Handed to the map bridge when a place is opened in the map; the callers use it as a plain
 * placeholder with no overrides.
 */
abstract class MapJumpListener
