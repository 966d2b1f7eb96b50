package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * Title bar of a screen or panel: the text in the "header" label style, left aligned. It is
 * packed to its text, so callers can place it by its height right away.
 */
public class Header extends Table {

    private Label title;

    public Header(ComponentFactory componentFactory, String text) {
        super(componentFactory.getSkin());

        title = new Label(text, componentFactory.getSkin(), "header");
        title.setAlignment(Align.left);

        // pad(10) puts 10 on every side of the title.
        add(title).pad(10).left();
        // The size is fixed here: the label is never changed after construction.
        pack();
    }
}
