/*
 * Lets the user choose one overlay from a labeled drop-down. Choices are staged with clearChoices
 * and addOverlay and reach the drop-down only when update runs, so callers rebuild the list in
 * that order. Any selection change in the drop-down is re-fired as a ChangeEvent from the picker
 * itself, so listeners attach to the picker rather than to its inner select box.
 */
package com.ixvibex.astrax.ui.editor.overlays;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.ixvibex.astrax.editor.overlays.Overlay;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;

public class OverlayPicker extends VerticalGroup {
    protected StaticIcon icon;
    protected SelectBox<SelectBoxWrapper<Overlay>> selectBox;
    protected Label label;

    /**
     * Staging list; the select box shows its contents only after update.
     */
    private Array<SelectBoxWrapper<Overlay>> wrappers = new Array<>();

    public OverlayPicker(ComponentFactory componentFactory) {
        this.space(5.0f);

        label = new Label("Overlay", componentFactory.getSkin(), "small-no-bg");
        selectBox = new SelectBox<>(componentFactory.getSkin());

        addActor(label);
        addActor(selectBox);

        selectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // A pooled event is taken and returned right after firing, so no new event is
                // allocated per change.
                ChangeEvent changeEvent = Pools.obtain(ChangeEvent.class);
                OverlayPicker.this.fire(changeEvent);
                Pools.free(changeEvent);
            }
        });
    }

    public SelectBoxWrapper<Overlay> getSelected() {
        return selectBox.getSelected();
    }

    public void clearChoices() {
        // Clears only the staging list; the select box keeps showing the old choices until update
        // runs.
        wrappers.clear();
    }

    public void addOverlay(String label, Overlay overlay) {
        wrappers.add(new SelectBoxWrapper<>(label, overlay));
    }

    /**
     * Pushes the accumulated choices into the select box; the choice with the label of the one
     * selected before stays selected.
     */
    public void update() {
        SelectBoxWrapper<Overlay> previous = selectBox.getSelected();
        selectBox.setItems(wrappers);
        // There is no break, so with duplicate labels the last matching wrapper ends up selected.
        // If nothing matches, or nothing was selected before, the select box keeps whatever
        // setItems left selected.
        for (SelectBoxWrapper<Overlay> wrapper : wrappers) {
            if (previous != null && wrapper.toString().equals(previous.toString())) selectBox.setSelected(wrapper);
        }
    }
}
