/*
 * A shared stateless Function1 that casts its argument to l2_2 and returns
 * TypeMappers.erasedTypeOf of it.
 */
package app.types;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.l2_2;

public class ErasedTypeFunction implements Function1 {
    public static final ErasedTypeFunction INSTANCE = new ErasedTypeFunction();

    @Override
    public Object invoke(Object type) {
        return TypeMappers.erasedTypeOf((l2_2) type);
    }
}
