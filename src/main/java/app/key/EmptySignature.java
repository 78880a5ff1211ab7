package app.key;

import java.security.MessageDigest;

import h5.b_2;

public final class EmptySignature implements b_2 {

    /**
     * One shared instance adds no bytes to the digest, so every use hashes the same way.
     */
    public static final EmptySignature INSTANCE = new EmptySignature();

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void b(MessageDigest messageDigest) { }

    @Override
    public String toString() {
        return "EmptySignature";
    }

}
