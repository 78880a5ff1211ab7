// Stands in for the cloud kit SDK's CloudDataType (com.heytap.cloudkit): the space that a record
// belongs to.
package com.heytap.cloudkit.libsync.service;

public enum CloudDataType {
    PRIVATE("private");

    private final String type;

    CloudDataType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** The data type that a request path names, or null. */
    public static CloudDataType get(String type) {
        for (CloudDataType dataType : values()) {
            if (dataType.type.equalsIgnoreCase(type)) {
                return dataType;
            }
        }
        return null;
    }
}
