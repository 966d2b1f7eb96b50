package com.ixvibex.astrax.ui.commons.buttons;

import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * An AstraXButton that stands for a target icon (e.g. targets on the star map).
 */
public class AstraXIcon extends AstraXButton {

    /**
     * Icon and style names go to AstraXButton unchanged; nothing is added here.
     */
    public AstraXIcon(ComponentFactory componentFactory, String iconName, String styleName) {
        super(componentFactory, iconName, styleName);
    }
}
