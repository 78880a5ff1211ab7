/*
 * A single test that tells whether a serializable object matches.
 */
package app.adapter2;

import java.io.Serializable;

public interface SerializableFilter<F extends Serializable> {
    boolean matches(F object);
}
