/*
 * Reads a two-level map, category to (sound key to value), into SoundSettings.
 */
package com.ixvibex.astrax.io.json.config;

import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.sfx.SoundSettings;

import java.util.Map;

public class JSONToSoundSettings extends JSONConverterBase<SoundSettings, Map> {

  protected JSONToSoundSettings(DataManager loader) {
    super(loader);
  }

  @Override
  public SoundSettings convert(Map map) {
    SoundSettings soundSettings = new SoundSettings();

    // Each inner pair becomes one addSoundsToLoad call. For example, {"ui":{"click":"click.wav"}}
    // gives addSoundsToLoad("ui", "click", "click.wav"). A category whose value is not a map
    // throws ClassCastException.
    for (Object categoryKey : map.keySet()) {
      Map<String, String> sounds = (Map) map.get(categoryKey);
      for (Map.Entry<String, String> soundEntry : sounds.entrySet()) {
        soundSettings.addSoundsToLoad(categoryKey.toString(), soundEntry.getKey(), soundEntry.getValue());
      }

    }

    return soundSettings;
  }

}
