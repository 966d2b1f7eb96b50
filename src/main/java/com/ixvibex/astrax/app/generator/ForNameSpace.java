package com.ixvibex.astrax.app.generator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * For Factories, to allow objects to define the namespace for which they are created
 */
@Documented
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value=ElementType.TYPE)
@Deprecated
public @interface ForNameSpace {
    /**
     * The namespace string this factory is created for.
     */
    String value();
}
