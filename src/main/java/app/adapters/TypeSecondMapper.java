/*
 * Stateless shared function that casts its argument to l2_2 and returns
 * DescriptorUtils.mapTypeSecond of it; other argument types throw ClassCastException.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.l2_2;

public class TypeSecondMapper implements Function1 {
    public static final TypeSecondMapper INSTANCE = new TypeSecondMapper();
    @Override
    public Object invoke(Object o) {
        return DescriptorUtils.mapTypeSecond((l2_2) o);
    }
}
