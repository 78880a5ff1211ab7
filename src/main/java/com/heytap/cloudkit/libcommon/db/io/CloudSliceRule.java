/*
 * Holds one slice rule as a plain bean: the large-file rules both as a list and as a JSON string,
 * a rule id, a small-file threshold, an encryption flag and a time value. Gson maps the
 * largeFileRules key onto the list, and @Keep stops code shrinking from removing the class and its
 * members.
 */
package com.heytap.cloudkit.libcommon.db.io;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.heytap.cloudkit.libcommon.bean.io.LargeFileRules;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CloudSliceRule {
    @SerializedName("largeFileRules")
    private List<LargeFileRules> largeFileRules = new ArrayList<>();
    private String ruleId = "";
    private long smallFileThreshold;
    private boolean enableEncryption;
    private String largeFileRulesJson;
    private long time = 0;

    public List<LargeFileRules> getLargeFileRules() {
        return largeFileRules;
    }

    public String getLargeFileRulesJson() {
        return largeFileRulesJson;
    }

    public String getRuleId() {
        return ruleId;
    }

    public long getSmallFileThreshold() {
        return smallFileThreshold;
    }

    public long getTime() {
        return time;
    }

    public boolean isEnableEncryption() {
        return enableEncryption;
    }

    public void setEnableEncryption(boolean enableEncryption) {
        this.enableEncryption = enableEncryption;
    }

    public void setLargeFileRules(List<LargeFileRules> largeFileRules) {
        this.largeFileRules = largeFileRules;
    }

    public void setLargeFileRulesJson(String largeFileRulesJson) {
        this.largeFileRulesJson = largeFileRulesJson;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setSmallFileThreshold(long smallFileThreshold) {
        this.smallFileThreshold = smallFileThreshold;
    }

    public void setTime(long time) {
        this.time = time;
    }


    @Override
    public String toString() {
        // Prints largeFileRulesJson but not the largeFileRules list, so the logged text shows the
        // rules only in their JSON form.
        return "CloudSliceRule{" +
                "ruleId='" + ruleId + '\'' +
                ", smallFileThreshold=" + smallFileThreshold +
                ", enableEncryption=" + enableEncryption +
                ", largeFileRulesJson='" + largeFileRulesJson + '\'' +
                ", time=" + time +
                '}';
    }
}
