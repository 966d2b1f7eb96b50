/*
 * Deprecated keyboard listener that keeps six movement flags for polling. handle sets a flag on
 * its key's keyDown and clears it on keyUp, so each flag reads true exactly while its key is held.
 * The is… methods just report those flags. Arrow keys drive turning, acceleration and braking; A
 * and D drive strafing.
 */
package com.ixvibex.astrax.input.controller;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.PositionController;

import java.util.Objects;

/**
 * Input controller for keys.
 * @deprecated Functionality moved to {@link com.ixvibex.astrax.input.InputProcessor }
 */
@Deprecated
public class ShipInputController extends PositionController implements NavigationPolling{
    
    /**
     * Package-private and false until a keyDown arrives; nothing else in this class writes them.
     */
    boolean left, right, accelerate, brake, strafeRight, strafeLeft;
    
    public ShipInputController() {
        super();
    }
    
    @Override
    public boolean isLeft() {
        return left;
    }

    @Override
    public boolean isRight() {
        return right;
    }

    @Override
    public boolean isAccelerate() {
        return accelerate;
    }

    @Override
    public boolean isBrake() {
        return brake;
    }

    @Override
    public boolean isStrafeRight() {
        return strafeRight;
    }

    @Override
    public boolean isStrafeLeft() {
        return strafeLeft;
    }

    @Override
    public boolean handle(Event event) {
        // Non-input events fall through to false so other listeners can handle them.
        if (event instanceof InputEvent) {
            InputEvent keyevent = (InputEvent)event;
            int keycode = keyevent.getKeyCode();
            // Objects.equals tolerates a null type, which simply matches no branch.
            InputEvent.Type t = keyevent.getType();
            
            // Each key has a down branch and an up branch. A keyTyped event, or a key not listed
            // such as W, matches none and returns false. Only one flag changes per event.
            if (keycode == Input.Keys.LEFT && Objects.equals(t, InputEvent.Type.keyDown)){
                left = true;
                return true;
            }else if (keycode == Input.Keys.LEFT && Objects.equals(t, InputEvent.Type.keyUp)){
                left = false;
                return true;
            }
            
            else if (keycode == Input.Keys.RIGHT && Objects.equals(t, InputEvent.Type.keyDown)){
                right = true;
                return true;
            }else if (keycode == Input.Keys.RIGHT && Objects.equals(t, InputEvent.Type.keyUp)){
                right = false;
                return true;
            }
            
            else if (keycode == Input.Keys.UP && Objects.equals(t, InputEvent.Type.keyDown)){
                accelerate = true;
                return true;
            }else if (keycode == Input.Keys.UP && Objects.equals(t, InputEvent.Type.keyUp)){
                accelerate = false;
                return true;
            }
            
            else if (keycode == Input.Keys.DOWN && Objects.equals(t, InputEvent.Type.keyDown)){
                brake = true;
                return true;
            }else if (keycode == Input.Keys.DOWN && Objects.equals(t, InputEvent.Type.keyUp)){
                brake = false;
                return true;
            }
            
            else if (keycode == Input.Keys.A && Objects.equals(t, InputEvent.Type.keyDown)){
                strafeLeft = true;
                return true;
            }else if (keycode == Input.Keys.A && Objects.equals(t, InputEvent.Type.keyUp)){
                strafeLeft = false;
                return true;
            }
            
            else if (keycode == Input.Keys.D && Objects.equals(t, InputEvent.Type.keyDown)){
                strafeRight = true;
                return true;
            }else if (keycode == Input.Keys.D && Objects.equals(t, InputEvent.Type.keyUp)){
                strafeRight = false;
                return true;
            }
        }
        
        // Reached for unhandled keys, other event types and non-input events.
        return false;
    }
}
