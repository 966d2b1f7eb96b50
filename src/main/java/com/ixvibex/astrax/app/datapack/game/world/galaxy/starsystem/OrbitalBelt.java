package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.app.datapack.game.world.Targetable;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of an orbital belt: the settings it was built from (with the radii of the ring it was
 * placed in) and the targets that make up the belt.
 */
public class OrbitalBelt {

    private OrbitalBeltSettings settings;
    private List<Targetable> beltMembers = new ArrayList<>();

    public OrbitalBeltSettings getSettings() {
        return settings;
    }

    public void setSettings( OrbitalBeltSettings settings ) {
        this.settings = settings;
    }

    /**
     * Members are kept in the order they are added. Nothing checks for duplicates, so adding a
     * target twice lists it twice.
     */
    public void addBeltMember( Targetable beltMember ) {
        beltMembers.add( beltMember );
    }
}
