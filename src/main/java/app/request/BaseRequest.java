package app.request;

/**
 * A request whose answer is of type T.
 */
public abstract class BaseRequest<T> {
}
