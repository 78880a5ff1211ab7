package system

/**
 * A window's size in dp: width, height and smallest width.
 */
data class ScreenSize(val width: Int, val height: Int, val smallestWidth: Int)
