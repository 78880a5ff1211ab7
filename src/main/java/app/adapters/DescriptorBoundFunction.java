/*
 * Wraps MemberBinder.bindDescriptor as a Kotlin function, fixing owner and descriptor at
 * construction; the argument must be a MemberBinder.Binding, otherwise the cast throws
 * ClassCastException.
 */
package app.adapters;

import bindings.BindingDescriptor;
import kotlin.jvm.functions.Function1;

public class DescriptorBoundFunction implements Function1 {
    public final MemberBinder owner;
    public final BindingDescriptor descriptor;
    public DescriptorBoundFunction(MemberBinder owner, BindingDescriptor descriptor) {
        this.owner = owner;
        this.descriptor = descriptor;
    }
    @Override
    public Object invoke(Object o) {
        return MemberBinder.bindDescriptor(owner, descriptor, (MemberBinder.Binding) o);
    }
}
