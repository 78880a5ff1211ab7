// Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves: it loads no ad; every load reports an error.
package com.facebook.ads;

public class NativeAdLayout {
}
