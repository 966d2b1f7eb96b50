/*
 * Contract for turning a pattern and arguments into text; placeholder syntax is up to each
 * implementation.
 */
package com.ixvibex.astrax.util;

public interface Formatter {

    String format(String pattern, Object... args);

}
