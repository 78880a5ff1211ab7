// Stand-in for the cloud kit SDK's CloudFileDesc: one file of a "does it exist" upload check (Gson JSON); the
// tree builds none.
package com.heytap.cloudkit.libsync.bean;

import androidx.annotation.Keep;

@Keep
public class CloudFileDesc {
}
