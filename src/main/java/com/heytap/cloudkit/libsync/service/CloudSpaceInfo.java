// Stand-in for the cloud kit SDK's CloudSpaceInfo: the account's cloud storage space as CloudCommonService.getCloudSpaceInfo answers it (Gson);
// nothing in the tree reads its fields.
package com.heytap.cloudkit.libsync.service;

import androidx.annotation.Keep;

@Keep
public class CloudSpaceInfo {
}
