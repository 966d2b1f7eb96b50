/*
 * Table that shows skin icons by name as fixed-size, padded images laid out in rows.
 */
package com.ixvibex.astrax.ui.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.List;

public class TraitIconArray extends Table {

    private int maxIconsInRow = 6;
    private int iconSize = 48;

    public TraitIconArray(Skin skin) {
        super(skin);
    }

    public void setIconSize(int size) {
        this.iconSize = size;
    }

    public void setMaxIconsInRow(int max) {
        this.maxIconsInRow = max;
    }

    /**
     * Replaces all icons, and a null or empty list leaves the table empty. Size and row length
     * take effect only from the next call. Example: 8 icons with the default 6 per row give one
     * row of 6 and one row of 2.
     */
    public void updateWith(List<String> icons) {
        clearChildren();
        if (icons == null || icons.isEmpty()) {
            return;
        }
        int iconCounter = 0;
        for (String icon : icons) {
            Image image = new Image(getSkin(), icon);
            add(image).size(iconSize, iconSize).pad(3);
            iconCounter++;
            if (iconCounter >= maxIconsInRow) {
                row();
                iconCounter = 0;
            }
        }
        pack();
    }
}
