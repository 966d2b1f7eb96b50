/*
 * Pairs a paged palette of color buttons with an RGB slider so that a palette color can be edited
 * in place. Picking a palette entry loads a copy of it into the slider. Moving the slider writes
 * its red, green and blue back into the selected palette Color and restyles that entry's button.
 * The palette and its paginator sit in an inner panel that is added before the slider.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.ColorPalette;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

import java.util.Map;

public class ColorPaletteEditor extends SimplePanel
{
    private ColorPalette colorPalette;
    private BubblePaginator paginator;
    private RGBSlider RGBSlider;

    public ColorPaletteEditor(ComponentFactory componentFactory)
    {
        super(componentFactory);

        colorPalette = new ColorPalette(componentFactory);
        colorPalette.fillWithButtons("color");
        colorPalette.updateToContent();
        // The listener reads the RGBSlider field only when it fires, so it works even though the
        // slider is created further down.
        colorPalette.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                Color color = null;

                if(colorPalette.getSelected() != null) {
                    // The slider gets a copy, so the palette color changes only through the slider
                    // listener below.
                    color = colorPalette.getSelected().cpy();
                    RGBSlider.setPickedColor(color);
                }
            }
        });

        paginator = new BubblePaginator(componentFactory);
        paginator.setPaginator(colorPalette);
        paginator.align(Align.center);

        RGBSlider = new RGBSlider(componentFactory);
        RGBSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent changeEvent, Actor actor)
            {
                Color selected = colorPalette.getSelected();
                if(selected != null) {
                    Color newColor = RGBSlider.getPickedColor();
                    // Only the color channels are copied, so the palette color keeps its own
                    // alpha; because the stored entry object itself is changed, its button style
                    // must be refreshed next.
                    selected.r = newColor.r;
                    selected.g = newColor.g;
                    selected.b = newColor.b;

                    colorPalette.updateButtonStyle(colorPalette.getSelectedButton(), selected);
                }
            }
        });

        SimplePanel table = new SimplePanel(componentFactory);
        table.addValue(colorPalette);
        table.row();
        table.addValue(paginator).center();

        addValue(table);
        addValue(RGBSlider);
    }

    /**
     * Appends each map value in the map's iteration order and ignores the keys, then refreshes the
     * palette layout and the paginator's page count to the new item count.
     */
    public void setColorPalette(Map<String, Color> palette)
    {
        for(Color color : palette.values()) {
            colorPalette.addItem(color);
        }

        colorPalette.updateToContent();
        paginator.updateChange();
    }

    public Color getSelectedColor()
    {
        return colorPalette.getSelected();
    }
}
