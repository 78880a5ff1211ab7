/*
 * Declares the accepted call type strings as constants and, through StringDef with source
 * retention, lets lint check String values annotated with CallType against them; the annotation is
 * not kept in compiled classes.
 */
package com.google.android.appfunctions.schema.common.v1.phone

import androidx.annotation.StringDef

/* Types of phone call records. */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
  CallType.BLOCKED,
  CallType.INCOMING,
  CallType.MISSED,
  CallType.OUTGOING,
  CallType.REJECTED,
  CallType.VOICEMAIL,
)
public annotation class CallType {
  public companion object {
    public const val BLOCKED: String = "BLOCKED"

    public const val INCOMING: String = "INCOMING"

    public const val MISSED: String = "MISSED"

    public const val OUTGOING: String = "OUTGOING"

    public const val REJECTED: String = "REJECTED"

    public const val VOICEMAIL: String = "VOICEMAIL"
  }
}
