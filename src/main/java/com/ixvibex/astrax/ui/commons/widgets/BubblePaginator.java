package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pools;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * One small bubble per page of a Paginator, the current page checked; clicking a bubble turns to
 * its page and fires a ChangeEvent. Call updateChange() when the number of pages changed.
 */
public class BubblePaginator extends HorizontalGroup {

    private ComponentFactory componentFactory;
    private Paginator paginator;
    private ButtonGroup<Button> bubbles = new ButtonGroup<>();

    public BubblePaginator(ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
        space(4);
    }

    public void setPaginator(Paginator paginator) {
        this.paginator = paginator;
        updateChange();
    }

    /**
     * Makes one bubble per page again.
     */
    public void updateChange() {
        clearChildren();
        // The group forgets the old buttons, so only the current bubbles take part in checking.
        bubbles.clear();
        if (paginator == null) {
            return;
        }

        // Pages count from 1. With 0 pages no bubbles are made.
        for (int page = 1; page <= paginator.getMaxPages(); page++) {
            // The listener needs a final copy of the loop variable.
            final int bubblePage = page;
            Button bubble = new Button(componentFactory.getSkin(), "bubble");
            // The group keeps exactly one bubble checked; page changes come from the listener.
            bubble.setProgrammaticChangeEvents(false);
            bubble.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    paginator.setCurrentPage(bubblePage);
                    // The event comes from a pool and goes back to it after firing, so listeners
                    // must not keep it.
                    ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
                    fire(changeEvent);
                    Pools.free(changeEvent);
                }
            });
            bubbles.add(bubble);
            addActor(bubble);
        }
        // Checks the bubble of the current page right away instead of waiting for the next act.
        syncCheckedBubble();
        invalidateHierarchy();
    }

    /**
     * Follows page turns made elsewhere, e.g. by a PaginatorComponent on the same paginator.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        syncCheckedBubble();
    }

    private void syncCheckedBubble() {
        if (paginator == null) {
            return;
        }
        // Pages are 1-based and bubbles 0-based: page 3 is index 2.
        int index = paginator.getCurrentPage() - 1;
        // A page out of range checks nothing. An already checked bubble is left alone, so the call
        // every frame changes nothing.
        if (index >= 0 && index < bubbles.getButtons().size && !bubbles.getButtons().get(index).isChecked()) {
            bubbles.getButtons().get(index).setChecked(true);
        }
    }
}
