/*
 * Serializable settings for a market module: a base trade setting name, a transaction volume cap
 * that defaults to 10, and a weighted set of possible traders. possibleTraders is transient, so
 * Java serialization skips it and a deserialized copy holds null there.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.ModuleFunctionSettings;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.io.Serializable;

public class MarketSettings extends ModuleFunctionSettings implements Serializable {

    /**
     * SerialVersionUID.
     */
    private static final long serialVersionUID = 7050049332186189204L;

    public String baseTradeSetting;
    public float maxTransactionVolume = 10f;
    //TODO Increase/Decrease based on technology available?

    public transient ProbabilitySet<String> possibleTraders;
}
