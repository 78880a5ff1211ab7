package app.listener;

import com.bumptech.glide.load.DataSource;

/**
 * Stateless, so one shared instance serves every R; handle always returns false.
 */
public class NoOpListener<R> implements ResultListener<R> {
    public static final ListenerFactory<?> NO_OP_FACTORY = new NoOpFactory<>();
    public static final NoOpListener<?> NO_OP_LISTENER = new NoOpListener<>();

    public static class NoOpFactory<R> implements ListenerFactory<R> {
        @Override
        public ResultListener<R> create(DataSource dataSource, boolean flag) {
            // The unchecked cast holds because the listener keeps no R-typed state.
            return (ResultListener<R>) NoOpListener.NO_OP_LISTENER;
        }
    }

    public static <R> ListenerFactory<R> getNoOpFactory() {
        return (ListenerFactory<R>) NO_OP_FACTORY;
    }

    @Override
    public boolean handle(Object obj, ResultListener.Callback callback) {
        return false;
    }
}
