package pool;

/**
 * Manages instances of a type
 *
 * Use {@link Pool#acquire()} to obtain an instance with minimal to no memory allocation
 */
public interface Pool<T> {

    /**
     * Returns an instance of a poolable object, or null if the pool is empty
     */
    T acquire();

    /**
     * Recycles a poolable object
     *
     * @param instance the instance to be recycled
     * @return true if the instance was put in the pool, false if the pool is full
     */
    boolean release(T instance);

    /**
     * Puts the poolable elements in the pool as long as there is room for them.
     *
     * @param elements the elements to put in the pool
     * @param used the number of used elements
     */
    void releaseAll(T[] elements, int used);
}
