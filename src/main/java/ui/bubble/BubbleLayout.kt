/*
 * Contract for views that can be laid out directly into a given left, top, right and bottom box.
 */
package ui.bubble

interface BubbleLayout {
    fun layoutContent(left: Int, top: Int, right: Int, bottom: Int)
}
