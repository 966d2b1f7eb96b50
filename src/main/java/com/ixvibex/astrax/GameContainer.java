/*
 * Abstract libGDX Game subclass that adds no members of its own.
 */
package com.ixvibex.astrax;

import com.badlogic.gdx.Game;

public abstract class GameContainer extends Game {
}
