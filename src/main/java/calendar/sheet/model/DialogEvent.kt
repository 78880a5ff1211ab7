package calendar.sheet.model

import dialog.ChooseDialogCallback

/**
 * The items of a choose dialog and whom to tell the choice.
 */
class DialogEvent(@JvmField val items: Array<CharSequence>?, @JvmField val callback: ChooseDialogCallback?)
