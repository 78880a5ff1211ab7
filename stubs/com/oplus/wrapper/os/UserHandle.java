// Stands in for the vendor OS wrapper com.oplus.wrapper.os.UserHandle (not served): the platform's
// id of the user this process runs as.
package com.oplus.wrapper.os;

public class UserHandle {

    public static int myUserId() {
        return android.os.UserHandle.myUserId();
    }
}
