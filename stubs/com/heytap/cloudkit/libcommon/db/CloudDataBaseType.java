// Stands in for the cloud kit SDK's CloudDataBaseType: which Room database (class and file) holds a data type's
// file tasks: the private database for private data, the public one for the rest.
package com.heytap.cloudkit.libcommon.db;

import com.heytap.cloudkit.libsync.service.CloudDataType;

public enum CloudDataBaseType {
    PUBLIC(CloudPublicBase.class, "cloudkit_public.db"),
    PRIVATE(CloudPrivateBase.class, "cloudkit_private.db");

    public final Class<? extends CloudDataBase> cloudDataBaseClass;
    private final String dbName;

    CloudDataBaseType(Class<? extends CloudDataBase> cloudDataBaseClass, String dbName) {
        this.cloudDataBaseClass = cloudDataBaseClass;
        this.dbName = dbName;
    }

    public String getDbName() {
        return dbName;
    }

    public static CloudDataBaseType getCloudDataBaseType(CloudDataType cloudDataType) {
        return cloudDataType == CloudDataType.PRIVATE ? PRIVATE : PUBLIC;
    }
}
