package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;

import java.util.HashMap;
import java.util.Map;

/**
 * Palette of icon buttons. By default each button shows the icon and icon colour handed in with
 * addItem; a button producer set later replaces that.
 */
public class ButtonPalette<I> extends Palette<AstraXButton, I> {

    /** Icon colours handed in with addItem, by item. */
    protected Map<I, Color> colors = new HashMap<>();

    public ButtonPalette(ComponentFactory componentFactory) {
        super(componentFactory);

        buttonUpdater = new ButtonUpdater<AstraXButton, I>() {
            @Override
            public AstraXButton createButton(ComponentFactory componentFactory, String buttonStyle) {
                return new AstraXButton(componentFactory, buttonStyle);
            }

            @Override
            public void updateButton(AstraXButton button, I item) {
                button.setUserObject(item);
                TextureRegion icon = icons.get(item);
                // An item without an icon clears the inline icon, so a reused button shows no
                // stale icon.
                button.setInlineIcon(icon == null ? null : new TextureRegionDrawable(icon));
                Color color = colors.get(item);
                // When this item has no colour, a reused button keeps the previous item's icon
                // colour.
                if (color != null) {
                    // A copy, so changes to the style colour do not reach the colour handed to
                    // addItem.
                    button.getStyle().iconColor.upColor = color.cpy();
                }
            }

            // The icon colour is left as it is; the next item sets its own.
            @Override
            public void resetButton(AstraXButton button) {
                button.setInlineIcon(null);
                button.setUserObject(null);
            }
        };
    }

    /**
     * Adds the item with an icon and the colour the icon is tinted with; both may be null.
     */
    public void addItem(I item, TextureRegion icon, Color color) {
        addItem(item, icon);
        // A null colour adds no entry, and an earlier colour stored for the same item stays.
        if (color != null) {
            colors.put(item, color);
        }
    }

    @Override
    public void removeItem(I item) {
        super.removeItem(item);
        colors.remove(item);
    }

    @Override
    public void clearItems() {
        super.clearItems();
        colors.clear();
    }
}
