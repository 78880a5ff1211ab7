// Stands in for the remote configuration SDK's @Config (com.heytap.nearx.tangramconfig): the config
// code that a service interface reads.
package com.heytap.nearx.tangramconfig.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {
    String configCode();

    int type() default 0;
}
