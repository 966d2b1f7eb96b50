package com.ixvibex.astrax.app.generator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * For models to define which factory can produce them
 */
@Documented
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value=ElementType.TYPE)
public @interface ProducedBy {
    /**
     * The factory class that produces the annotated model; read at runtime.
     */
    Class<? extends AbstractFactory> value();
}
