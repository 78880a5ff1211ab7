// Stands in for the remote configuration SDK's Disposable (com.heytap.nearx.tangramconfig).
package com.heytap.nearx.tangramconfig.observable;

public interface Disposable {
    void dispose();
}
