package com.google.android.appfunctions.schema.common.v1.messages

import com.google.android.appfunctions.schema.common.v1.types.Attachment

/** Parameters for sending a new message with [body] to [recipientsIds], with its attachments. */
class SendMessageParams(
  val namespace: String = "",
  val id: String = "",
  val body: String,
  val recipientsIds: List<String> = emptyList(),
  val messageAttachments: List<Attachment> = emptyList(),
)
