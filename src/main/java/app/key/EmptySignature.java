/*
 * A Glide key that adds nothing to the disk-cache digest. It has identity equality, so only the
 * shared INSTANCE matches itself.
 */
package app.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE = new EmptySignature();

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) { }

    @Override
    public String toString() {
        return "EmptySignature";
    }

}
