/*
 * Wraps a list of EntityData and round-trips it through an Android Bundle. writeToBundle stores a
 * child Bundle under the caller's key, holding the list size and then each entity under an
 * index-suffixed key. readFromBundle reverses this: it returns null when the key is absent and
 * throws when the count or any indexed entity is missing. Equality and hash depend only on the
 * list, in order.
 */
package com.google.android.appfunctions.contextual

import android.os.Bundle
import com.google.android.appfunctions.AppFunctionExperimental
import java.util.Objects

@AppFunctionExperimental
class AppFunctionAssistContent(val entityDataList: List<EntityData>) : Bundleable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AppFunctionAssistContent) return false
    return entityDataList == other.entityDataList
  }

  override fun hashCode(): Int {
    return Objects.hash(entityDataList)
  }

  override fun toString(): String {
    return "AppFunctionAssistContent(entityDataList=$entityDataList)"
  }

  override fun writeToBundle(bundle: Bundle, key: String) {
    val assistContentBundle =
      Bundle().apply {
        // The reader needs this count to know how many indexed entries to read; an empty list
        // stores 0.
        putInt(ENTITY_DATA_COUNT_BUNDLE_KEY, entityDataList.size)
        entityDataList.forEachIndexed { index, entityData ->
          entityData.writeToBundle(this, getEntityDataBundleKey(index))
        }
      }
    bundle.putBundle(key, assistContentBundle)
  }

  companion object {
    const val EXTRA_APP_FUNCTION_DATA: String = "android.app.assist.extra.APP_FUNCTION_DATA"
    private const val ENTITY_DATA_COUNT_BUNDLE_KEY = "EntityDataCount"
    private const val ENTITY_DATA_BUNDLE_KEY = "EntityData"

    private fun getEntityDataBundleKey(index: Int): String {
      // For example, index 2 gives "EntityData_2".
      return "${ENTITY_DATA_BUNDLE_KEY}_$index"
    }

    @JvmStatic
    fun readFromBundle(bundle: Bundle, key: String): AppFunctionAssistContent? {
      val assistContentBundle = bundle.getBundle(key) ?: return null
      val entityDataCount: Int =
        assistContentBundle.getInt(ENTITY_DATA_COUNT_BUNDLE_KEY, /* defaultValue= */ -1)
      require(entityDataCount != -1) {
        "Corrupt bundle for AppFunctionAssistContent: Cannot find $ENTITY_DATA_COUNT_BUNDLE_KEY"
      }
      return AppFunctionAssistContent(
        buildList {
          for (i in 0 until entityDataCount) {
            // A gap in the indices, such as a count of 3 with no "EntityData_1", throws
            // IllegalStateException.
            add(checkNotNull(EntityData.readFromBundle(assistContentBundle, getEntityDataBundleKey(i))))
          }
        }
      )
    }
  }
}
