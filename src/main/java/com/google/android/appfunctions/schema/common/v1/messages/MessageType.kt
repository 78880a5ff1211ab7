/*
 * Holds the string values Message.messageType may take, under a source-only annotation.
 */
package com.google.android.appfunctions.schema.common.v1.messages

@Retention(AnnotationRetention.SOURCE)
annotation class MessageType {
  companion object {
    const val RECEIVED = "RECEIVED"
    const val SENT = "SENT"
    const val DRAFT = "DRAFT"
  }
}
