// Stand-in for the remote configuration SDK's ILogic (com.heytap.nearx.cloudconfig.datasource): what the
// data source hands on to its controller: unexpected errors and events (the tree's listeners of the SDK's
// later version) and a new statistic for each config download.
package com.heytap.nearx.cloudconfig.datasource

import app.cloudconfig.internal.EventRecorder
import app.cloudconfig.internal.UnexpectedExceptionListener
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.stat.TaskStat

interface ILogic : UnexpectedExceptionListener, EventRecorder {
    fun newStat(item: UpdateConfigItem): TaskStat
}
