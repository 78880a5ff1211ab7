// Stand-in for the cloud kit SDK's LargeFileRules: one slicing rule for large uploads, as the server's slice rule
// JSON gives it (Gson); the tree reads none of its fields.
package com.heytap.cloudkit.libcommon.bean.io;

import androidx.annotation.Keep;

@Keep
public class LargeFileRules {
}
