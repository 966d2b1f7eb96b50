package com.ixvibex.astrax.lang;

/**
 * 
 * An interface that allows GUI elements to translate their labels dynamically.
 *
 */
public interface Translatable {

  /**
   * Called to refresh an element's labels at run time, such as after a language change.
   */
  public void translate();
  
}
