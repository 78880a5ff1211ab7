// Stands in for AndroidX AppSearch's androidx.appsearch.exceptions.AppSearchException (androidx.appsearch is not
// served): the error that reading or writing a document raises.
package androidx.appsearch.exceptions;

public class AppSearchException extends Exception {
    public AppSearchException(String message, Throwable cause) {
        super(message, cause);
    }
}
