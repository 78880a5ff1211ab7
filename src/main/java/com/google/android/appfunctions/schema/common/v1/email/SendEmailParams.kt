/*
 * Names the email to send by its emailId; equality and hashing rely on emailId alone, so namespace
 * and id never affect them.
 */
package com.google.android.appfunctions.schema.common.v1.email

import java.util.Objects

/** Parameters for [SendEmail.sendEmail]. */
public class SendEmailParams(
  public val namespace: String = "",
  public val id: String = "",
  public val emailId: String,
) {

  override fun equals(other: Any?): Boolean = other is SendEmailParams && emailId == other.emailId

  override fun hashCode(): Int = Objects.hash(emailId)
}
