// Stand-in for the cloud kit SDK's CloudHttpSwitchResponse: the data of the switch upload's answer, which no
// caller reads (only the answer's code counts).
package com.heytap.cloudkit.libsync.cloudswitch.datasource.http;

import androidx.annotation.Keep;

@Keep
public class CloudHttpSwitchResponse {
}
