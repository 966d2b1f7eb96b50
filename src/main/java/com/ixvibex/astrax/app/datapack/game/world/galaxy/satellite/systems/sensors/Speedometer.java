package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors;

import com.badlogic.gdx.math.Vector2;

public class Speedometer  {

    private Vector2 delta = new Vector2(0f, 0f);
    private Vector2 oldPosition = new Vector2(0f, 0f);

    public void measure(float delta, float x, float y) {

        // The position change per second: moving 10 units at delta 0.5 gives 20.
        this.delta.x = (x - oldPosition.x) / delta;
        this.delta.y = (y - oldPosition.y) / delta;
        oldPosition.x = x;
        oldPosition.y = y;
    }

    public Vector2 getDelta() {
        return delta.cpy();
    }

    /**
     * Length of that velocity vector, the speed per second.
     */
    public float getVelocity() {
        return delta.len();
    }
}
