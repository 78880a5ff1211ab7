package androidx.databinding;

/**
 * The app's data binding component. The binding classes call their binding adapters statically,
 * so it offers no adapter getters.
 */
public interface DataBindingComponent {
}
