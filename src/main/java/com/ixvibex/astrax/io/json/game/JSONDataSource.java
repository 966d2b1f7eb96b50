/*
 * Names, on a type, the JSONConverter class that DataManager.loadRepository uses to build it;
 * runtime retention is what lets getAnnotation see it.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.io.json.JSONConverter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface JSONDataSource {
    Class<? extends JSONConverter> value();
}
