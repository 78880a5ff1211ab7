/*
 * Lists the two server environments that subscription configuration can choose between.
 */
package com.coloros.calendar.foundation.utillib.constants

enum class SubscriptionServerEnv {
    TEST,
    RELEASE
}
