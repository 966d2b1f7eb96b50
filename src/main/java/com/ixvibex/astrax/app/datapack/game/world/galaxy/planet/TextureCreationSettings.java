/*
 * Serializable texture layer settings. Its libGDX Color is transient, so custom writeObject and
 * readObject hooks pack it to an RGBA8888 int.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

import com.badlogic.gdx.graphics.Color;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class TextureCreationSettings implements Serializable {
    /**
     * A fixed UID keeps streams readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 550990290560991463L;
    public int layer = 0;
    public String texture = "env/planet_mask";
    public int textureIndex = -1;
    public transient Color color;
    public float alphaOverride = 1;
    public float rotation = 0;
    public float rotationsSpeed = 0;

    /**
     * color must be non-null here, because Color.rgba8888 packs its channels. The values after
     * defaultWriteObject go out in a fixed order that readObject must match exactly.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
        oos.writeObject(texture);
        oos.writeObject(layer);
        oos.writeObject(Color.rgba8888(color));
        oos.writeObject(alphaOverride);
        oos.writeObject(rotation);
        oos.writeObject(rotationsSpeed);
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();

        texture = (String) ois.readObject();
        layer = (int) ois.readObject();

        // Rebuilds the Color from the packed int, so each channel comes back at 8-bit precision.
        int rgba8888 = (int) ois.readObject();
        color = new Color(rgba8888);

        alphaOverride = (float) ois.readObject();
        rotation = (float) ois.readObject();
        rotationsSpeed = (float) ois.readObject();

    }

}
