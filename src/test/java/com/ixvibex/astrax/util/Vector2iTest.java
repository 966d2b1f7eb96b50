package com.ixvibex.astrax.util;

import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class Vector2iTest {

    @Test
    public void equalCoordinatesFindTheSameMapEntry() {
        Map<Vector2i, String> map = new HashMap<>();
        Vector2i tmp = new Vector2i(3, 4);
        map.put(tmp.copy(), "thruster");
        // the stored copy does not follow later changes of the temporary
        tmp.set(0, 0);

        assertEquals("thruster", map.get(new Vector2i(3, 4)));
        assertEquals(null, map.get(tmp));
    }
}
