package com.coloros.calendar.foundation.databasedaolib.orm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field whose object MicroOrm reads from the same row, by its own Column fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Embedded {
    /** Its columns are also written with the owner's. */
    boolean writeToDb() default true;
}
