// Stand-in for the vendor's common library cipher (com.heytap.common.util.a_2), which no registry serves.
// Its one caller would read strings that the code hides; those are not decoded here, so it refuses.
package com.heytap.common.util;

public final class a_2 {
    private a_2() {
    }

    public static byte[] a(byte[] data, byte[] key, byte[] iv) {
        throw new UnsupportedOperationException("hidden values are not decoded here");
    }
}
