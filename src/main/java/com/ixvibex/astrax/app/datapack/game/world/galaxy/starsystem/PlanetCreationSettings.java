/*
 * Repository entity describing a hand-made or generated planet: identity and text, rarity, scale,
 * axis tilt, class, type, traits, texture layers, ring settings and tags. PlanetFactory is named
 * as its producer through the annotation. It is filled either through its public fields and
 * setters or from the saved settings of a generated planet. Tag lookups satisfy the Tagged
 * interface.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.GenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.Discovery;
import com.ixvibex.astrax.app.datapack.game.world.OrbitRingSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetClass;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetType;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.TextureCreationSettings;
import com.ixvibex.astrax.app.generator.ProducedBy;
import com.ixvibex.astrax.app.repository.RepositoryEntity;
import com.ixvibex.astrax.app.repository.Tagged;
import com.ixvibex.astrax.io.binary.game.world.galaxy.SavedPlanetCreationSettings;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ProducedBy(PlanetFactory.class)
public class PlanetCreationSettings extends RepositoryEntity implements GenerationSettings, Tagged {

    public String entityId;
    public String name; //TODO Move into a super class ?
    public String icon;
    public String description;
    public Discovery.Rarity rarity;
    public int discoveryPoints;

    /**
     * Boxed Float, so scale and axisTilt can hold null, unlike a primitive float.
     */
    public Float scale;
    public Float axisTilt;
    public PlanetClass planetClass; //TODO These when using PlanetCreationSettings there should not be need for defining a class?
    public PlanetType planetType;

    public List<String> traits = new ArrayList<>();
    public List<TextureCreationSettings> textureSettings = new ArrayList<>(); //TODO Why not orbitRingSettings?
    public ArrayList<OrbitRingSettings> orbitRingSettings = new ArrayList<>();
    //TODO These settings represents the file where the generated planets are stored planet_name.basetype.*.json ?
    //TODO Generated planets should have DataType=GENERATED

    public boolean useShadowMask = false;

    /**
     * Starts empty, and getTags returns this same list, so changes made by callers alter it.
     */
    public List<String> tags = new ArrayList<>(); //TODO Create super saved item

    public PlanetCreationSettings() {
    }

    public PlanetCreationSettings( SavedPlanetCreationSettings savedSettings ) {
        // Non-generated planets are rejected with error E0004, and their settings are expected to
        // come from the repository.
        if ( !savedSettings.isGeneratedPlanet() ) {
            throw new AstraXException( AstraXException.ErrorCode.E0004, "Cannot create planet: obtain PlanetCreationSettings from the repository instead!" );
        }
        this.entityId = savedSettings.entityId; //TODO THis is bad..
        this.name = savedSettings.name;
        this.icon = savedSettings.icon;
        this.description = savedSettings.description;
        this.scale = savedSettings.scale;
        this.axisTilt = savedSettings.axisTilt;
        this.planetClass = JSONUtils.toEnum( PlanetClass.class, savedSettings.planetClass );
        this.planetType = JSONUtils.toEnum( PlanetType.class, savedSettings.planetType );
        // Both lists become read-only views over the saved lists. Later changes to the saved lists
        // show through, and any add on them, including addTextureSetting, throws
        // UnsupportedOperationException. A null saved list throws NullPointerException here.
        this.traits = Collections.unmodifiableList( savedSettings.traits );
        this.textureSettings = Collections.unmodifiableList( savedSettings.textureSettings );
        // Fields not assigned on this path keep their defaults: rarity stays null, discoveryPoints
        // 0, and orbitRingSettings and tags empty.
        this.useShadowMask = savedSettings.useShadowMask;
        //TODO Check all fields!
    }

    public String getId() {
        // Returns the inherited id field, which is separate from the entityId copied from saved
        // settings.
        return id;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public Float getScale() {
        return scale;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public void setScale( Float scale ) {
        this.scale = scale;
    }

    public Float getAxisTilt() {
        return axisTilt;
    }

    public void setAxisTilt( Float axisTilt ) {
        this.axisTilt = axisTilt;
    }

    public List<String> getTraits() {
        return traits;
    }

    public void setTraits( List<String> traits ) {
        this.traits = traits;
    }

    /**
     * Appends one texture layer with the given rotation, texture region name and tint, keeping
     * layers in call order.
     */
    public void addTextureSetting( float rotation, String textureRegion, Color tint ) {
        TextureCreationSettings creationSettings = new TextureCreationSettings();
        creationSettings.rotation = rotation;
        creationSettings.texture = textureRegion;
        creationSettings.color = tint;
        textureSettings.add( creationSettings );
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public boolean hasTag( String tag ) {
        // Exact, case-sensitive match using String equals over the tag list.
        return tags.contains( tag );
    }
}
