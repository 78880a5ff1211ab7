package com.google.android.appfunctions.internal

import android.content.Context
import com.google.android.appfunctions.AppFunctionContext

/** The [AppFunctionContext] that the service hands to each function it invokes. */
internal class AppFunctionContextImpl(
  override val context: Context,
  override val callingPackageName: String,
) : AppFunctionContext
