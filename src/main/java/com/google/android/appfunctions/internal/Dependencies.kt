package com.google.android.appfunctions.internal

import com.google.android.appfunctions.internal.utils.findImpl

/**
 * A service locator that provides lazy access to dependencies required by various components in the
 * system.
 *
 * It is implemented as a singleton.
 */
class Dependencies {

  /** A [ClassRegistry] of compile-time generated class implementations of [AppFunctionInventory]. */
  @Suppress("UNCHECKED_CAST")
  private val appFunctionInventoryRegistry: ClassRegistry<AppFunctionInventory> by lazy {
    // The suffix pairs with the generated class ClassRegistry_AppFunctionInventory. The cast is
    // unchecked, so a wrong match fails only at use.
    findImpl(ClassRegistry::class.java, "_AppFunctionInventory")
      as ClassRegistry<AppFunctionInventory>
  }

  /** A [ClassRegistry] of compile-time generated class implementations of [AppFunctionInvoker]. */
  @Suppress("UNCHECKED_CAST")
  private val appFunctionInvokerRegistry: ClassRegistry<AppFunctionInvoker> by lazy {
    findImpl(ClassRegistry::class.java, "_AppFunctionInvoker")
      as ClassRegistry<AppFunctionInvoker>
  }

  /** An [AppFunctionInventory] instance that aggregates all system's App Function inventories. */
  internal val aggregateAppFunctionInventory: AggregateAppFunctionInventory by lazy {
    // The registry lookup is deferred until the aggregate is first read.
    AggregateAppFunctionInventory(appFunctionInventoryRegistry)
  }

  internal val aggregateAppFunctionInvoker: AggregateAppFunctionInvoker by lazy {
    AggregateAppFunctionInvoker(appFunctionInvokerRegistry)
  }

  companion object {
    @Volatile private var instance: Dependencies? = null

    fun getInstance(): Dependencies {
      // The volatile read skips locking once the instance exists. The second check inside the lock
      // stops two racing threads from each creating one.
      return instance
        ?: synchronized(this) { instance ?: Dependencies().also { instance = it } }
    }
  }
}
