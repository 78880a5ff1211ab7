// Stands in for the browser tools SDK's BuildInfo (core): the shared-storage folder that holds the SDK's
// configuration files.
package core;

import android.os.Environment;

public final class BuildInfo {
    public static final String directoryName = Environment.DIRECTORY_DOCUMENTS;

    private BuildInfo() {
    }
}
