package app.upk.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One UPK (a card service's package) stored on the device: a row of SeedlingDatabase's UpkEntity
 * table.
 */
@Entity(tableName = "UpkEntity")
data class UpkRecord(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Int = 0,
    @ColumnInfo(name = "service_id") val serviceId: String,
    @ColumnInfo(name = "files_directory_path") val filesDirectoryPath: String? = null,
    @ColumnInfo(name = "host_package_name") val hostPackageName: String? = null,
    @ColumnInfo(name = "host_component_name") val hostComponentName: String? = null,
    @ColumnInfo(name = "use_template") val useTemplate: Int = -1,
    @ColumnInfo(name = "create_time") val createTime: Long = 0L,
    @ColumnInfo(name = "update_time") val updateTime: Long = 0L
)
