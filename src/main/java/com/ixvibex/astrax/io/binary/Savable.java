/*
 * Marker interface with no members, tagging objects that a Serializer produces or reads back.
 */
package com.ixvibex.astrax.io.binary;

public interface Savable {

}
