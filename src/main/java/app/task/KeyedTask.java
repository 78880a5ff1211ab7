/*
 * A BaseRequest subclass that fixes a key of type K at construction.
 */
package app.task;

import app.request.BaseRequest;

public abstract class KeyedTask<K, T> extends BaseRequest<T> {
    public final K key;

    public KeyedTask(K key) {
        this.key = key;
    }
}
