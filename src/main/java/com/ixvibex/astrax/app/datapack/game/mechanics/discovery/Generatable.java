/*
 * A read-only contract parameterised by archetype settings, subtype settings and trait type. It
 * exposes the trait stats, names and icons, plus display variants that depend on discovery and
 * take a godmode flag to bypass it.
 */
package com.ixvibex.astrax.app.datapack.game.mechanics.discovery;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.ArchetypeSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.SubtypeSettings;

@Deprecated
public interface Generatable<
        A extends ArchetypeSettings,
        S extends SubtypeSettings,
        T extends Trait> {

    Stats<T> getTraits();

    String getName();

    String getDisplayName();

    String getDisplayName(boolean godmode);

    String getIcon();

    @Deprecated
    String getDisplayIcon(boolean godmode);

    String getArchetypeName();

    A getArchetype();

    String getSubtypeName();

    S getSubtype();

    boolean hasDiscoveredTraits();
}
