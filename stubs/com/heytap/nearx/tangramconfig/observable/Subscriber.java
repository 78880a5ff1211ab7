// Stands in for the remote configuration SDK's Subscriber (com.heytap.nearx.tangramconfig).
package com.heytap.nearx.tangramconfig.observable;

public interface Subscriber {
    void invoke(Object value);

    void onError(Throwable e);
}
