/*
 * Serializable settings for a quarters module: a bed count and a comfort value, alongside the
 * inherited module settings.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.quarters;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.ModuleFunctionSettings;

import java.io.Serializable;

public class QuarterSettings extends ModuleFunctionSettings implements Serializable {

    private static final long serialVersionUID = 7105158059316027716L;

    public int beds;
    public float comfort;
}
