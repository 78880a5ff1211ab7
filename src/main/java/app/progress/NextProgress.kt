/*
 * Value holder pairing an index with an offset percentage and a progress value.
 */
package app.progress

data class NextProgress(val currentIndex: Int, val offsetPercentage: Double, val progress: Double)
