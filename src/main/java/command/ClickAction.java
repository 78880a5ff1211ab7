package command;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The action of a {@link ClickCommand} that takes the clicked view or the value handed on. It is a
 * function too, so that Java picks it over the command's Kotlin lambda constructor.
 */
public interface ClickAction<T> extends Function1<T, Unit> {

    void call(T t);

    @Override
    default Unit invoke(T t) {
        call(t);
        return Unit.INSTANCE;
    }
}
