// Stand-in for the cloud kit SDK's CloudIOFile: one file transfer task (a row of its CloudIOFile table, whose
// columns CloudPrivateBase_Impl creates), with the members that the tree reads and sets.
package com.heytap.cloudkit.libsync.service;

/**
 * Of its fields, only cloudId, checkPayload, fileSize, spaceId, ioUrl and serverMd5 have setters;
 * the rest can only be read through this class.
 */
public class CloudIOFile {
    /**
     * Every String field starts as "", so its getter returns "" rather than null unless a setter
     * was given null.
     */
    private String recordId = "";
    private String module = "";
    private String zone = "";
    /**
     * Numeric fields start at 0 until a value is assigned.
     */
    private int type;
    private String fileUri = "";
    /**
     * md5 has no setter, while serverMd5 does, so the two can hold different digests for one file.
     */
    private String md5 = "";
    private String cloudId = "";
    private String filePath = "";
    private String shareInfo = "";
    private String cloudThumbInfo = "";
    private int priority;
    private String extra = "";
    private String serverExtra = "";
    private String checkPayload = "";
    private int limitType;
    /**
     * Stays 0 until setFileSize is called; that setter checks nothing, so a negative size is kept
     * as given.
     */
    private long fileSize;
    private String sliceRuleId = "";
    private String spaceId = "";
    private String ioUrl = "";
    /**
     * errorCode, subErrorCode and errorMsg are read together through their getters and have no
     * setters here.
     */
    private int errorCode;
    private int subErrorCode;
    private String errorMsg = "";
    private long updateTime;
    /**
     * ignoreSpaceLogic and isSupportRange are held as int, not boolean, and start at 0.
     */
    private int ignoreSpaceLogic;
    private int isSupportRange;
    private String serverMd5 = "";

    public String getRecordId() {
        return recordId;
    }

    public String getModule() {
        return module;
    }

    public String getZone() {
        return zone;
    }

    public int getType() {
        return type;
    }

    public String getFileUri() {
        return fileUri;
    }

    public String getMd5() {
        return md5;
    }

    public String getCloudId() {
        return cloudId;
    }

    /**
     * Replaces the cloud id as given, with no check for null or empty.
     */
    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public String getCloudThumbInfo() {
        return cloudThumbInfo;
    }

    public int getPriority() {
        return priority;
    }

    public String getExtra() {
        return extra;
    }

    public String getServerExtra() {
        return serverExtra;
    }

    public String getCheckPayload() {
        return checkPayload;
    }

    /**
     * The payload is stored as passed, and getCheckPayload returns that same value.
     */
    public void setCheckPayload(String checkPayload) {
        this.checkPayload = checkPayload;
    }

    public int getLimitType() {
        return limitType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getSliceRuleId() {
        return sliceRuleId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    /**
     * Overwrites the space id; the initial "" means no id has been assigned yet.
     */
    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getIoUrl() {
        return ioUrl;
    }

    /**
     * Stores the transfer URL verbatim; getIoUrl returns "" until this is called.
     */
    public void setIoUrl(String ioUrl) {
        this.ioUrl = ioUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getIgnoreSpaceLogic() {
        return ignoreSpaceLogic;
    }

    public int getIsSupportRange() {
        return isSupportRange;
    }

    public String getServerMd5() {
        return serverMd5;
    }

    /**
     * Only the server-side digest can be set; md5 keeps its initial value.
     */
    public void setServerMd5(String serverMd5) {
        this.serverMd5 = serverMd5;
    }
}
