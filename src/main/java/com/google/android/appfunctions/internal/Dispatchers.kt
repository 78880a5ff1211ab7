package com.google.android.appfunctions.internal

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.util.concurrent.Executors

/** A utility object to provide lazily created coroutine dispatchers. */
object Dispatchers {

  /** The main dispatcher for the Android library. */
  val Main: CoroutineContext by lazy { Handler(Looper.getMainLooper()).asCoroutineDispatcher() }

  /** A dispatcher backed by a single-thread executor. */
  val Worker: CoroutineContext by lazy {
    // One thread runs all Worker tasks, so they run one at a time in submission order.
    Executors.newSingleThreadExecutor().asCoroutineDispatcher()
  }
}
