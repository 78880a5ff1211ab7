// Stands in for the cloud kit SDK's CloudBackupResponseRecord (com.heytap.cloudkit): a record that the
// cloud accepted.
package com.heytap.cloudkit.libsync.netrequest.metadata;

public class CloudBackupResponseRecord {
    private String sysRecordId;
    private long sysVersion;
    private String operatorType;

    public CloudBackupResponseRecord(String sysRecordId, long sysVersion, String operatorType) {
        this.sysRecordId = sysRecordId;
        this.sysVersion = sysVersion;
        this.operatorType = operatorType;
    }

    public String getSysRecordId() {
        return sysRecordId;
    }

    public long getSysVersion() {
        return sysVersion;
    }

    public String getOperatorType() {
        return operatorType;
    }
}
