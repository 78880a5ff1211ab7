// Stand-in for the Kotlin standard library's array functions under the short name that the app's shrunk
// build gave them (kotlin.collections.p0_2): w is contentToString.
package kotlin.collections;

import java.util.Arrays;

public final class p0_2 {
    private p0_2() {
    }

    public static String w(Object[] array) {
        return Arrays.toString(array);
    }
}
