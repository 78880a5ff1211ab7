package dialog

/**
 * Handed on with the items of a two-button choose dialog.
 */
interface ChooseDialogCallback
