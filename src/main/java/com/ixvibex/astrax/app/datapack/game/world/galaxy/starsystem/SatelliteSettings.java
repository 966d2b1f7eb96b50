package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.io.FileHandler;

/**
 * Plain data holder read from a datapack; fields are public and may be left null.
 */
public class SatelliteSettings implements CreationSettings {

    public String id;
    public String name;

    public String blueprint;

    /**
     * Location of the blueprint, as defined in Datapack.
     */
    public FileHandler.FileLocation blueprintLocation;
}
