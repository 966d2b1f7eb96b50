/*
 * Archetype describing how one kind of asteroid is generated. AsteroidFactory.generate picks one
 * entry at random from each candidate list, and derives the deposit and its blended resource color
 * from resourceDepositSettings.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.GenerationSettings;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceDepositSettings;
import com.ixvibex.astrax.app.generator.ProducedBy;
import com.ixvibex.astrax.app.repository.Tagged;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings for generating asteroids using the {@link AsteroidFactory}. <br>
 */
@ProducedBy(AsteroidFactory.class)
public class AsteroidGeneratorSettings implements GenerationSettings, Tagged {

    public String id;

    public ResourceDepositSettings resourceDepositSettings = new ResourceDepositSettings();


    public List<Color> bodyColors = new ArrayList<>();

    public List<String> bodyImages = new ArrayList<>();

    /**
     * May be left empty, in which case generated asteroids get no resource image.
     */
    public List<String> resourceImages = new ArrayList<>();

    public List<String> particleEmitters = new ArrayList<>();

    /**
     * Unlike the lists above it has no default, so it stays null until assigned.
     */
    public List<String> tags;

    @Override public List<String> getTags() {
        return tags;
    }

    @Override public boolean hasTag(String tag) {
        return tags.contains(tag);
    }
}
