// Stands in for the cloud kit SDK's LogoutDeleteDataResult (com.heytap.cloudkit).
package com.heytap.cloudkit.libcommon.provider;

public class LogoutDeleteDataResult {
}
