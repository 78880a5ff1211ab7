/*
 * Defines the two allowed string values for a phone contact type. The source-retained StringDef
 * lets lint check annotated strings and leaves nothing at runtime.
 */
package com.google.android.appfunctions.schema.common.v1.phone

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(PhoneContactType.PHONE_NUMBER, PhoneContactType.PERSON)
annotation class PhoneContactType {
    companion object {
        const val PHONE_NUMBER = "PHONE_NUMBER"
        const val PERSON = "PERSON"
    }
}
