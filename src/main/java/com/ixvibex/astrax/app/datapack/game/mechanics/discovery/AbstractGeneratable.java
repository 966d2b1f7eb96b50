/*
 * Holds a name, a trait set, archetype and subtype settings and docking settings in mutable fields
 * that are filled through setters after construction. The archetype and subtype name and icon
 * lookups read straight from those settings objects, so the settings must be set before any of
 * these getters is called. What a UI may show depends on discovery. Until the trait set reports a
 * discovered trait, the display name is "?" and the display icon is "targetType_unknown", unless
 * godmode is passed.
 */
package com.ixvibex.astrax.app.datapack.game.mechanics.discovery;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.ArchetypeSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.SubtypeSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.Dockable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockingSettings;

@Deprecated
public abstract class AbstractGeneratable<
        A extends ArchetypeSettings,
        S extends SubtypeSettings,
        T extends Trait> implements Generatable<A, S, T>, Dockable {
    /**
     * Starts as an empty string, so getName and the display name give a non-null value unless
     * setName is given null.
     */
    protected String name = "";
    /**
     * Starts as an empty Stats, so discovery checks work before setTraits is called. Replacing it
     * changes what every display and discovery method reads from then on.
     */
    protected Stats<T> traits = new Stats<>();
    protected A archetypeSettings;
    protected S subtypeSettings;
    protected DockingSettings dockingSettings;

    public void setName(String name) {
        this.name = name;
    }

    public DockingSettings getDockingSettings() {
        return dockingSettings;
    }

    public void setDockingSettings(DockingSettings dockingSettings) {
        this.dockingSettings = dockingSettings;
    }

    public void setTraits(Stats<T> traits) {
        this.traits = traits;
    }

    public A getArchetypeSettings() {
        return archetypeSettings;
    }

    public void setArchetypeSettings(A archetypeSettings) {
        this.archetypeSettings = archetypeSettings;
    }

    public S getSubtypeSettings() {
        return subtypeSettings;
    }

    public void setSubtypeSettings(S subtypeSettings) {
        this.subtypeSettings = subtypeSettings;
    }

    public boolean isTraitDiscovered(String traitID) {
        return traits.isTraitDiscovered(traitID);
    }

    @Override
    public String getArchetypeName() {
        return archetypeSettings.getName();
    }

    /**
     * Returns the same field as getArchetypeSettings, under the name the interface requires.
     */
    @Override
    public A getArchetype() {
        return archetypeSettings;
    }

    @Override
    public String getSubtypeName() {
        return subtypeSettings.getName();
    }

    @Override
    public S getSubtype() {
        return subtypeSettings;
    }

    @Override
    public Stats<T> getTraits() {
        return traits;
    }

    @Deprecated
    @Override
    public String getName() {
        return name;
    }

    @Deprecated
    @Override
    public String getDisplayName() {
        return hasDiscoveredTraits() ? getName() : "?";
    }

    @Deprecated
    @Override
    public String getDisplayName(boolean godmode) {
        // Godmode overrides discovery. With no discovered traits, getDisplayName(false) gives "?"
        // while getDisplayName(true) gives the stored name.
        return hasDiscoveredTraits() || godmode ? getName() : "?";
    }

    @Deprecated
    @Override
    public String getIcon() {
        return getArchetype().getIcon();
    }

    @Override
    public String getDisplayIcon(boolean godmode) {
        // Follows the same rule as the display name: the archetype's icon is shown only when
        // godmode is on or a trait is discovered.
        return godmode || hasDiscoveredTraits() ? getArchetype().getIcon() : "targetType_unknown";
    }

    @Override
    public boolean hasDiscoveredTraits() {
        return traits.hasDiscoveredTraits();
    }
}
