package com.ixvibex.astrax.game.structures.systems.sensors;

import com.badlogic.gdx.math.Vector2;

public class Speedometer {

	private Vector2 delta = new Vector2(0.0f,0.0f);
	private Vector2 oldPosition = new Vector2(0.0f,0.0f);
	
	/**
	 * The stored delta is the displacement per second, (x - oldX) / dt. The first
	 * call measures from the origin.
	 */
	public void measure(float delta, float x, float y) {
		this.delta.x = (x - oldPosition.x)/delta;
		this.delta.y = (y - oldPosition.y)/delta;
		
		// store
		oldPosition.x = x;
		oldPosition.y = y;		
	}
	
	/**
	 * Returns a copy so callers cannot change the stored delta.
	 */
	public Vector2 getDelta() {
		//created so that it doesnt output a mutable reference
		return delta.cpy();
	}
	
	public float getVelocity() {
		return delta.len();
	}

}
