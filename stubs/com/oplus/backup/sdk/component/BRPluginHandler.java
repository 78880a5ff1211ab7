// Stands in for the phone-clone app's backup/restore plugin SDK (not served): the host's handle that a
// plugin reports its progress to. The phone-clone app is the host and is not here; whoever loads the
// plugin hands one in.
package com.oplus.backup.sdk.component;

import android.os.Bundle;

public interface BRPluginHandler {
    void updateProgress(Bundle progress);
}
