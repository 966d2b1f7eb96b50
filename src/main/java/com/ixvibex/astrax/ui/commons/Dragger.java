/*
 * Turns a pointer drag into an offset scaled by dragSpeed. touchDown subtracts the press position
 * times dragSpeed from the stored offset. touchDragged records the latest position, and touchUp
 * adds that position times dragSpeed back. While a drag is running, the getters add the live
 * position, so callers see the offset move as the pointer moves. For example, with dragSpeed 2.5,
 * pressing at x=10 and releasing at x=30 gives -25 then +75, so the offset grows by 50.
 */
package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.logging.Logger;

public class Dragger extends InputListener {
    private Logger logger = Logger.getLogger(Dragger.class.getCanonicalName());
    public float dragSpeed = 2.5f;

    private float dragOffsetx = 0;
    private float dragOffsety = 0;

    private float dragX;
    private float dragY;

    /**
     * Button that may start a drag; -1 accepts any button.
     */
    private int button = Input.Buttons.RIGHT;
    protected boolean dragging;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning false here means scene2d sends this press no touchDragged or touchUp events.
        if (pointer == 0 && this.button != -1 && this.button != button) {
            return false;
        }

        dragOffsetx -= x * dragSpeed;
        dragOffsety -= y * dragSpeed;
        dragX = x;
        dragY = y;
        dragging = true;
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (button != button) return;
        if (!dragging) {
            dragging = true;

            dragX = x;
            dragY = y;
        }
        if (dragging) {
            dragX = x;
            dragY = y;
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // This is the exact negation of the touchDown rejection test, so a press that was accepted
        // is the one that ends the drag.
        if (pointer != 0 || this.button == -1 || this.button == button) {
            if (dragging) {
                dragOffsetx += dragX * dragSpeed;
                dragOffsety += dragY * dragSpeed;
            } // no movement after drag end
            dragging = false;
        }
    }

    public float getDragOffsetx() {
        return dragging ? dragOffsetx + dragX*dragSpeed : dragOffsetx;
    }

    public float getDragOffsety() {
        return dragging ? dragOffsety + dragY*dragSpeed : dragOffsety;
    }
}
