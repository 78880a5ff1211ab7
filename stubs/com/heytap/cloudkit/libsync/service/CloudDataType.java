// Stands in for the cloud kit SDK's CloudDataType (com.heytap.cloudkit): the space that a record
// belongs to.
package com.heytap.cloudkit.libsync.service;

public enum CloudDataType {
    PRIVATE
}
