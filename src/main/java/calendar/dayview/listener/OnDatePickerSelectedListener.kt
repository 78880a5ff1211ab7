package calendar.dayview.listener

/**
 * Listener type of SmoothTabLayout.onDateViewPickerSelectedListener; the layout keeps none, so no
 * callback is declared.
 */
interface OnDatePickerSelectedListener
