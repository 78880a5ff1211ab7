/*
 * Builds alert-dialog builders that ask how to delete a calendar instance, and maps the user's
 * choice back to a delete scope. An event with no recurrence rule gets one Delete button, while a
 * recurring event gets a list of scope choices. `DeleteDialogListener` gets the entity from the
 * factory and turns each click into `onCancel` or `onDelete` with one of the scope codes. Both
 * methods return the builder without showing it.
 */
package com.coloros.calendar.widget.bottomsheetdialog

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.adapter.COUIListDialogAdapter
import com.oplus.calendar.R

class DeleteDialogFactory {
    companion object {
        /**
         * These codes are indices into `delete_repeating_labels` and also the values passed to
         * `onDelete`.
         */
        private const val DELETE_ITEM_THIS = 0
        private const val DELETE_ITEM_FUTURE = 1
        private const val DELETE_ITEM_ALL = 2
    }

    fun createDeleteDialog(
        context: Context,
        entity: InstanceEntity?,
        listener: DeleteDialogListener?,
        dismissListener: DialogInterface.OnDismissListener?,
        position: Pair<Float, Float>?,
        isCancel: Boolean
    ): COUIAlertDialogBuilder {
        // The listener needs the entity during `onClick` to choose the delete scope.
        listener?.entity = entity
        val builder = COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom)
        builder.setCancelable(isCancel)
        builder.setIconAttribute(android.R.attr.alertDialogIcon)
        builder.setNegativeButton(R.string.cancel, listener)
        // An empty rule also covers a null entity or event, so those cases get the single-button
        // form.
        if (TextUtils.isEmpty(entity?.event?.rrule)) {
            builder.setTitle(R.string.delete_schedule)
            if (CalendarPreferences.getInstance().cloudSwitchIsOpen) {
                builder.setMessage(R.string.delete_other_device_schedule)
            } else {
                builder.setMessage(R.string.event_delete_forever_title)
            }
            builder.setNeutralButton(context.getString(R.string.delete), listener)
        } else {
            var labels = context.resources.getStringArray(R.array.delete_repeating_labels)
            builder.setTitle(R.string.delete_duplicate_schedule)
            if (entity?.event?.isShare == 1 && entity?.event?.isOwner == 0) {
                // In this branch the rule is already non-empty, so a shared event the user doesn't
                // own is shown only the "all" label.
                labels = if (TextUtils.isEmpty(entity?.event?.rrule)) {
                    arrayOf(labels[DELETE_ITEM_THIS])
                } else {
                    arrayOf(labels[DELETE_ITEM_ALL])
                }
            }
            // There is one style per label; when the list has been cut to a single label, it is
            // still given three styles.
            val buttonResIds = intArrayOf(
                R.style.delete_dialog_button_item,
                R.style.delete_dialog_button_item,
                R.style.delete_dialog_button_item
            )
            val adapter = COUIListDialogAdapter(context, labels, buttonResIds)
            builder.setAdapter(adapter, listener)
        }
        // Because `and` and `or` are not short-circuit, both window checks run even when
        // `position` is null; the result of `create()` is not kept.
        if ((position != null) and (CommonUtils.isMediumWindow(context) or CommonUtils.isLargeWindow(
                context
            ))
        ) {
            builder.create()
        }
        if (dismissListener != null) {
            builder.setOnDismissListener(dismissListener)
        }
        return builder
    }

    fun createSimpleDeleteDialog(
        context: Context,
        entity: InstanceEntity?,
        listener: DeleteDialogListener?,
        dismissListener: DialogInterface.OnDismissListener?,
        position: Pair<Float, Float>?,
        isCancel: Boolean
    ): COUIAlertDialogBuilder {
        listener?.entity = entity
        // Unlike `createDeleteDialog`, this version sets no title or message and never calls
        // `setCancelable`.
        val builder = COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom)

        builder.setIconAttribute(android.R.attr.alertDialogIcon)
        // The Cancel button has no listener here, so pressing it doesn't reach `onCancel`.
        builder.setNegativeButton(R.string.cancel, null)

        if (TextUtils.isEmpty(entity?.event?.rrule)) {
            builder.setNeutralButton(context.getString(R.string.delete), listener)
        } else {
            var labels = context.resources.getStringArray(R.array.delete_repeating_labels)
            if (entity?.event?.isShare == 1 && entity.event?.isOwner == 0) {
                labels = if (TextUtils.isEmpty(entity?.event?.rrule)) {
                    arrayOf(labels[DELETE_ITEM_THIS])
                } else {
                    arrayOf(labels[DELETE_ITEM_ALL])
                }
            }
            val buttonResIds = intArrayOf(
                R.style.delete_dialog_button_item,
                R.style.delete_dialog_button_item,
                R.style.delete_dialog_button_item
            )
            val adapter = COUIListDialogAdapter(context, labels, buttonResIds)
            builder.setAdapter(adapter, listener)
        }
        if ((position != null) and (CommonUtils.isMediumWindow(context) or CommonUtils.isLargeWindow(
                context
            ))
        ) {
            builder.create()
        }
        if (dismissListener != null) {
            builder.setOnDismissListener(dismissListener)
        }
        return builder
    }

    abstract class DeleteDialogListener : DialogInterface.OnClickListener {
        var entity: InstanceEntity? = null

        /**
         * The Delete button arrives as `BUTTON_NEUTRAL` (-3), which matches neither 0 nor 1, so it
         * stays `DELETE_ITEM_ALL`. For list rows, index 0 maps to this occurrence, index 1 to
         * future ones and index 2 to all.
         */
        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                onCancel()
            } else {
                // A click with no entity is ignored, so neither callback fires.
                if (entity != null) {
                    var res = DELETE_ITEM_ALL
                    // A shared event the user doesn't own is always deleted as a whole.
                    if (entity!!.event?.isShare != 1 || entity!!.event?.isOwner != 0) {
                        if (which == 0) {
                            res = DELETE_ITEM_THIS
                        } else if (which == 1) {
                            res = DELETE_ITEM_FUTURE
                        }
                    }
                    onDelete(res)
                }
            }
        }

        abstract fun onCancel()

        abstract fun onDelete(i: Int)
    }
}
