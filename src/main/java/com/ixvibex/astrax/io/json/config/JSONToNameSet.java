/*
 * Builds a NameSet from a map. The names key is required, and tags are optional.
 */
package com.ixvibex.astrax.io.json.config;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.NameSet;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;

import java.util.List;
import java.util.Map;

public class JSONToNameSet extends JSONConverterBase<NameSet, Map> {

  public JSONToNameSet(DataManager loader) {
    super(loader);
  }

  @Override
  public NameSet convert(Map map) {
    NameSet nameSet = new NameSet();
    if (!map.containsKey("names")) {
      // A missing names key fails with E2005, and the key name is passed along as detail.
      throw new AstraXException(AstraXException.ErrorCode.E2005, "names");
    }
    // The lists are assigned as given, with no check on their element types.
    nameSet.names = (List) map.get("names");
    if (map.containsKey("tags")) {
      nameSet.tags = (List) map.get("tags");
    }
    return nameSet;
  }
}
