/*
 * Carries a count and a nullable string list; @Keep keeps it through code shrinking.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.privacyability

import androidx.annotation.Keep

@Keep
data class PrivacyShowBean(
    val num: Int,
    val contextList: List<String>?
)
