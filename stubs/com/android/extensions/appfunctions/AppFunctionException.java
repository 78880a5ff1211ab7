// Stands in for the platform's app functions extension library, com.android.extensions.appfunctions (not served):
// the error that a function call returns to the calling assistant, with its error code.
package com.android.extensions.appfunctions;

public final class AppFunctionException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public AppFunctionException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
