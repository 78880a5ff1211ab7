// Stands in for the platform's app functions extension library, com.android.extensions.appfunctions (not served):
// the service that an assistant binds to call this app's functions. No assistant host runs here, so nothing binds
// it; the platform's calls arrive as onExecuteFunction.
package com.android.extensions.appfunctions;

import android.app.Service;
import android.content.Intent;
import android.os.CancellationSignal;
import android.os.IBinder;
import android.os.OutcomeReceiver;

public abstract class AppFunctionService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onExecuteFunction(ExecuteAppFunctionRequest request, String callingPackage,
            CancellationSignal cancellationSignal,
            OutcomeReceiver<ExecuteAppFunctionResponse, AppFunctionException> callback);
}
