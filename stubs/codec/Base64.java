// Stand-in for the remote configuration SDK's bundled Base64 (its flat package "codec"): the platform's
// java.util.Base64 coders.
package codec;

public final class Base64 {
    private Base64() {
    }

    public static java.util.Base64.Encoder getUrlEncoder() {
        return java.util.Base64.getUrlEncoder();
    }
}
