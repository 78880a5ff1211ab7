/*
 * Holds one recorded step: process and step codes, creation time, sub-step codes and a reportData
 * flag.
 */
package garsatia.track

import java.util.concurrent.CopyOnWriteArrayList

data class CardTrackStep(
    val processCode: Int,
    val stepCode: Int,
    val timestamp: Long = System.currentTimeMillis(),
    val subStepArr: CopyOnWriteArrayList<Int> = CopyOnWriteArrayList(),
    val reportData: Boolean = false
    )
