/*
 * Stateless shared function that casts its argument to l2_2 and returns DescriptorUtils.mapType of
 * it; other argument types throw ClassCastException.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.l2_2;

public class TypeMapper implements Function1 {
    public static final TypeMapper INSTANCE = new TypeMapper();
    @Override
    public Object invoke(Object o) {
        return DescriptorUtils.mapType((l2_2) o);
    }
}
