package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents the fare information for a trip.
 *
 * Equality and hash code only consider [currency] and [amount].
 *
 * @property namespace The namespace identifier.
 * @property id The unique identifier for this instance.
 * @property currency The currency code (e.g., "USD").
 * @property amount The fare amount.
 */
class Fare(
  val namespace: String = "",
  val id: String = "",
  val currency: String,
  val amount: Double,
) {
  /**
   * Both the currency code and the amount must match, so 10.0 "USD" and 10.0 "EUR" are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is Fare) return false
    return currency == other.currency && amount == other.amount
  }

  override fun hashCode(): Int = Objects.hash(currency, amount)
}
