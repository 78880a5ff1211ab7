/*
 * Suspending wrapper that returns the view model's sync-function-enabled check unchanged.
 */
package com.android.calendar.event

suspend fun checkSyncFunctionDeferred(
    viewModel: CreateEventViewModel
): Boolean {
    return viewModel.checkSyncFunctionEnable()
}
