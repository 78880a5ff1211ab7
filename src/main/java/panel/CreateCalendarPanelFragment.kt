package panel

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment

/**
 * The bottom sheet that shows the calendar and card panels (create, edit) as its pages.
 */
open class CreateCalendarPanelFragment : COUIBottomSheetDialogFragment()
