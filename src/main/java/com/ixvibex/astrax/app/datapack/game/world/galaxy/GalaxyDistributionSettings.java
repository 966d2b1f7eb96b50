/*
 * Maps string tags to float frequencies in insertion order, and serializes them by hand as a count
 * followed by tag and value pairs.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.CreationSettings;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GalaxyDistributionSettings implements CreationSettings, Serializable {

    private Map<String, Float> distributionParameters = new LinkedHashMap<>();

    public boolean hasValueForTag(String tag) {
        return distributionParameters.containsKey(tag);
    }

    /**
     * An unset tag yields 1 rather than 0, so callers can tell it apart from an explicit 0 only
     * through hasValueForTag.
     */
    public float getValueForTag(String tag) {
        if (!distributionParameters.containsKey(tag)) {
            return 1f;
        }
        return distributionParameters.get(tag);
    }

    public void addDistributionParameter(String tag, float frequency) {
        // Putting a tag that already exists replaces its value and keeps its original position in
        // the order.
        distributionParameters.put(tag, frequency);
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeInt(distributionParameters.size());
        Set<Map.Entry<String, Float>> entries = distributionParameters.entrySet();
        Iterator<Map.Entry<String, Float>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Float> entry = iterator.next();
            oos.writeUTF(entry.getKey());
            oos.writeFloat(entry.getValue());
        }

    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        // Field initializers do not run when a Serializable class is deserialized, so the map is
        // null here and must be created.
        if (distributionParameters == null) {
            distributionParameters = new LinkedHashMap<>();
        }
        // Pairs are read back in the order writeObject wrote them, which restores the insertion
        // order.
        int size = ois.readInt();
        for (int i = 0; i < size; i++) {
            distributionParameters.put(ois.readUTF(), ois.readFloat());
        }
    }
}
