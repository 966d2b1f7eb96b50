/*
 * A discoverable planet trait that implements Trait. It holds display text, an icon, discovery
 * points and a category, plus the resource, texture, orbit ring, topography and climate settings
 * it contributes. The two lists and the Topography and Climate objects start non-null, so the add
 * methods and combine calls on them work without setup. The getters hand out these live objects,
 * not copies.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.Trait;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.TraitType;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceDepositSettings;
import com.ixvibex.astrax.app.datapack.game.world.OrbitRingSettings;

import java.util.ArrayList;
import java.util.List;

public class PlanetTrait implements Trait {
    public String id;
    public String name;
    public String icon;
    public String description;
    public int discoveryPoints;
    public TraitType category;

    public ResourceDepositSettings resourceDepositSettings;

    public String targetIcon;

    /**
     * These lists can change: addTextureSetting and addOrbitRing append to them and drop null
     * arguments.
     */
    public List<TextureGenerationSetting> textureSettings = new ArrayList<>();
    public List<OrbitRingSettings> orbitRingSettings = new ArrayList<>();

    /**
     * Each trait owns its own default Topography and Climate, whose combine methods merge another
     * instance's values into them.
     */
    public Topography topography = new Topography();
    public Climate climate = new Climate();

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int getDiscoveryPoints() {
        return discoveryPoints;
    }

    public void setDiscoveryPoints(int discoveryPoints) {
        this.discoveryPoints = discoveryPoints;
    }

    /**
     * The discovery description is the trait's description.
     */
    @Override
    public String getDiscoveryDescription() {
        return description;
    }

    /**
     * Writes the same description field that getDiscoveryDescription returns, so the description
     * and the discovery description are one value.
     */
    public void setDiscoveryDescription(String description) {
        this.description = description;
    }

    @Override
    public TraitType getCategory() {
        return category;
    }

    public void setCategory(TraitType category) {
        this.category = category;
    }

    public Climate getClimate() {
        return climate;
    }

    public void setClimate(Climate climate) {
        this.climate = climate;
    }

    public Topography getTopography() {
        return topography;
    }

    public void setTopography(Topography topography) {
        this.topography = topography;
    }

    public void addOrbitRing(OrbitRingSettings orbitRingSettings) {
        if (orbitRingSettings != null) {
            this.orbitRingSettings.add(orbitRingSettings);
        }
    }

    public void addTextureSetting(TextureGenerationSetting textureSetting) {
        if (textureSetting != null) {
            this.textureSettings.add(textureSetting);
        }
    }

    public List<OrbitRingSettings> getOrbitRingSettings() {
        return orbitRingSettings;
    }

    public List<TextureGenerationSetting> getTextureSettings() {
        return textureSettings;
    }

    /**
     * Replaces the list outright; passing null makes a later addTextureSetting throw
     * NullPointerException.
     */
    public void setTextureSettings(List<TextureGenerationSetting> textureSettings) {
        this.textureSettings = textureSettings;
    }

    /**
     * Prints only id and name and leaves out the nested settings.
     */
    @Override
    public String toString() {
        return "PlanetTrait{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
