// Stands in for the cloud kit SDK's CloudMetaDataRecord (com.heytap.cloudkit): one record sent to or
// read from the cloud.
package com.heytap.cloudkit.libsync.netrequest.metadata;

/**
 * Holds one record's system values and its fields string; each setter stores its argument without
 * checks, and unset values stay null or zero.
 */
public class CloudMetaDataRecord {
    private String sysRecordId;
    private long sysVersion;
    private int sysProtocolVersion;
    private String sysRecordType;
    private int sysDataType;
    private int sysStatus;
    private String operatorType;
    private String fields;

    public String getSysRecordId() {
        return sysRecordId;
    }

    public void setSysRecordId(String sysRecordId) {
        this.sysRecordId = sysRecordId;
    }

    public long getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(long sysVersion) {
        this.sysVersion = sysVersion;
    }

    public int getSysProtocolVersion() {
        return sysProtocolVersion;
    }

    public void setSysProtocolVersion(int sysProtocolVersion) {
        this.sysProtocolVersion = sysProtocolVersion;
    }

    public String getSysRecordType() {
        return sysRecordType;
    }

    public void setSysRecordType(String sysRecordType) {
        this.sysRecordType = sysRecordType;
    }

    public int getSysDataType() {
        return sysDataType;
    }

    public void setSysDataType(int sysDataType) {
        this.sysDataType = sysDataType;
    }

    public int getSysStatus() {
        return sysStatus;
    }

    public void setSysStatus(int sysStatus) {
        this.sysStatus = sysStatus;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }
}
