package app.listener;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

/**
 * Creates a Transition from the load's DataSource and a flag.
 */
public interface TransitionFactory<R> {
    Transition<R> create(DataSource dataSource, boolean flag);
}
