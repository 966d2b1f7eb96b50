/*
 * Checks that EntityIDFactory builds IDs from a NumberGenerator deterministically. Two generators
 * with the same seed, used in the same order, yield IDs that are equal as map keys. A prefix
 * passed to createID appears in front of the ID followed by an underscore, and a different seed
 * yields a different ID.
 */
package com.ixvibex.astrax.app.datapack;

import com.ixvibex.astrax.util.sequences.NumberGenerator;
import com.ixvibex.astrax.util.sequences.StringGenerator;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EntityIDFactoryTest {

    /**
     * A regenerated sector must give its members the IDs their saved state is stored under.
     */
    @Test
    void sameSeedGivesSameIDs() {
        EntityIDFactory factory = new EntityIDFactory(new StringGenerator());

        NumberGenerator first = new NumberGenerator(1234L);
        EntityID planet = factory.createID(first);
        EntityID belt = factory.createID(first, "belt");

        // The calls repeat the first generator's sequence in the same order, so each ID is
        // compared with its counterpart.
        NumberGenerator second = new NumberGenerator(1234L);
        Map<EntityID, String> saved = new HashMap<>();
        saved.put(factory.createID(second), "planet state");
        saved.put(factory.createID(second, "belt"), "belt state");

        assertEquals("planet state", saved.get(planet));
        assertEquals("belt state", saved.get(belt));
        assertTrue(belt.get().startsWith("belt_"));
        // Seed 4321 instead of 1234 must not reproduce the planet's ID.
        assertNotEquals(planet, factory.createID(new NumberGenerator(4321L)));
    }
}
