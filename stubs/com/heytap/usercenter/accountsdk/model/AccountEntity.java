// Stands in for the account SDK's AccountEntity (com.heytap.usercenter.accountsdk): the account
// stored on the device.
package com.heytap.usercenter.accountsdk.model;

public class AccountEntity {
    public String ssoid;
    public String accountName;
    public String authToken;
}
