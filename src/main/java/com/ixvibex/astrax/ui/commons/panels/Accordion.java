/*
 * Shows a header row with an arrow button and a title, and toggles a panel below it with an
 * animation. The constructor adds only the header. A click calls expand, which adds the panel and
 * grows the group downward, or contract, which fades the panel out, removes it and shrinks the
 * group back to the header. Whether the panel has a parent is the only state that chooses between
 * the two.
 */
package com.ixvibex.astrax.ui.commons.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;

public class Accordion<T extends Actor> extends Group {

    private Table header;

    /**
     * The panel is a child of this group only while expanded.
     */
    private T panel;
    private AstraXButton button;
    private Label label;

    /**
     * Throws when panel is null. The panel is hidden, placed at the group's origin and not added,
     * so the first click expands it.
     */
    public Accordion(ComponentFactory componentFactory, T panel) {
        if(panel == null)
            throw new AstraXException(AstraXException.ErrorCode.E0004, "actor can't be null!");

        this.panel = panel;

        header = new Table();
        header.left();

        label = new Label("Header", componentFactory.getSkin());
        button = new AstraXButton(componentFactory, "icon_inline_arrow_right", "default");
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A click while the group still moves is ignored: contract() removes the panel
                // only after its fade ends, so a click mid-fade would contract it again.
                if (Accordion.this.hasActions()) return;
                if (Accordion.this.panel.hasParent()) {
                    contract();
                    // The icon turns by 90 on contract and by -90 on expand, so each full toggle
                    // returns it to its starting angle.
                    button.getInlineIcon().addAction(Actions.rotateBy(90, .3f));
                } else {
                    expand();
                    button.getInlineIcon().addAction(Actions.rotateBy(-90, .1f));
                }
            }
        });

        header.add(button).padRight(5);
        header.add(label).fill();

        header.setWidth(panel.getWidth());
        header.pack();

        panel.setPosition(0, 0);
        panel.setVisible(false);

        addActor(header);
    }

    public void setTitle(String title){
        label.setText(title);
    }

    public void expand() {
        addActor(this.panel);

        // The panel stays invisible for 0.1 seconds, then appears and fades in while the group
        // resizes over 0.2 seconds.
        this.panel.addAction(Actions.sequence(
                Actions.delay(.1f),
                Actions.show(),
                Actions.fadeIn(.1f))
        );

        // With a header 20 high and a panel 100 high, newHeight is 120. The group grows to 120 and
        // moves down by 100 so that its top stays put, and the header moves to y 100, above the
        // panel at y 0.
        float newHeight = header.getHeight() + this.panel.getHeight();
        float maxWidth = Math.max(header.getWidth(), this.panel.getWidth());

        addAction(
                Actions.parallel(
                        Actions.sizeTo(  maxWidth, header.getHeight() + this.panel.getHeight(), .2f),
                        Actions.moveBy(0, -newHeight + header.getHeight(), .2f)
                ));

        header.addAction(Actions.moveTo(0, newHeight - header.getHeight(), .2f));
    }

    public void contract() {
        // Reverses expand: with the same heights, the group moves up by 100 and shrinks to the
        // header's size, and the header returns to y 0. The panel leaves the group once its 0.15
        // second fade ends.
        float newHeight = header.getHeight() + this.panel.getHeight();

        this.panel.addAction(Actions.sequence(
                Actions.fadeOut(.15f),
                Actions.hide(),
                Actions.removeActor())
        );

        addAction(
                Actions.parallel(
                        Actions.sizeTo(header.getWidth(), header.getHeight(), .3f),
                        Actions.moveBy(0, newHeight - header.getHeight(), .3f)
                ));

        header.addAction(Actions.moveTo(0, 0, .3f));
    }
}
