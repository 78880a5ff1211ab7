/*
 * Pairs an optional event instance with an optional delete-dialog listener.
 */
package calendar.sheet.model

import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.widget.bottomsheetdialog.DeleteDialogFactory

class EventSheetModel(var eventInstance: InstanceEntity?, var sheetItem: DeleteDialogFactory.DeleteDialogListener?)
