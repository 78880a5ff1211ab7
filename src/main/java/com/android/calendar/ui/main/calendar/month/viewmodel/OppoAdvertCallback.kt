/*
 * Advert listener bound to a month view model given at construction.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import pelvavex.AdvertListener

class OppoAdvertCallback(val model: MonthFragmentViewModel) : AdvertListener
