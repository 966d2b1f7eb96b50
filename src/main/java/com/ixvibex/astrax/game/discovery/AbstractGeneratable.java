/*
 * Deprecated base implementation of Generatable and Dockable that stores a name, trait stats,
 * archetype and subtype settings, and docking settings. The display name and display icon stay
 * hidden until any trait is discovered, unless godmode is requested. Discovery queries go to the
 * traits Stats object.
 */
package com.ixvibex.astrax.game.discovery;

import com.ixvibex.astrax.game.settings.generator.ArchetypeSettings;
import com.ixvibex.astrax.game.settings.generator.SubtypeSettings;
import com.ixvibex.astrax.game.structures.systems.docking.Dockable;
import com.ixvibex.astrax.game.structures.systems.docking.DockingSettings;

@Deprecated
public abstract class AbstractGeneratable<A extends ArchetypeSettings, S extends SubtypeSettings, T extends Trait> implements Generatable<A, S, T>, Dockable {

    /**
     * Defaults are an empty name and an empty Stats object, so discovery checks work before
     * setTraits is called.
     */
    protected String name = "";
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

    /**
     * Passing null here makes every later discovery query throw, because those queries dereference
     * traits.
     */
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
        // Dereferences archetypeSettings, so setArchetypeSettings must be called first;
        // getSubtypeName has the same requirement for subtypeSettings.
        return archetypeSettings.getName();
    }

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
        // Returns "?" until at least one trait is discovered.
        return hasDiscoveredTraits() ? getName() : "?";
    }

    @Deprecated
    @Override
    public String getDisplayName(boolean godmode) {
        // Godmode reveals the name whether or not any trait has been discovered.
        return !hasDiscoveredTraits() && !godmode ? "?" : getName();
    }

    @Deprecated
    @Override
    public String getIcon() {
        // Unlike getDisplayIcon, this ignores discovery and godmode.
        return getArchetype().getIcon();
    }

    @Override
    public String getDisplayIcon(boolean godmode) {
        // The unknown icon key is used only when godmode is off and no trait has been discovered.
        return !godmode && !hasDiscoveredTraits() ? "targetType_unknown" : getArchetype().getIcon();
    }

    @Override
    public boolean hasDiscoveredTraits() {
        return traits.hasDiscoveredTraits();
    }
}
