package com.coloros.calendar.foundation.databasedaolib.orm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field that MicroOrm reads from and writes to a provider column.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** The column's name. */
    String value();

    /** The column's name when the class is read embedded in another row; empty for value(). */
    String embeddedColumn() default "";

    /** A null cell leaves the field's default; false sets the field to null. */
    boolean treatNullAsDefault() default true;

    /** Read from the cursor only, never written to ContentValues. */
    boolean readonly() default false;

    /** A null field is written as a null column rather than left out. */
    boolean allowNull() default false;

    /** A boolean field that says the value was set: a null is written only when it is true. */
    String linkedFieldName() default "";
}
