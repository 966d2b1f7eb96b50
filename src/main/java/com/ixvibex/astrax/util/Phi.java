package com.ixvibex.astrax.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Denotes an Astrax-legacy (or poorly documented) code item that needs to be migrated/refactored,
 * or documented. Only retained in source.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Phi {

    /**
     * Code item needs to be documented or is not documented clearly
     */
    int PENDING = 1;

    /**
     * Code item is deprecated and needs to be migrated
     */
    int MIGRATED = 1;

    /**
     * A note attached to the {@link Phi} marker, describing the problem.
     *
     * Examples:
     * <ul>
     * <li>Should have JavaDoc</li>
     * <li>Unable to migrate to AstrAX</li>
     * </ul>
     * @return the comment/note
     */
    String className() default "none";

    /**
     * Returns the id reference of the Phi code marker
     * @return the code marker reference
     */
    int value();
}
