package com.android.calendar.ui.bean;

/**
 * A signed-in account as the app keeps it (AccountManager2 stores these fields in preferences),
 * or an account that owns local calendars in the mine and filter lists.
 */
public class UserModel {
    private String accountName;
    private String accountType;
    private String avatar;
    private String userId;
    private boolean online;
    private String nickName;
    private String country;
    private boolean personalProfileData;
    /** Whether the account's calendars are shown in the filter; the filter reads it from prefs. */
    private boolean enable = true;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isOnline() {
        return online;
    }

    /** Kotlin callers read and write this as the property "online". */
    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isPersonalProfileData() {
        return personalProfileData;
    }

    public void setPersonalProfileData(boolean personalProfileData) {
        this.personalProfileData = personalProfileData;
    }
}
