package com.ixvibex.astrax.editor.placement;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DefaultPlacementValidatorTest {

    /**
     * A module fits beside a neighbour only where both facing sides are open; rotating a module
     * turns its open sides with it.
     */
    @Test
    void placesOnlyWhereFacingSidesAreOpen() {
        DefaultPlacementValidator validator = new DefaultPlacementValidator();
        // open to east and west
        Connector placed = new Connector(false, true, false, true);
        Connector neighbour = new Connector(false, true, false, true);

        // The orientation is the side on which the neighbour lies.
        assertTrue(validator.canPlace(placed, neighbour, Orientation.EAST));
        assertFalse(validator.canPlace(placed, neighbour, Orientation.NORTH));

        // turned by 90 degrees it is open to north and south
        Connector turned = placed.copy();
        turned.rotate(Orientation.EAST.getRotationDegrees());
        Connector northSouth = new Connector(true, false, true, false);
        assertTrue(validator.canPlace(turned, northSouth, Orientation.NORTH));
        assertFalse(validator.canPlace(turned, neighbour, Orientation.EAST));
    }
}
