// Stand-in for the remote configuration SDK's environments (com.heytap.nearx.cloudconfig).
package com.heytap.nearx.cloudconfig;

public enum Env {
    RELEASE,
    TEST
}
