// Stands in for the platform's app functions extension library, com.android.extensions.appfunctions (not served):
// a call that an assistant makes to one of this app's functions, with the parameters as a platform document.
package com.android.extensions.appfunctions;

import android.app.appsearch.GenericDocument;
import android.os.Bundle;

public final class ExecuteAppFunctionRequest {
    private final String targetPackageName;
    private final String functionIdentifier;
    private final GenericDocument parameters;
    private final Bundle extras;

    public ExecuteAppFunctionRequest(String targetPackageName, String functionIdentifier,
            GenericDocument parameters, Bundle extras) {
        this.targetPackageName = targetPackageName;
        this.functionIdentifier = functionIdentifier;
        this.parameters = parameters;
        this.extras = extras;
    }

    public String getTargetPackageName() {
        return targetPackageName;
    }

    public String getFunctionIdentifier() {
        return functionIdentifier;
    }

    public GenericDocument getParameters() {
        return parameters;
    }

    public Bundle getExtras() {
        return extras;
    }
}
