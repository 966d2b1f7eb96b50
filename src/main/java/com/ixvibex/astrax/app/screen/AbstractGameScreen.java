/*
 * Declares an empty screen class with no fields or behaviour.
 */
package com.ixvibex.astrax.app.screen;

public class AbstractGameScreen {

}
