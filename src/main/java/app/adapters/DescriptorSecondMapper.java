/*
 * Stateless shared function that casts its argument to CallableMemberDescriptor and returns
 * DescriptorUtils.mapDescriptorSecond of it, so one INSTANCE serves every caller.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public class DescriptorSecondMapper implements Function1 {
    public static final DescriptorSecondMapper INSTANCE = new DescriptorSecondMapper();
    @Override
    public Object invoke(Object o) {
        return DescriptorUtils.mapDescriptorSecond((CallableMemberDescriptor) o);
    }
}
