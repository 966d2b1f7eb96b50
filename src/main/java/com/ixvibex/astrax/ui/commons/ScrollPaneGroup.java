/*
 * Wraps scrollContent in a new ScrollPane and adds the pane to container, using the settings'
 * minimum content size.
 */
package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

@Deprecated
public class ScrollPaneGroup {
    public Table scrollContent;
    public Table container;
    public ScrollPane scrollPane;

    /**
     * Both tables must be assigned first; each further call adds another pane to the container.
     */
    public void construct(ScrollContentSettings settings) {
        this.scrollPane = new ScrollPane(this.scrollContent);
        container
            .add(scrollPane)
            .minSize(settings.minScrollableContentWidth, settings.minScrollableContentHeight);
    }
}
