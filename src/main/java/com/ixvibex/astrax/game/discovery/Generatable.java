/*
 * Deprecated contract for generated objects that exposes trait stats, archetype and subtype
 * settings with their names, and name and icon accessors. The display variants take a godmode flag
 * that can bypass hiding when nothing has been discovered.
 */
package com.ixvibex.astrax.game.discovery;

import com.ixvibex.astrax.game.settings.generator.ArchetypeSettings;
import com.ixvibex.astrax.game.settings.generator.SubtypeSettings;

@Deprecated
public interface Generatable<A extends ArchetypeSettings, S extends SubtypeSettings, T extends Trait> {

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
