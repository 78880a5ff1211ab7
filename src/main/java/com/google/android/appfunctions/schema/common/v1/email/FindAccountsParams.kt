/*
 * Carries an optional query and a required maxCount for an account search; equality and hashing
 * use only these two and ignore namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.email

import java.util.Objects

/** Parameters for [FindAccounts.findAccounts]. */
public class FindAccountsParams(
  public val namespace: String = "",
  public val id: String = "",
  public val query: String? = null,
  public val maxCount: Int,
) {

  override fun equals(other: Any?): Boolean {
    return other is FindAccountsParams && query == other.query && maxCount == other.maxCount
  }

  override fun hashCode(): Int = Objects.hash(query, maxCount)
}
