/*
 * Holds an email account's id, name and address as an immutable value; equality and hashing
 * compare only those three and ignore namespace.
 */
package com.google.android.appfunctions.schema.common.v1.email

import java.util.Objects

public class Account(
  public val namespace: String = "",
  public val id: String,
  public val name: String,
  public val emailAddress: String,
) {

  override fun equals(other: Any?): Boolean {
    return other is Account &&
      id == other.id &&
      name == other.name &&
      emailAddress == other.emailAddress
  }

  override fun hashCode(): Int = Objects.hash(id, name, emailAddress)
}
