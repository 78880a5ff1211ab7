// Stands in for the remote configuration SDK's @FieldIndex (com.heytap.nearx.cloudconfig.anotation): the
// column of a config record that a field holds.
package com.heytap.nearx.cloudconfig.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface FieldIndex {
    int index();
}
