/*
 * Holds a card's configuration as one Room row, with a column for each field and no logic beyond
 * storing and returning values. The @Entity and the fields give no names of their own, so Room
 * takes the table name from the class and each column name from its field. Room reaches each
 * private field through the getter and setter it matches to it by name. Nothing here checks or
 * converts a value on the way, so a row holds exactly what was last set.
 */
package cardconfig;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One card's configuration as stored in card_config_database: what CardInfoMapper and
 * CardConfigInfo.toCardModel copy from a CardConfigInfo, the server values of the subscription
 * centre (group, sort numbers, recommendation) and whether the user subscribed it.
 * The card id is the CardConfigInfo type, so setType and getCardType work on cardId.
 */
@Entity
public class CardConfigEntity {
    /**
     * This is the only key, so each cardId names one row. autoGenerate is off, so Room never
     * assigns an id: a row whose id was never set is stored under key 0, and a second entity with
     * the same id addresses that same row.
     */
    @PrimaryKey
    private int cardId;

    private String name;

    private String desc;

    private String preview;

    private int size;

    private int orderInGroup;

    private String packageName;

    private String activityName;

    private int category;

    private int resizable;

    private int minWidth;

    private int minHeight;

    private String loadingIcon;

    private String loadingBgIcon;

    /**
     * This is separate from isSubscribed and subscribeStatus. Each of the three is its own column
     * and no setter updates another, so they can disagree.
     */
    private boolean defaultSubscribed;

    private String serviceId;

    private String instantCardUrl;

    private String skeletonPicPath;

    private String loadFailPicPath;

    private String loadFailDp;

    /**
     * Booleans map to SQLite INTEGER columns holding 0 or 1. Room pairs this field with
     * isLocalCard and setLocalCard by name, so renaming one side without the other can leave Room
     * without an accessor for the column.
     */
    private boolean isLocalCard;

    private int groupId;

    /**
     * groupTitle and groupName, like cardIcon and icon, are distinct columns. Filling one leaves
     * the other null unless it is set as well.
     */
    private String groupTitle;

    private String groupIcon;

    private String cardIcon;

    /**
     * cardSortNum, groupSortNum, sortNum and orderInGroup are four separate int columns. Each
     * reads back 0 when it was never set.
     */
    private int cardSortNum;

    private int groupSortNum;

    private String groupCategoryCode;

    /**
     * isRecommendCard and isRecCard are separate columns with separate setters. Setting one does
     * not change what the other's getter returns.
     */
    private boolean isRecommendCard;

    private boolean isSubscribed;

    private int subscribeStatus;

    private String icon;

    private String groupCode;

    private String groupName;

    private int sortNum;

    private String categoryCode;

    private boolean isRecCard;

    private String detailDesc;

    private String previewImage;

    private String backgroundImage;

    /**
     * This writes the same field as setCardId, so setType(7) makes getCardId, getCardType and the
     * primary key all 7. Changing it on a stored entity changes its key, so a later write
     * addresses the row for the new id, not the old one.
     */
    public void setType(int type) {
        this.cardId = type;
    }

    public int getCardType() {
        return cardId;
    }

    /**
     * getTitle, getCardName and getName all return the single name field, so setName is the only
     * way to change any of them.
     */
    public String getTitle() {
        return name;
    }

    public String getCardName() {
        return name;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getOrderInGroup() {
        return orderInGroup;
    }

    public void setOrderInGroup(int orderInGroup) {
        this.orderInGroup = orderInGroup;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getResizable() {
        return resizable;
    }

    public void setResizable(int resizable) {
        this.resizable = resizable;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public String getLoadingIcon() {
        return loadingIcon;
    }

    public void setLoadingIcon(String loadingIcon) {
        this.loadingIcon = loadingIcon;
    }

    public String getLoadingBgIcon() {
        return loadingBgIcon;
    }

    public void setLoadingBgIcon(String loadingBgIcon) {
        this.loadingBgIcon = loadingBgIcon;
    }

    public boolean isDefaultSubscribed() {
        return defaultSubscribed;
    }

    public void setDefaultSubscribed(boolean defaultSubscribed) {
        this.defaultSubscribed = defaultSubscribed;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getInstantCardUrl() {
        return instantCardUrl;
    }

    public void setInstantCardUrl(String instantCardUrl) {
        this.instantCardUrl = instantCardUrl;
    }

    public String getSkeletonPicPath() {
        return skeletonPicPath;
    }

    public void setSkeletonPicPath(String skeletonPicPath) {
        this.skeletonPicPath = skeletonPicPath;
    }

    public String getLoadFailPicPath() {
        return loadFailPicPath;
    }

    public void setLoadFailPicPath(String loadFailPicPath) {
        this.loadFailPicPath = loadFailPicPath;
    }

    public String getLoadFailDp() {
        return loadFailDp;
    }

    public void setLoadFailDp(String loadFailDp) {
        this.loadFailDp = loadFailDp;
    }

    public boolean isLocalCard() {
        return isLocalCard;
    }

    public void setLocalCard(boolean isLocalCard) {
        this.isLocalCard = isLocalCard;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getCardIcon() {
        return cardIcon;
    }

    public void setCardIcon(String cardIcon) {
        this.cardIcon = cardIcon;
    }

    public int getCardSortNum() {
        return cardSortNum;
    }

    public void setCardSortNum(int cardSortNum) {
        this.cardSortNum = cardSortNum;
    }

    public int getGroupSortNum() {
        return groupSortNum;
    }

    public void setGroupSortNum(int groupSortNum) {
        this.groupSortNum = groupSortNum;
    }

    public String getGroupCategoryCode() {
        return groupCategoryCode;
    }

    public void setGroupCategoryCode(String groupCategoryCode) {
        this.groupCategoryCode = groupCategoryCode;
    }

    public boolean isRecommendCard() {
        return isRecommendCard;
    }

    public void setRecommendCard(boolean isRecommendCard) {
        this.isRecommendCard = isRecommendCard;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    /**
     * This writes only the boolean and leaves subscribeStatus and defaultSubscribed as they were.
     * Both isSubscribed and subscribeStatus must be set for them to agree.
     */
    public void setSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public boolean isRecCard() {
        return isRecCard;
    }

    public void setRecCard(boolean isRecCard) {
        this.isRecCard = isRecCard;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    /**
     * previewImage and preview are separate String columns. Neither getter falls back to the other
     * when its own value is null.
     */
    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Like every setter here, this stores the value as given. A null String becomes a NULL column
     * value and reads back as null.
     */
    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
}
