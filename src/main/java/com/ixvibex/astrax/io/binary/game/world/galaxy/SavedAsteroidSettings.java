/*
 * Holds a flat, serializable snapshot of an AsteroidSettings so asteroid appearance and resource
 * data can be written with Java object serialization. The constructor takes every value from the
 * live settings. The custom writeObject and readObject hooks then write the fields and read them
 * back in one fixed order. The two Color fields are transient and go through the stream as packed
 * ints.
 */
package com.ixvibex.astrax.io.binary.game.world.galaxy;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceDeposit;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidSettings;
import com.ixvibex.astrax.io.binary.Savable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@Deprecated
public class SavedAsteroidSettings implements Serializable, Savable {

  private static final long serialVersionUID = 7430781318819947166L;

  public String name = "";
  public ResourceDeposit resourceSettings;
  public String baseImage;
  public String resourceImage;
  public String particleEmitter;

  public String resourceParticleEmitter = "fx_resource_rocks";
  public transient Color resourceColor;
  public transient Color bodyColor;

  /**
   * Takes every field straight from the given settings. The string defaults declared above are
   * overwritten even when the source value is null.
   */
  public SavedAsteroidSettings(AsteroidSettings asteroidSettings) {
    this.name = asteroidSettings.name;

    this.resourceSettings = asteroidSettings.resourceSettings;
    this.baseImage = asteroidSettings.baseImage;
    this.resourceImage = asteroidSettings.resourceImage;
    this.particleEmitter = asteroidSettings.particleEmitter;
    this.resourceParticleEmitter = asteroidSettings.resourceParticleEmitter;
    this.resourceColor = asteroidSettings.resourceColor;
    this.bodyColor = asteroidSettings.bodyColor;
  }

  /**
   * After the default field data, each field is written in a fixed order that readObject must
   * follow exactly. Inserting or reordering a write here without mirroring it below shifts every
   * later read onto the wrong value.
   */
  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();

    oos.writeObject(this.name);
    oos.writeObject(this.resourceSettings);
    oos.writeObject(this.baseImage);
    oos.writeObject(this.resourceImage);
    oos.writeObject(this.particleEmitter);
    oos.writeObject(this.resourceParticleEmitter);

    // colors are transient, so they are stored as packed RGBA8888 ints
    oos.writeObject(Color.rgba8888(this.resourceColor));
    oos.writeObject(Color.rgba8888(this.bodyColor));
  }

  /**
   * Reads back in exactly the order writeObject used. The casts throw ClassCastException if the
   * stream was written in any other order.
   */
  private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
    ois.defaultReadObject();

    this.name = (String) ois.readObject();
    this.resourceSettings = (ResourceDeposit) ois.readObject();
    this.baseImage = (String) ois.readObject();
    this.resourceImage = (String) ois.readObject();
    this.particleEmitter = (String) ois.readObject();
    this.resourceParticleEmitter = (String) ois.readObject();

    // The int read back is taken as RGBA8888, matching Color.rgba8888 on the write side, so a
    // colour survives the round trip.
    this.resourceColor = new Color((Integer) ois.readObject());
    this.bodyColor = new Color((Integer) ois.readObject());
  }

}
