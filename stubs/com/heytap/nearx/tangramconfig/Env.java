// Stands in for the remote configuration SDK's Env (com.heytap.nearx.tangramconfig).
package com.heytap.nearx.tangramconfig;

public enum Env {
    RELEASE, TEST
}
