// Stands in for the account SDK's SignInAccount (com.heytap.usercenter.accountsdk): the answer to a
// sign-in request.
package com.heytap.usercenter.accountsdk.model;

public class SignInAccount {
    public boolean isLogin;
    public String token;
    public String resultCode;
    public String resultMsg;
    public BasicUserInfo userInfo;
}
