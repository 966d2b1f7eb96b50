package com.ixvibex.astrax.io.json;

import com.ixvibex.astrax.io.json.game.DataManager;

import java.util.logging.Logger;

/**
 * abstract class for all the {@link JSONConverter}s
 * 
 * @param <T> the {@link DataManager} type required for this {@link AbstractJSONConverter}
 * 
 */
@Deprecated
public abstract class AbstractJSONConverter<T extends DataManager> {

  /**
   * The logger is named after the concrete subclass, not this base class.
   */
  protected Logger logger = Logger.getLogger(getClass().getCanonicalName());
  protected T loader;

  protected AbstractJSONConverter(T loader) {
    this.loader = loader;
  }

  public T getLoader() {
    return loader;
  }
  

}
