/*
 * Shows a navigation marker as a single 64x64 button in the graphics layer.
 */
package com.ixvibex.astrax.gfx;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationMarker;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;

public class NavigationGraphics extends AbstractGraphics<NavigationMarker> {

    private AstraXButton button;

    public NavigationGraphics(ComponentFactory componentFactory) {
        button = new AstraXButton(componentFactory, "icon_inline_center", "primary");
        button.setSize(64,64);
        // graphicsAnchor is already created by the superclass constructor. The button goes into
        // the graphics layer, so HUD actors draw over it.
        graphicsAnchor.addActor(button);
    }
}
