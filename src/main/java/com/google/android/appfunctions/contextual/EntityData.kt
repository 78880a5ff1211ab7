/*
 * Pairs an id with a type and stores them as two string entries in a child Bundle under a
 * caller-chosen key. readFromBundle returns null if that child Bundle is absent, and throws
 * IllegalStateException if either string is missing. Equality and hash use both fields.
 */
package com.google.android.appfunctions.contextual

import android.os.Bundle
import com.google.android.appfunctions.AppFunctionExperimental
import java.util.Objects

@AppFunctionExperimental
class EntityData(val entityId: String, val entityType: String) : Bundleable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EntityData) return false
    return entityId == other.entityId && entityType == other.entityType
  }

  override fun hashCode(): Int {
    return Objects.hash(entityId, entityType)
  }

  override fun toString(): String {
    return "EntityData(entityId=$entityId, entityType=$entityType)"
  }

  override fun writeToBundle(bundle: Bundle, key: String) {
    val entityDataBundle =
      Bundle().apply {
        putString(ENTITY_ID_BUNDLE_KEY, entityId)
        putString(ENTITY_TYPE_BUNDLE_KEY, entityType)
      }
    bundle.putBundle(key, entityDataBundle)
  }

  companion object {
    private const val ENTITY_ID_BUNDLE_KEY = "EntityId"
    private const val ENTITY_TYPE_BUNDLE_KEY = "EntityType"

    @JvmStatic
    fun readFromBundle(bundle: Bundle, key: String): EntityData? {
      val entityDataBundle = bundle.getBundle(key) ?: return null
      // A present child Bundle must hold both strings; a null here means a corrupt entry, not an
      // absent one.
      val entityId = checkNotNull(entityDataBundle.getString(ENTITY_ID_BUNDLE_KEY))
      val entityType = checkNotNull(entityDataBundle.getString(ENTITY_TYPE_BUNDLE_KEY))
      return EntityData(entityId, entityType)
    }
  }
}
