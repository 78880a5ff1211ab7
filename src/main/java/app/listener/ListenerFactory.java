package app.listener;

import com.bumptech.glide.load.DataSource;

/**
 * Creates a ResultListener from the load's DataSource and a flag.
 */
public interface ListenerFactory<R> {
    ResultListener<R> create(DataSource dataSource, boolean flag);
}
