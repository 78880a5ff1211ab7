/*
 * Holds one version record of the export holiday config. FieldIndex binds version to position 1
 * and filename to position 2; defaults are 0 and empty.
 */
package com.coloros.calendar.framework.exportholidayability.cloudConfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

class ExpSpecialHolidayVerEntity {
    @FieldIndex(index = 1)
    var version: Int = 0

    @FieldIndex(index = 2)
    var filename: String = ""

    override fun toString(): String {
        return "ExpSpecialHolidayVerEntity{" +
                "version='" + version + "'" +
                "filename='" + filename + "'" +
                "}"
    }
}
