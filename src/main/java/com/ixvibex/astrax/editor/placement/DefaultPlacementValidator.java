package com.ixvibex.astrax.editor.placement;

/**
 * Validates that two Connectors can be placed on its own scope.
 * Needs to inspect the connector types to determine if the
 * connection can be done in certain position
 */
public class DefaultPlacementValidator implements PlacementValidator {

    @Override
    public boolean canPlace(Connector existingConnector, Connector addedConnector, Orientation positionOfAddedConnector) {
        // otherPos is taken relative to existingConnector, so the added connector's opposite face
        // is the one checked.
        return existingConnector.connectsTo(addedConnector, positionOfAddedConnector);
    }
}
