/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.ixvibex.astrax.sfx;

public class SoundGroup {
}
