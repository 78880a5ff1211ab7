/*
 * A fixed-capacity stack of reusable objects: release pushes onto items until the array is full,
 * and acquire pops the most recently released instance or returns null when empty.
 */
package pool;

/**
 * Implementation of {@link Pool} that uses a fixed-size array
 */
public class SimplePool<T> implements Pool<T> {

    public final Object[] items;
    /**
     * Number of filled slots; items[0..size-1] hold pooled instances and slots from size upward
     * are null.
     */
    public int size;

    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[maxPoolSize];
    }

    @Override
    public boolean release(T instance) {
        if (size < items.length) {
            items[size] = instance;
            size++;
            return true;
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            T instance = (T) items[lastPooledIndex];
            // Clearing the slot stops the pool from keeping a reference to an instance that is now
            // in use.
            items[lastPooledIndex] = null;
            size--;
            return instance;
        }

        return null;
    }

    @Override
    public void releaseAll(T[] elements, int used) {
        if (used > elements.length) {
            used = elements.length;
        }
        // Elements beyond the free capacity are dropped silently; with capacity 256, size 250 and
        // used 10, only the first 6 are kept.
        for (int i = 0; i < used; i++) {
            T element = elements[i];
            if (size < items.length) {
                items[size] = element;
                size++;
            }
        }
    }
}
