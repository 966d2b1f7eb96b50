/*
 * Serializable snapshot of an asteroid in the world: its ID string, its orbit and a
 * SavedAsteroidSettings copy of its model settings. The writeObject and readObject hooks send the
 * three values in one shared order.
 */
package com.ixvibex.astrax.io.binary.game.world.galaxy;

import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Orbit;
import com.ixvibex.astrax.io.binary.Savable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@Deprecated
public class SavedAsteroidTarget implements Serializable, Savable {

  private static final long serialVersionUID = -1622202784804607438L;

  public String entityID;
  public SavedAsteroidSettings settings;
  public Orbit orbit;

  /**
   * Requires the target's position controller to be an Orbit, otherwise the cast throws
   * ClassCastException.
   */
  public SavedAsteroidTarget(AsteroidTarget asteroidTarget) {
    this.entityID = asteroidTarget.getID().get();
    this.orbit = (Orbit) asteroidTarget.getPositionController();
    this.settings = new SavedAsteroidSettings(asteroidTarget.getModel().getSettings());
  }

  /**
   * Order is entityID, settings, orbit, and readObject reads them back in that same sequence.
   */
  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();

    oos.writeObject(this.entityID);
    oos.writeObject(this.settings);
    oos.writeObject(this.orbit);
  }

  private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
    ois.defaultReadObject();

    this.entityID = (String) ois.readObject();
    this.settings = (SavedAsteroidSettings) ois.readObject();
    this.orbit = (Orbit) ois.readObject();
  }
}
