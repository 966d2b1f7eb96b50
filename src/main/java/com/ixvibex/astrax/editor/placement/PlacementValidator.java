package com.ixvibex.astrax.editor.placement;

/**
 * Implementations decide whether an added connector may sit beside an existing one in a given
 * direction; the default one delegates to Connector.connectsTo.
 */
public interface PlacementValidator {

    /**
     * Checks if a new Connector, that is in the
     * specified positionOfAddedConnector, can be placed
     * in any scenario relative to the existingConnector.
     * <p/>
     * Implementations of this method can use the type associated
     * with the connectors to extract more information about the
     * connections and enforce them.
     *
     * @param existingConnector the connector being targeted to be attached by
     *                          the addedConnector
     * @param addedConnector the Connector attaching to the existingConnector
     * @param positionOfAddedConnector the position of the AddedConnector
     *                                 relative to the existingConnector
     * @return true if the addedConnector can be attached to existingConnector
     */
    boolean canPlace(Connector existingConnector, Connector addedConnector, Orientation positionOfAddedConnector);
}
