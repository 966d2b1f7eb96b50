/*
 * Serializable snapshot of a celestial body: its ID, its world position, its Orbit and a
 * SavedPlanetCreationSettings built from the model's custom planet settings. The stream order in
 * writeObject differs from the field declaration order (settings come before orbit), and
 * readObject must mirror it.
 */
package com.ixvibex.astrax.io.binary.game.world.galaxy;

import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Orbit;
import com.ixvibex.astrax.io.binary.Savable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@Deprecated
public class SavedCelestialTarget implements Serializable, Savable {

  private static final long serialVersionUID = 2111425217925448665L;

  public String entityID;
  public Orbit orbit;
  public float globalPositionX;
  public float globalPositionY;
  public SavedPlanetCreationSettings planetCreationSettings;

  /**
   * The position controller must be an Orbit, or the cast throws.
   */
  public SavedCelestialTarget(CelestialTarget target) {
    this.entityID = target.getID().get();
    this.globalPositionX = target.getWorldPositionX();
    this.globalPositionY = target.getWorldPositionY();
    this.orbit = (Orbit) target.getPositionController();
    this.planetCreationSettings =
        new SavedPlanetCreationSettings(target.getModel().getCustomPlanetSettings());

    // The settings constructor leaves entityId unset, so it is filled in here. Without this line
    // the generated-planet branch of the nested writeObject would store a null ID.
    planetCreationSettings.entityId = target.getID().get();
  }

  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();

    oos.writeObject(this.entityID);
    // The float values are boxed to Float by writeObject, which is why readObject casts them to
    // Float and unboxes.
    oos.writeObject(this.globalPositionX);
    oos.writeObject(this.globalPositionY);
    oos.writeObject(this.planetCreationSettings);
    oos.writeObject(this.orbit);
  }

  private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
    ois.defaultReadObject();

    this.entityID = (String) ois.readObject();
    this.globalPositionX = (Float) ois.readObject();
    this.globalPositionY = (Float) ois.readObject();
    this.planetCreationSettings = (SavedPlanetCreationSettings) ois.readObject();
    this.orbit = (Orbit) ois.readObject();
  }
}
