// Stands in for the cloud kit SDK's callback of a function-scope query (com.heytap.cloudkit).
package com.heytap.cloudkit.libsync.ext;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public interface ScopeCallback<T> {
    void onSuccess(T result);

    void onError(CloudKitError error);
}
