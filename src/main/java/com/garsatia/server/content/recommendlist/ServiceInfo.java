/*
 * Holds one recommended service as a mutable bean: the constructor fills seven core fields that
 * every row carries, and the rest (instance, scene, template, category and flag values) start at
 * Java defaults, null, 0 or false, until their setters run. Apart from toString, isSupportEntrance
 * is the only method that computes anything; DecisionDao.queryServiceList keeps a service when any
 * requested entrance type passes that test. extras is the one field created by the object itself,
 * so it is never null and is shared by reference with callers.
 */
package com.garsatia.server.content.recommendlist;

import com.oplus.pellanor.sdk.PellaNorContext;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One service that the decision provider (UMS) recommends: which card sizes and entrances
 * ([supportEntrance] is a mask of entrance types) it supports, its score and time, and the scene it
 * belongs to. Java bean: callers read it both as properties and through its getters.
 */
public class ServiceInfo {
    /**
     * This field and the six after it are set only by the constructor and have no setters, so they
     * stay fixed for the object's life.
     */
    private String serviceId;
    private int versionCode;
    /**
     * Stored as passed, not copied, so later changes to the caller's list show through
     * getSupportCardSizes; it is null if the caller passed null.
     */
    private List<Integer> supportCardSizes;
    private float score;
    /**
     * Bit mask in which each entrance type is a bit; read only through isSupportEntrance and its
     * getter.
     */
    private int supportEntrance;
    private String subdomain;
    private long timeStamp;
    /**
     * Made once with the object and final, so getExtras never returns null and everything written
     * through it stays in this map.
     */
    private final Map<String, Object> extras = new HashMap<>();
    /**
     * Null until setPellanorContext is called.
     */
    private PellaNorContext pellanorContext;
    /**
     * Kept apart from instanceId; toString prints this field, not instanceId, under the label
     * "instanceId".
     */
    private String serviceInstanceId;
    private boolean supportMultiInstance;
    /**
     * This field and those down to forceGuaranteed match SceneInfo's scene fields by name and
     * type, sceneId through forceGuaranteed.
     */
    private long sceneId;
    private int cardSleeveType;
    private long sceneCreateTime;
    private long sceneUpdateTime;
    private int sceneWeight;
    private int sceneStatus;
    private float sceneScore;
    private boolean sceneShouldFocus;
    private long focusTime;
    private int expectSceneCnt;
    private int combinationStrategy;
    private int homeFlag;
    private int sceneLevel;
    private boolean forceGuaranteed;
    /**
     * Starts at 0 when never set, which differs from the -1 that UpkConfig.resolveUseTemplate uses
     * for a config that does not say.
     */
    private int useTemplate;
    private int serviceType;
    private boolean needToWaitCardData;
    private boolean cloudRemindSwitch;
    /**
     * Independent of sceneShouldFocus; each has its own setter and neither changes the other.
     */
    private boolean sceneFocus;
    private String brandCode;
    private String instanceId;
    private long updateTime;
    private int intentCategory;
    private int serviceCategory;
    private int paramsSendToSeedling;
    private boolean cannotReduceRecommend;
    private boolean forceRebuild;
    private int seedlingType;

    /**
     * Performs no null checks, so serviceId, supportCardSizes and subdomain may be null; toString
     * then prints "null" for them.
     */
    public ServiceInfo(String serviceId, int versionCode, List<Integer> supportCardSizes, float score,
            int supportEntrance, String subdomain, long timeStamp) {
        this.serviceId = serviceId;
        this.versionCode = versionCode;
        this.supportCardSizes = supportCardSizes;
        this.score = score;
        this.supportEntrance = supportEntrance;
        this.subdomain = subdomain;
        this.timeStamp = timeStamp;
    }

