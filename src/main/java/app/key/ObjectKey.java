package app.key;

import java.security.MessageDigest;

import h5.b_2;
import x5.k_2;

public final class ObjectKey implements b_2 {

    public final Object object;

    public ObjectKey(Object object) {
        this.object = k_2.d(object);
    }

    @Override
    public void b(MessageDigest messageDigest) {
        // The digest input is the toString bytes in charset b_2.a. Objects that are equal must
        // give identical toString output.
        messageDigest.update(object.toString().getBytes(b_2.a));
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode both delegate to the wrapped object, which keeps them consistent.
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }

}
