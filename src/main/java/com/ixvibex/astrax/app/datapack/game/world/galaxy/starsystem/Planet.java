/*
 * Serializable planet model that holds a name, scale, resource deposit, topography and climate,
 * plus two possible settings sources. Class and type lookups read the hand-made
 * PlanetCreationSettings when it is present and otherwise fall back to the procedural
 * PlanetGenerationSettings. At least one of the two must be set before those getters are called.
 * Graphics settings are transient and are not part of the serialized state.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceDeposit;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.Climate;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetClass;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetGenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetType;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.Topography;
import com.ixvibex.astrax.gfx.PlanetGraphicsSettings;

import java.io.Serializable;

//TODO Put a warning label NO INSTANTIATION! Always use PlanetCreationSettings or should this degenerate be used anyways at some point?
public class Planet implements Serializable, CelestialObject {

    protected String name = "";
    protected PlanetGenerationSettings planetGenerationSettings;
    protected PlanetCreationSettings planetCreationSettings; //TODO When uniting repositories this can be reduced?
    /**
     * Defaults to 1, and setPlanetScale leaves it unchanged when given zero.
     */
    private float planetScale = 1f;
    /**
     * Stays null until setResources is called.
     */
    private ResourceDeposit resources = null;
    /**
     * Topography and climate are created empty with each planet, so their getters return non-null
     * objects unless a setter replaces them with null.
     */
    private Topography topography = new Topography(); // Land/Sea
    private Climate climate = new Climate(); // Wind/Temperature

    /**
     * Transient, so Java serialization omits it and a deserialized planet has null graphics
     * settings until setSettings is called.
     */
    private transient PlanetGraphicsSettings settings = null;

    public PlanetGenerationSettings getPlanetGenerationSettings() {
        return planetGenerationSettings;
    }

    public void setPlanetGenerationSettings( PlanetGenerationSettings planetGenerationSettings ) {
        this.planetGenerationSettings = planetGenerationSettings;
    }

    public PlanetCreationSettings getCustomPlanetSettings() {
        return planetCreationSettings;
    }

    public void setCustomPlanetSettings( PlanetCreationSettings planetCreationSettings ) {
        this.planetCreationSettings = planetCreationSettings;
    }

    public String getClassIcon() {
        // Creation settings win whenever they are non-null, and with both sources null this throws
        // NullPointerException. The five getters below follow the same rule.
        return planetCreationSettings != null ? planetCreationSettings.planetClass.iconName : planetGenerationSettings.planetClass.iconName;
    }

    public String getClassName() {
        return planetCreationSettings != null ? planetCreationSettings.planetClass.name() : planetGenerationSettings.planetClass.name();
    }

    public PlanetClass getPlanetClass() {
        return planetCreationSettings != null ? planetCreationSettings.planetClass : planetGenerationSettings.planetClass;
    }

    public String getTypeIcon() {
        return planetCreationSettings != null ? planetCreationSettings.planetType.iconName : planetGenerationSettings.planetType.iconName;
    }

    public String getTypeName() {
        return planetCreationSettings != null ? planetCreationSettings.planetType.name() : planetGenerationSettings.planetType.name();
    }

    public PlanetType getType() {
        return planetCreationSettings != null ? planetCreationSettings.planetType : planetGenerationSettings.planetType;
    }

    //TODO Create Planetary Model etc. here

    public float getPlanetScale() {
        return planetScale;
    }

    public void setPlanetScale( float planetScale ) {
        // Zero is ignored, so the scale keeps its last value, for example 1 on a new planet;
        // negative values are accepted.
        if ( planetScale == 0 ) return; //TODO How does planet scale impact real life orbit?
        this.planetScale = planetScale;
    }

    public Topography getTopography() {
        return topography;
    }

    public void setTopography( Topography topography ) {
        this.topography = topography;
    }

    public Climate getClimate() {
        return climate;
    }

    public void setClimate( Climate climate ) {
        this.climate = climate;
    }

    public void setResources( ResourceDeposit resources ) {
        this.resources = resources;
    }

    public ResourceDeposit getResources() {
        return resources;
    }

    /**
     * Does nothing per tick, so planet state changes only through its setters.
     */
    public void update( float delta ) {

    }

    public PlanetGraphicsSettings getSettings() {
        return settings;
    }

    public void setSettings( PlanetGraphicsSettings settings ) {
        this.settings = settings;
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

}
