// Stand-in for the remote config SDK's CloudConfigCtrl (com.oplus.nearx.cloudconfig): the controller that the
// SDK's adapter and listener interfaces in the tree are handed. The app's remote config runs on
// TangramConfigCtrl (stubs/com/heytap/nearx/tangramconfig); this SDK is not rebuilt.
package com.oplus.nearx.cloudconfig;

public class CloudConfigCtrl {
}
