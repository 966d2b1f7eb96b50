package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pools;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * A swatch of the selected colour; clicking it opens a list of all colours below it, and picking
 * one selects it, closes the list and fires a ChangeEvent. Selecting from code fires nothing.
 */
public class ColorSelectBox extends Table {

    private static final float SWATCH_SIZE = 24f;
    private static final int COLORS_PER_ROW = 7;

    private ComponentFactory componentFactory;
    /**
     * Empty until setColors, so the loops and range checks work before then.
     */
    private Color[] colors = new Color[0];
    private int selectedIndex = -1;

    private Image selectedSwatch;
    private Table dropDown;

    public ColorSelectBox(ComponentFactory componentFactory) {
        super(componentFactory.getSkin());
        this.componentFactory = componentFactory;

        selectedSwatch = new Image(getSkin().getDrawable("white"));
        selectedSwatch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A second click on the swatch closes an open list.
                if (dropDown.hasParent()) {
                    closeDropDown();
                } else {
                    openDropDown();
                }
            }
        });
        add(selectedSwatch).grow();

        dropDown = new Table(getSkin());
        dropDown.setBackground("white");
        dropDown.setColor(Color.DARK_GRAY);
        updateSwatch();
    }

    /**
     * Replaces the colours; the selection is dropped.
     */
    public void setColors(Color[] colors) {
        // The array is held by reference, so changes to it show at the next opening or selection.
        this.colors = colors;
        this.selectedIndex = -1;
        updateSwatch();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Selects the colour at the index; an index outside the colours (e.g. -1) selects none.
     */
    public void setSelectedColor(int index) {
        selectedIndex = index >= 0 && index < colors.length ? index : -1;
        updateSwatch();
    }

    private void updateSwatch() {
        // A null colour at the selected index shows as no colour.
        if (selectedIndex >= 0 && colors[selectedIndex] != null) {
            selectedSwatch.setColor(colors[selectedIndex]);
        } else {
            // No colour: a faint swatch that still can be clicked.
            selectedSwatch.setColor(1f, 1f, 1f, 0.2f);
        }
    }

    private void openDropDown() {
        // Without a stage the list has nowhere to go, so the click does nothing.
        if (getStage() == null) {
            return;
        }
        // Built anew at every opening so it follows the current colours.
        dropDown.clearChildren();
        for (int i = 0; i < colors.length; i++) {
            // Skipped colours still count towards the row breaks: a null at index 3 leaves 6
            // swatches in the first row.
            if (colors[i] == null) {
                continue;
            }
            final int index = i;
            Image swatch = new Image(getSkin().getDrawable("white"));
            swatch.setColor(colors[i]);
            swatch.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Only this path fires a ChangeEvent; setSelectedColor fires none.
                    selectedIndex = index;
                    updateSwatch();
                    closeDropDown();
                    componentFactory.playUISound("retract");
                    // The pooled event is freed after firing, so listeners must not keep it.
                    ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
                    fire(changeEvent);
                    Pools.free(changeEvent);
                }
            });
            dropDown.add(swatch).size(SWATCH_SIZE).pad(2);
            // Breaks after indices 6, 13, 20 and so on.
            if ((i + 1) % COLORS_PER_ROW == 0) {
                dropDown.row();
            }
        }
        // Packed first, so its height is known before it is placed below the box.
        dropDown.pack();

        // The list lives on the stage root, so it is drawn above the widgets around this box.
        Vector2 position = localToStageCoordinates(new Vector2(0, 0));
        // Stage y grows upwards, so subtracting the list's height puts its top at the box's bottom
        // edge.
        dropDown.setPosition(position.x, position.y - dropDown.getHeight());
        getStage().addActor(dropDown);
        componentFactory.playUISound("expand");
    }

    private void closeDropDown() {
        dropDown.remove();
    }
}
