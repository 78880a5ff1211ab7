// Stands in for the account SDK's stored account result (com.heytap.usercenter.accountsdk): the
// result code and profile of the last account request (the stand-in stores none).
package com.heytap.usercenter.accountsdk.model;

public class AccountResult {
    public int resultCode;
    public String accountName;
    public String avatar;
}