    /** Whether the entrance of this type may show the service. */
    public boolean isSupportEntrance(int entranceType) {
        // Any shared bit is enough: with supportEntrance 5 (bits 1 and 4), type 4 gives 5 & 4 = 4,
        // so true, type 2 gives 0, so false, and type 6 gives 4, so true; type 0 always gives
        // false.
        return (supportEntrance & entranceType) != 0;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public List<Integer> getSupportCardSizes() {
        // Returns the stored list itself, so a caller changing it changes this service's sizes.
        return supportCardSizes;
    }

    public float getScore() {
        return score;
    }

    public int getSupportEntrance() {
        return supportEntrance;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /** Values handed on with the service through the card SDK (the trace contexts). */
    public Map<String, Object> getExtras() {
        // Returns the live map, not a copy, so callers add their entries straight into this
        // service.
        return extras;
    }

    public PellaNorContext getPellanorContext() {
        // Null when no setter has run, e.g. on a service just built from a row.
        return pellanorContext;
    }

    public void setPellanorContext(PellaNorContext pellanorContext) {
        this.pellanorContext = pellanorContext;
    }

    public String getServiceInstanceId() {
        return serviceInstanceId;
    }

    public void setServiceInstanceId(String serviceInstanceId) {
        this.serviceInstanceId = serviceInstanceId;
    }

    /**
     * Kotlin reads this getter as the property isSupportMultiInstance, but getSceneShouldFocus as
     * sceneShouldFocus; renaming either getter renames the property that Kotlin callers use.
     */
    public boolean isSupportMultiInstance() {
        return supportMultiInstance;
    }

    public void setSupportMultiInstance(boolean supportMultiInstance) {
        this.supportMultiInstance = supportMultiInstance;
    }

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public int getCardSleeveType() {
        return cardSleeveType;
    }

    public void setCardSleeveType(int cardSleeveType) {
        this.cardSleeveType = cardSleeveType;
    }

    public long getSceneCreateTime() {
        return sceneCreateTime;
    }

    public void setSceneCreateTime(long sceneCreateTime) {
        this.sceneCreateTime = sceneCreateTime;
    }

    public long getSceneUpdateTime() {
        return sceneUpdateTime;
    }

    public void setSceneUpdateTime(long sceneUpdateTime) {
        this.sceneUpdateTime = sceneUpdateTime;
    }

    public int getSceneWeight() {
        return sceneWeight;
    }

    public void setSceneWeight(int sceneWeight) {
        this.sceneWeight = sceneWeight;
    }

    public int getSceneStatus() {
        return sceneStatus;
    }

    public void setSceneStatus(int sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    public float getSceneScore() {
        return sceneScore;
    }

    public void setSceneScore(float sceneScore) {
        this.sceneScore = sceneScore;
    }

    public boolean getSceneShouldFocus() {
        return sceneShouldFocus;
    }

    public void setSceneShouldFocus(boolean sceneShouldFocus) {
        this.sceneShouldFocus = sceneShouldFocus;
    }

    public long getFocusTime() {
        return focusTime;
    }

    public void setFocusTime(long focusTime) {
        this.focusTime = focusTime;
    }

    public int getExpectSceneCnt() {
        return expectSceneCnt;
    }

    public void setExpectSceneCnt(int expectSceneCnt) {
        this.expectSceneCnt = expectSceneCnt;
    }

    public int getCombinationStrategy() {
        return combinationStrategy;
    }

    public void setCombinationStrategy(int combinationStrategy) {
        this.combinationStrategy = combinationStrategy;
    }

    public int getHomeFlag() {
        return homeFlag;
    }

    public void setHomeFlag(int homeFlag) {
        this.homeFlag = homeFlag;
    }

    public int getSceneLevel() {
        return sceneLevel;
    }

    public void setSceneLevel(int sceneLevel) {
        this.sceneLevel = sceneLevel;
    }

    public boolean getForceGuaranteed() {
        return forceGuaranteed;
    }

    public void setForceGuaranteed(boolean forceGuaranteed) {
        this.forceGuaranteed = forceGuaranteed;
    }

    public int getUseTemplate() {
        return useTemplate;
    }

    public void setUseTemplate(int useTemplate) {
        this.useTemplate = useTemplate;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public boolean getNeedToWaitCardData() {
        return needToWaitCardData;
    }

    public void setNeedToWaitCardData(boolean needToWaitCardData) {
        this.needToWaitCardData = needToWaitCardData;
    }

    public boolean getCloudRemindSwitch() {
        return cloudRemindSwitch;
    }

    public void setCloudRemindSwitch(boolean cloudRemindSwitch) {
        this.cloudRemindSwitch = cloudRemindSwitch;
    }

    /**
     * Kotlin callers see this as isSceneFocus, while the similar getSceneShouldFocus appears as
     * sceneShouldFocus.
     */
    public boolean isSceneFocus() {
        return sceneFocus;
    }

    public void setSceneFocus(boolean sceneFocus) {
        this.sceneFocus = sceneFocus;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getInstanceId() {
        // Separate from serviceInstanceId; neither setter updates the other.
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIntentCategory() {
        return intentCategory;
    }

    public void setIntentCategory(int intentCategory) {
        this.intentCategory = intentCategory;
    }

    public int getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(int serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public int getParamsSendToSeedling() {
        return paramsSendToSeedling;
    }

    public void setParamsSendToSeedling(int paramsSendToSeedling) {
        this.paramsSendToSeedling = paramsSendToSeedling;
    }

    public boolean getCannotReduceRecommend() {
        return cannotReduceRecommend;
    }

    public void setCannotReduceRecommend(boolean cannotReduceRecommend) {
        this.cannotReduceRecommend = cannotReduceRecommend;
    }

    public boolean getForceRebuild() {
        return forceRebuild;
    }

    public void setForceRebuild(boolean forceRebuild) {
        this.forceRebuild = forceRebuild;
    }

    public int getSeedlingType() {
        return seedlingType;
    }

    public void setSeedlingType(int seedlingType) {
        this.seedlingType = seedlingType;
    }

    @Override
    public String toString() {
        // Prints only the core fields, the instance id and sceneId; scene, category and flag
        // values are left out, so two services differing only in those look the same in logs.
        return "ServiceInfo{serviceId=" + serviceId + ", instanceId=" + serviceInstanceId + ", sceneId=" + sceneId
                + ", entrance=" + supportEntrance + ", sizes=" + supportCardSizes + ", score=" + score
                + ", timeStamp=" + timeStamp + "}";
    }
}
