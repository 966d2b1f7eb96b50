/*
 * Drives a PropulsionSystem from keyboard input by registering named callbacks in an
 * InputProcessor and binding them to keys from KeyMappingSettings. setup must run before update,
 * because update delegates to the processor that setup creates. Calling setup again builds a fresh
 * processor.
 */
package com.ixvibex.astrax.input.controller;

import com.badlogic.gdx.Gdx;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.PositionController;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.input.InputProcessor;
import com.ixvibex.astrax.input.actions.ContinuousAction;
import com.ixvibex.astrax.input.actions.KeyTypedAction;

public class PropulsionUserController extends PositionController{
    private PropulsionSystem propulsionSystem;
    /**
     * Null until setup runs.
     */
    private InputProcessor<PropulsionSystem> inputProcessor;
    
    /**
     * Held on the controller, not on the system, so it survives repeated setup calls. It starts
     * false, so the first toggle calls start.
     */
    private boolean running = false;
        
    
    public PropulsionUserController(PropulsionSystem propulsionSystem) {
        if (propulsionSystem == null) {
            throw new NullPointerException("Propulsion System cannot be null");
        }
        this.propulsionSystem = propulsionSystem;
    }
    
    public void setup(KeyMappingSettings settings) {
        inputProcessor = new InputProcessor<>(propulsionSystem);
        inputProcessor.addAction("astrax:satellite:accelerate", new ContinuousAction<PropulsionSystem>() {
            @Override
            public boolean doAction(PropulsionSystem parent) {
                // Scaled by frame time so the throttle change follows elapsed seconds, not frame
                // count: at 60 frames per second a frame adds about 0.0167*20 ≈ 0.33, which is 20
                // per second.
                parent.throttleIncrease(Gdx.graphics.getDeltaTime()*20); // TODO: Do not hardcode throttle values
                return false;
            }
        });
        inputProcessor.addAction("astrax:satellite:decelerate", new ContinuousAction<PropulsionSystem>() {
            @Override
            public boolean doAction(PropulsionSystem parent) {
                // Decreases at a quarter of the increase rate, about 5 per second.
                parent.throttleDecrease(Gdx.graphics.getDeltaTime()*5);
                return false;
            }
        });
        inputProcessor.addAction("astrax:satellite:rotateLeft", new ContinuousAction<PropulsionSystem>() {
            @Override
            public boolean doAction(PropulsionSystem parent) {
                // A direction of 1 turns left, and -1 at the rotateRight action turns right; the
                // other arguments are the same for both.
                parent.rotate(1f, Gdx.graphics.getDeltaTime(), 20);
                return false;
            }
        });
        inputProcessor.addAction("astrax:satellite:rotateRight", new ContinuousAction<PropulsionSystem>() {
            @Override
            public boolean doAction(PropulsionSystem parent) {
                parent.rotate(-1f, Gdx.graphics.getDeltaTime(), 20);
                return false;
            }
        });
        inputProcessor.addAction("astrax:satellite:toggleEngines", new KeyTypedAction<PropulsionSystem>() {
            @Override
            public boolean doAction(PropulsionSystem parent) {
                if (running) {
                    running = false;
                    parent.stop();
                }else{
                    running = true;
                    parent.start();
                }
                return true;
            }
        });
        
        // Runs after all addAction calls so each mapped name can find its action.
        inputProcessor.initializeMappings(settings);
    }
    
    public InputProcessor<PropulsionSystem> getInputProcessor() {
        return inputProcessor;
    }
    
    @Override
    public void update(float deltatime) {
        inputProcessor.update(deltatime);
    }
    
}
