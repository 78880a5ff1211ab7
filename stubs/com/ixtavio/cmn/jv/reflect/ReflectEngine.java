// Stand-in for the ad SDK's common Java library (com.ixtavio.cmn.jv.reflect): reads and sets a
// declared field of a class by reflection.
package com.ixtavio.cmn.jv.reflect;

import java.lang.reflect.Field;

public class ReflectEngine {
    private final Class<?> clazz;

    public ReflectEngine(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Field getDeclareField(String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    public void setFieldValue(Field field, Object target, Object value) {
        if (field == null) {
            return;
        }
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            // left unchanged
        }
    }
}
