// Stands in for the account SDK's BasicUserInfo (com.heytap.usercenter.accountsdk): the profile of
// the signed-in account.
package com.heytap.usercenter.accountsdk.model;

public class BasicUserInfo {
    public String ssoid;
    public String accountName;
    public String userName;
    public String avatarUrl;
    public String country;
    public String status;
}
