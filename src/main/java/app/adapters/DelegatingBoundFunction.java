/*
 * Wraps MemberBinder.applyBinding as a Kotlin one-argument function, passing the owner and handler
 * fixed at construction along with each call's argument.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

public class DelegatingBoundFunction implements Function1 {
    public final MemberBinder owner;
    public final MemberBinder.Binding handler;
    public DelegatingBoundFunction(MemberBinder owner, MemberBinder.Binding handler) {
        this.owner = owner;
        this.handler = handler;
    }
    @Override
    public Object invoke(Object o) {
        return MemberBinder.applyBinding(owner, handler, o);
    }
}
