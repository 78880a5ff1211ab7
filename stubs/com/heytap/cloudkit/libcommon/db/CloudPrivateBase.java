// Stands in for the cloud kit SDK's CloudPrivateBase: the Room database of a private data type's file tasks.
package com.heytap.cloudkit.libcommon.db;

public abstract class CloudPrivateBase extends CloudDataBase {
}
