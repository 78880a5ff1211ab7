// Stand-in for the vendor's common utility library (com.heytap.common.util): reorders addresses at random,
// an address of greater weight more likely to come first.
package com.heytap.common.util

import java.util.Random
import okhttp3.httpdns.IpInfo

fun MutableList<IpInfo>.shuffleByWeight(weightOf: (String) -> Int) {
    if (size < 2) return
    val weights = map { weightOf(it.ip) }
    val lowest = weights.min()
    val random = Random()
    val shuffled = mapIndexed { i, info -> info to random.nextDouble() * (weights[i] - lowest + 1) }
        .sortedByDescending { it.second }
        .map { it.first }
    clear()
    addAll(shuffled)
}
