/*
 * Serializable form of planet creation data in one of two modes, chosen by generatedPlanet. The
 * PlanetCreationSettings constructor sets the generated mode and copies the full description. The
 * String constructor sets the custom mode, which holds only a custom planet ID. writeObject puts
 * the flag first and then only the fields of that mode. readObject reads the flag first and uses
 * it to decide which fields follow, so both hooks must change together.
 */
package com.ixvibex.astrax.io.binary.game.world.galaxy;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.TextureCreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetCreationSettings;
import com.ixvibex.astrax.io.binary.Savable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * class for serializing the {@link PlanetCreationSettings}
 * 
 */
public class SavedPlanetCreationSettings implements Serializable, Savable {

  private static final long serialVersionUID = -3706176696288099052L;

  /**
   * Picks the stream layout. True means the full description follows; false means only
   * customPlanetID follows.
   */
  private boolean generatedPlanet;
  public String entityId;
  public String customPlanetID;

  public String name;
  public String icon;
  public String description;
  public Float scale;
  public Float axisTilt;
  public String planetClass;
  public String planetType;
  public List<String> traits;
  public List<TextureCreationSettings> textureSettings = new ArrayList<>();
  public boolean useShadowMask = false;

  /**
   * Leaves generatedPlanet false and customPlanetID null, so it serializes as a custom planet with
   * a null ID.
   */
  public SavedPlanetCreationSettings() {}

  public SavedPlanetCreationSettings(PlanetCreationSettings planetCreationSettings) {
    // Marks this as a generated planet. entityId is not set here; the caller must assign it.
    generatedPlanet = true;
    customPlanetID = null;

    this.name = planetCreationSettings.name;
    this.icon = planetCreationSettings.icon;
    this.description = planetCreationSettings.description;
    this.scale = planetCreationSettings.scale;
    this.axisTilt = planetCreationSettings.axisTilt;
    // The class and type are stored as strings from name(). A null planetClass or planetType
    // throws NullPointerException here.
    this.planetClass = planetCreationSettings.planetClass.name();
    this.planetType = planetCreationSettings.planetType.name();
    // Stores unmodifiable views rather than the source lists, so adding to or removing from this
    // object's lists throws UnsupportedOperationException.
    this.traits = Collections.unmodifiableList(planetCreationSettings.traits);
  	this.textureSettings = Collections.unmodifiableList(planetCreationSettings.textureSettings);
  	this.useShadowMask = planetCreationSettings.useShadowMask;
  }

  /**
   * Callers use this to know which fields hold data: the full description when true, only
   * customPlanetID when false.
   */
  public boolean isGeneratedPlanet() {
    return generatedPlanet;
  }

  /**
   * Custom mode: only the ID is kept, and every descriptive field stays at its default.
   */
  public SavedPlanetCreationSettings(String customPlanetID) {
    generatedPlanet = false;
    this.customPlanetID = customPlanetID;
  }

  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();

    // The flag is written first because readObject needs it before it knows how many values
    // follow. For example, a custom planet writes just false and the ID.
    oos.writeObject(generatedPlanet);
    if (generatedPlanet) {
      oos.writeObject(entityId);
      oos.writeObject(this.name);
      oos.writeObject(this.icon);
      oos.writeObject(this.description);
      oos.writeObject(this.scale);
      oos.writeObject(this.axisTilt);
      oos.writeObject(this.planetClass);
      oos.writeObject(this.planetType);
      oos.writeObject(this.traits);
      oos.writeObject(this.textureSettings);
      oos.writeObject(this.useShadowMask);
    } else {
      oos.writeObject(customPlanetID);
    }
  }

  private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
    ois.defaultReadObject();

    generatedPlanet = (Boolean) ois.readObject();
    if (generatedPlanet) {
      entityId = (String) ois.readObject();
      this.name = (String) ois.readObject();
      this.icon = (String) ois.readObject();
      this.description = (String) ois.readObject();
      // The value is read as Float and unboxed, then boxed back into the Float field. A null
      // stored scale or axisTilt therefore throws NullPointerException here.
      this.scale = ((Float) ois.readObject()).floatValue();
      this.axisTilt = ((Float) ois.readObject()).floatValue();
      this.planetClass = (String) ois.readObject();
      this.planetType = (String) ois.readObject();
      // Raw casts; the element types of the lists are not checked when they are read back.
      this.traits = (List) ois.readObject();
      this.textureSettings = (List) ois.readObject();
      this.useShadowMask = (Boolean) ois.readObject();
    } else {
      customPlanetID = (String) ois.readObject();
    }
  }

}
