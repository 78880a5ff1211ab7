/*
 * Wraps DescriptorUtils.bindDescriptor as a Kotlin function over a binder fixed at construction;
 * an argument that is not a CallableMemberDescriptor throws ClassCastException.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.o1_2;

public class DescriptorBinder implements Function1 {
    public final o1_2 binder;
    public DescriptorBinder(o1_2 binder) {
        this.binder = binder;
    }
    @Override
    public Object invoke(Object o) {
        return DescriptorUtils.bindDescriptor(binder, (CallableMemberDescriptor) o);
    }
}
