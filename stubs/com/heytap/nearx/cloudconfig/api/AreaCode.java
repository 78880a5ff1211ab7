// Stand-in for the remote configuration SDK's server areas (com.heytap.nearx.cloudconfig.api).
package com.heytap.nearx.cloudconfig.api;

public enum AreaCode {
    SEA
}
