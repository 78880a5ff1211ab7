/*
 * Glide transition that animates nothing. A single shared instance is handed out, through a shared
 * factory, for any resource type R.
 */
package app.listener;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public class NoOpTransition<R> implements Transition<R> {
    public static final TransitionFactory<?> NO_OP_FACTORY = new NoOpFactory<>();
    public static final NoOpTransition<?> NO_OP_TRANSITION = new NoOpTransition<>();

    public static class NoOpFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition<R> create(DataSource dataSource, boolean flag) {
            // The unchecked cast holds because the transition keeps no R-typed state.
            return (Transition<R>) NoOpTransition.NO_OP_TRANSITION;
        }
    }

    public static <R> TransitionFactory<R> getNoOpFactory() {
        return (TransitionFactory<R>) NO_OP_FACTORY;
    }

    @Override
    public boolean transition(Object obj, Transition.ViewAdapter callback) {
        // Returning false tells Glide the resource was not put on the view, so the target sets it
        // directly, without animation.
        return false;
    }
}
