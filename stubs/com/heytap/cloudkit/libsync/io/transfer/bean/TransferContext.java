// Stands in for the cloud kit SDK's TransferContext (com.heytap.cloudkit): what the tasks of one file
// transfer share: the app's context.
package com.heytap.cloudkit.libsync.io.transfer.bean;

import android.content.Context;

public class TransferContext {
    private final Context context;

    public TransferContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
