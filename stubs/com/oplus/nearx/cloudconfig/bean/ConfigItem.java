// Stand-in for the remote config SDK's ConfigItem (com.oplus.nearx.cloudconfig.bean): one config as the SDK
// loads it, handed to ConfigStateListener.
package com.oplus.nearx.cloudconfig.bean;

public class ConfigItem {
}
