// Stands in for the remote configuration SDK's DynamicAreaHost (com.heytap.nearx.tangramconfig): the
// server host by region; no server is reached here.
package com.heytap.nearx.tangramconfig;

public class DynamicAreaHost {
}
