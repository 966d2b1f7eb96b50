package com.ixvibex.astrax.io.json.config;

import com.ixvibex.astrax.io.json.JSONConverter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotation to mark all the settings objects
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JSONSettingSource {

  /**
   * @return the JSONConverter used to convert this setting from a JSON {@link java.util.Map}
   */
  public Class<? extends JSONConverter> value();

}
