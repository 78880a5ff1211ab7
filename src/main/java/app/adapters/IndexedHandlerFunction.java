/*
 * Wraps MemberBinder.selectHandler as a Kotlin function over a fixed owner and handler array; the
 * argument is read as a Number and truncated, so 2.9 passes 2.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

public class IndexedHandlerFunction implements Function1 {
    public final OwnerRef owner;
    public final AlertSource[] handlers;
    public IndexedHandlerFunction(OwnerRef owner, AlertSource[] handlers) {
        this.owner = owner;
        this.handlers = handlers;
    }
    @Override
    public Object invoke(Object o) {
        return MemberBinder.selectHandler(owner, handlers, ((java.lang.Number) o).intValue());
    }
}
