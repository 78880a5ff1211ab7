package mt;

/**
 * An adapter that binds its items' views through data binding.
 */
public interface BindingItemAdapter<T> {
}
