package com.android.calendar

import com.coloros.support.BaseActivity

/**
 * The main screen as it was before AllInOneActivity. BaseActivity still lets it start without
 * calendar permission; no screen is built on it now.
 */
abstract class AllInOneActivityOld : BaseActivity()
