/*
 * Writes the login flag into the view model's click-enable state.
 */
package com.android.calendar.event

suspend fun updateClickEnable(
    viewModel: CreateEventViewModel,
    isLogin: Boolean
) {
    viewModel.clickEnable.value = isLogin
}
