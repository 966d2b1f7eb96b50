/*
 * Serializable settings for one star system, used as creation settings: an id, a display name, an
 * exclusion flag, an icon and its colour, a spacing value, a tree of member target settings and a
 * list of orbital belt settings. All fields are public and also have plain getters and setters.
 * Defaults are set at declaration: an empty name, not excluded, yellow icon colour, spacing 600,
 * and an empty member tree and belt list. The one method with logic is isExcludeFromGeneration,
 * which maps a null flag to false.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitalBeltSettings;
import com.ixvibex.astrax.util.TargetSettings;
import com.ixvibex.astrax.util.Tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StarSystemSettings implements Serializable, CreationSettings {

    public String id;
    public String name = "";
    /**
     * Boxed Boolean, so it can hold null, for example after setExcludeFromGeneration(null). Read
     * it through isExcludeFromGeneration rather than the field so that null is handled.
     */
    public Boolean excludeFromGeneration = false;
    public String icon;
    public Color iconColor = Color.YELLOW;

    public float spacing = 600;

    /**
     * Both collections start empty rather than null, so members and belts can be added right after
     * construction. A setter can still replace them with null.
     */
    public Tree<TargetSettings> systemMembers = new Tree<TargetSettings>();
    public List<OrbitalBeltSettings> beltSettings = new ArrayList<OrbitalBeltSettings>();

    public static StarSystemSettings getTestSettings(int sampleSize, String archetype, String subtype) {
        throw new UnsupportedOperationException("This is not working anymore. Must build up a tree of discoverables to fix");
    }

    public Boolean isExcludeFromGeneration() {
        // Null means "not excluded": null gives false, FALSE gives false, TRUE gives true.
        return excludeFromGeneration == null ? false : excludeFromGeneration;
    }

    public void setExcludeFromGeneration(Boolean excludeFromGeneration) {
        this.excludeFromGeneration = excludeFromGeneration;
    }

    public Tree<TargetSettings> getSystemMembers() {
        return systemMembers;
    }

    public void setSystemMembers(Tree<TargetSettings> systemMembers) {
        this.systemMembers = systemMembers;
    }

    public StarSystemSettings() {}

    public StarSystemSettings(String name) {
        setName(name);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Deprecated
    public float getSpacing() {
        return spacing;
    }

    @Deprecated
    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public List<OrbitalBeltSettings> getBeltSettings() {
        return beltSettings;
    }

    public void setBeltSettings(List<OrbitalBeltSettings> beltSettings) {
        this.beltSettings = beltSettings;
    }
}
