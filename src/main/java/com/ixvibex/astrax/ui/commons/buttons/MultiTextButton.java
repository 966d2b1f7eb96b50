/*
 * A scene2d button that shows one main label above a right-aligned nested table of two smaller
 * labels. Callers set the texts with update, and the labels only become children of the button
 * once construct lays them out.
 */
package com.ixvibex.astrax.ui.commons.buttons;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

@Deprecated
public class MultiTextButton extends com.badlogic.gdx.scenes.scene2d.ui.Button {

    private Label fileName;
    private Label fileSize;
    private Label fileModified;

    public MultiTextButton(Skin skin, String styleName) {
        super(skin, styleName);

        this.fileName = new Label("Name", skin, "default-no-bg");
        // Child labels are excluded from hit detection so touches land on the button itself.
        this.fileName.setTouchable(Touchable.disabled);


        this.fileSize = new Label("390 KB", skin, "small-no-bg");
        this.fileSize.setAlignment(Align.right, Align.right);
        this.fileSize.setTouchable(Touchable.disabled);

        this.fileModified = new Label("30th March 2023", skin, "small-no-bg");
        this.fileModified.setAlignment(Align.right, Align.right);
        this.fileModified.setTouchable(Touchable.disabled);

        setTouchable(Touchable.enabled);
    }

    public String getPrimaryText() {
        return this.fileName.getText().toString();
    }

    public void update(String name, String row1, String row2) {
        this.fileName.setText(name);
        this.fileSize.setText(row1);
        this.fileModified.setText(row2);
    }

    public void construct() {
        // Removing existing children first lets construct run repeatedly without stacking
        // duplicate rows.
        clearChildren();
        add(this.fileName).fill().padBottom(5);
        row();
        Table table = new Table();
        table.align(Align.right);
        table.add(this.fileSize).right();
        table.row();
        table.add(this.fileModified).right();
        add(table).fill();

        // Resizes the button to the preferred size of the rebuilt layout.
        pack();
    }
}
