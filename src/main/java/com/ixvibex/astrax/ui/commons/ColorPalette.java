package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.ReactiveColor;
import com.ixvibex.astrax.ui.editor.Palette;

/**
 * A palette of colour swatches: each button shows the skin's "white" drawable as its icon, tinted
 * with the colour of its item. The colours are the palette's own objects, so editing the selected
 * colour and calling updateButtonStyle shows the change.
 */
public class ColorPalette extends Palette<AstraXButton, Color> {

    /**
     * Must exist in the skin; getDrawable throws otherwise.
     */
    private static final String SWATCH_DRAWABLE = "white";

    public ColorPalette(ComponentFactory componentFactory) {
        super(componentFactory);

        setButtonProducer(new ButtonUpdater<AstraXButton, Color>() {
            @Override
            public AstraXButton createButton(ComponentFactory componentFactory, String buttonStyle) {
                return new AstraXButton(componentFactory, buttonStyle);
            }

            @Override
            public void updateButton(AstraXButton button, Color color) {
                // Undoes the disabling done by resetButton when the slot is reused.
                button.setDisabled(false);
                updateButtonStyle(button, color);
            }

            @Override
            public void resetButton(AstraXButton button) {
                // An empty slot shows no swatch and is disabled, so it cannot be selected.
                button.setInlineIcon(null);
                button.setDisabled(true);
            }
        });
    }

    /**
     * The button whose colour is selected, or null.
     */
    public AstraXButton getSelectedButton() {
        return getButtonGroup() != null ? getButtonGroup().getChecked() : null;
    }

    /**
     * Shows the colour on the button's swatch in every state.
     */
    public void updateButtonStyle(AstraXButton button, Color color) {
        if (button == null) return;
        ReactiveColor iconColor = new ReactiveColor();
        // A copy: later edits to the colour show only after updateButtonStyle is called again.
        iconColor.upColor = color.cpy();
        // Only affects this button, because AstraXButton keeps its own copy of the style.
        button.getStyle().iconColor = iconColor;
        button.setInlineIcon(componentFactory.getSkin().getDrawable(SWATCH_DRAWABLE));
    }
}
