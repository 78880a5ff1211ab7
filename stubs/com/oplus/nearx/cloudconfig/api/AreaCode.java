// Stand-in for the remote config SDK's AreaCode (com.oplus.nearx.cloudconfig.api): a server area and its host.
package com.oplus.nearx.cloudconfig.api;

public interface AreaCode {
    String host();
}
