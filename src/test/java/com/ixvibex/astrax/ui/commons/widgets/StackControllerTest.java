/*
 * Checks StackController, which shows one child of a scene2d Stack at a time. A page can be chosen
 * by index, by actor or by class, and next and previous step between pages. The fields give each
 * test a fresh stack and three pages, because JUnit Jupiter creates a new instance for each test
 * method. createController fills the stack before building the controller and turns off show
 * animations, so visibility can be asserted at once.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StackControllerTest {

    /**
     * Only the second page has this class, so show(OtherPage.class) selects it at index 1.
     */
    private static class OtherPage extends Actor {
    }

    private Stack stack = new Stack();
    private Actor first = new Actor();
    private Actor second = new OtherPage();
    private Actor third = new Actor();

    private StackController createController() {
        stack.add(first);
        stack.add(second);
        stack.add(third);
        // All three pages are in the stack before the controller is built, and the test expects
        // each of them hidden with no current content.
        StackController controller = new StackController(stack);
        // No animations, so visibility is final right away.
        controller.setShowActionProducer(null);
        return controller;
    }

    @Test
    void showsOnePageAtATime() {
        StackController controller = createController();
        assertNull(controller.getCurrentContent());
        assertFalse(first.isVisible() || second.isVisible() || third.isVisible());

        // Two shows in a row: the later one wins, and only first stays visible.
        controller.show(2);
        controller.show(first);

        assertSame(first, controller.getCurrentContent());
        assertTrue(first.isVisible());
        assertFalse(second.isVisible() || third.isVisible());

        controller.show(OtherPage.class);
        // Index 1 is second's position in the order the pages were added.
        assertEquals(1, controller.getCurrentIndex());
        assertTrue(second.isVisible());
        assertFalse(first.isVisible());

        controller.hide();
        assertNull(controller.getCurrentContent());
        assertFalse(second.isVisible());
    }

    @Test
    void nextStopsAtLastPageUnlessCyclic() {
        StackController controller = createController();
        controller.show(1);

        // Starting on index 1, next moves to index 2, the last page. Because the controller is not
        // cyclic, the second next leaves it on third.
        controller.next();
        assertTrue(controller.isShowingLast());
        controller.next();
        assertSame(third, controller.getCurrentContent());

        controller.setCyclic(true);
        // Cyclic stepping wraps around: next from index 2 goes to 0, and previous from 0 goes back
        // to 2, hiding first again.
        controller.next();
        assertSame(first, controller.getCurrentContent());
        controller.previous();
        assertSame(third, controller.getCurrentContent());
        assertFalse(first.isVisible());
    }
}
