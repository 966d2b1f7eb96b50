/*
 * Clips a single child and lets the user pan it by dragging and zoom it with the mouse wheel. The
 * Zoomer holds the zoom state. Each draw advances it by the frame time, applies the current zoom
 * as the child's scale, and moves the child so the container's centre point stays fixed. Clicking
 * gives the child scroll focus, so later wheel events bubble up to this container's listener.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;

public class ScrollContainer<C extends Actor> extends Container<C> {

	protected Zoomer zoomer;
	
	protected DragListener dragListener;
	
	private float zoomStrength = 2.1f;
	
	public ScrollContainer(C component) {
		super(component);
	
		setClip(true);
		
		zoomer = new Zoomer(1f, 0.1f, 3f);
		
		dragListener = new DragListener() {
			
			@Override
			public void drag(InputEvent event, float x, float y, int pointer) {

				super.drag(event, x, y, pointer);
				
				// Follows the pointer at 70% of its drag delta. A moveTo action with no duration
				// takes effect on the child's next act.
				getActor().addAction(Actions.moveTo(getActor().getX() + getDeltaX() * 0.7f, getActor().getY() + getDeltaY() * 0.7f));

			}
			
		};
		
		addListener(dragListener);
		
		addListener(new ClickListener() {
			
			@Override
			public boolean scrolled(InputEvent event, float x, float y,
					float amountX, float amountY) {

				// Only the sign of the wheel amount is used, so each notch zooms by the full
				// strength. For example, amountY 1 with strength 2.1 gives zoom(-2.1), so
				// scrolling down zooms out.
				zoomer.zoom(-1 * getZoomStrength() * Math.signum(amountY));
				
				return super.scrolled(event, x, y, amountX, amountY);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				getStage().setScrollFocus(getActor());
			}
			
		});
		
		getActor().setOrigin(Align.center);
		
		pack();
		
	}

	public void setZoomStrength(float zoomStrength) {
		this.zoomStrength = zoomStrength;
	}

	public float getZoomStrength() {
		return zoomStrength;
	}
	
	public Zoomer getZoomer() {
		return zoomer;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		zoomer.update(Gdx.graphics.getDeltaTime());
		
		// The child scales from its lower left corner, so it is moved to keep the point under the
		// container's centre in place; otherwise zooming out shrinks it away out of view.
		float ratio = zoomer.getCurrentZoom() / getActor().getScaleX();
		// Worked example: a container 200 wide, child x 40, zoom going from 1 to 2. The ratio is
		// 2, so the new x is 100 - (100 - 40) * 2 = -20, and the point at x 100 stays under the
		// centre.
		getActor().setPosition(getWidth() / 2f - (getWidth() / 2f - getActor().getX()) * ratio,
				getHeight() / 2f - (getHeight() / 2f - getActor().getY()) * ratio);
		getActor().setScale(zoomer.getCurrentZoom(), zoomer.getCurrentZoom());
		
		super.draw(batch, parentAlpha);
		
	}
		
}
