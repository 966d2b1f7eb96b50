package com.ixvibex.astrax.game.generator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used for factories.
 * It indicates which namespace is concerned by the indicated factory.
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ForNameSpace {
    /**
     * Namespace handled by the annotated factory; kept at runtime so it can be read by reflection.
     */
    String value();
}
