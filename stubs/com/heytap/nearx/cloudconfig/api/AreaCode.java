// Stand-in for the remote configuration SDK's server areas (com.heytap.nearx.cloudconfig.api), with the host
// that serves each area: the setting "cloudconfig.host" points it at this machine.
package com.heytap.nearx.cloudconfig.api;

public enum AreaCode {
    SEA;

    public String host() {
        return System.getProperty("cloudconfig.host", "http://localhost");
    }
}
