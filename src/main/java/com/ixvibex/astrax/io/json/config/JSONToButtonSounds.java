/*
 * Turns a config map into ButtonSounds by ignoring the map and always returning a new default
 * instance.
 */
package com.ixvibex.astrax.io.json.config;

import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.sfx.ButtonSounds;

import java.util.Map;

public class JSONToButtonSounds extends JSONConverterBase<ButtonSounds, Map> {

  protected JSONToButtonSounds(DataManager loader) {
    super(loader);
  }

  @Override
  public ButtonSounds convert(Map map) {
    return new ButtonSounds();
  }
}
