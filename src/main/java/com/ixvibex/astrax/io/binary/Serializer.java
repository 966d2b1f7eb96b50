package com.ixvibex.astrax.io.binary;

/**
 * Converts between a runtime object and its savable form, in both directions.
 */
public interface Serializer<I, O extends Savable> {

  O serialize(I input);

  I deserialize(O savedObject);

}
