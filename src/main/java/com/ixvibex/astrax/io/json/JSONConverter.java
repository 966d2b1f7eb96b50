package com.ixvibex.astrax.io.json;

import org.json.JSONObject;

/**
 * interface for converting to and or from JSON
 * 
 * @param <T> some class
 */
public interface JSONConverter<T, JSON> {
  /**
   * converts an JSON object to the output class
   * @param json serialized version of a class (normally a plain JSONObject)
   * @return the unserialized class
   */
  public T convert(JSON json);

  /**
   * converts an existing object from a JSON object
   * @param serialized serialized version of a class
   * @param existing the object to update
   */
  public void convert(T existing, JSON serialized);

  /**
   * converts an object to a JSONObject
   * @param serialized an existingobject
   * @return the converted object as a {@link org.json.JSONObject JSONObject}
   */
  public JSONObject convertToJSON(T serialized);

}
