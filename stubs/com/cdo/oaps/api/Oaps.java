// Stand-in for the maker's app-store download SDK (com.cdo.oaps): no app store is reached here, so
// init only takes the keys.
package com.cdo.oaps.api;

public final class Oaps {
    private Oaps() {
    }

    public static void init(String key, String secret, String basePkg) {
    }
}
