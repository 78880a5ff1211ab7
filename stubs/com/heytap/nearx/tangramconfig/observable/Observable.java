// Stands in for the remote configuration SDK's Observable (com.heytap.nearx.tangramconfig): hands its
// value, when it has one, to each subscriber.
package com.heytap.nearx.tangramconfig.observable;

public class Observable<T> {
    private final boolean hasValue;
    private final T value;

    private Observable(boolean hasValue, T value) {
        this.hasValue = hasValue;
        this.value = value;
    }

    public static <T> Observable<T> just(T value) {
        return new Observable<>(true, value);
    }

    public static <T> Observable<T> empty() {
        return new Observable<>(false, null);
    }

    public Disposable subscribe(Subscriber subscriber) {
        if (hasValue) {
            subscriber.invoke(value);
        }
        return () -> { };
    }
}
