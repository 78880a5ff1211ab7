package com.google.android.appfunctions.schema.common.v1.messages

import com.google.android.appfunctions.schema.common.v1.types.Attachment

/** Parameters for replying with [body] to the message [originalMessageId], with its attachments. */
class ReplyMessageParams(
  val namespace: String = "",
  val id: String = "",
  val originalMessageId: String,
  val body: String,
  val messageAttachments: List<Attachment> = emptyList(),
)
