/*
 * Flat record of an asteroid's persisted state. The constructor reads the entity ID string and the
 * current deposit size from an AsteroidTarget, and stores them with the given sector ID.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid;

import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.io.sql.DatabaseEntity;

public class AsteroidData implements DatabaseEntity {

    public String entityID;
    public int sectorId;
    public int remainingDeposit;

    public AsteroidData() { }

    public AsteroidData(int sectorId, AsteroidTarget asteroid) {
        this.sectorId = sectorId;
        this.entityID = asteroid.getID().get();
        this.remainingDeposit = asteroid.getModel().getResourceDeposit().getDepositSize();
    }

}
