/*
 * Module function that keeps a growing list of NPC traders for a market, configured by
 * MarketSettings. Traders are added one at a time and read back by index, with getTraderCount
 * giving the valid range.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade;

import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.NPCTrader;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SavedModuleFunction;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class MarketPlace extends ModuleFunction<MarketSettings> {

    private static Logger logger = Logger.getLogger( MarketPlace.class.getCanonicalName() );
    private List<NPCTrader> traders = new ArrayList<>();

    public MarketPlace(SavedModuleFunction moduleFunction){
        //TODO Serialize settings
    }

    public MarketPlace(EntityID id, MarketSettings functionality) {
        super(id, functionality);
    }

    public void addTrader(NPCTrader trader) {
        // Null traders are dropped without error, so the list and getTraderCount only ever count
        // non-null entries.
        if (trader == null) {
            return;
        }
        traders.add(trader);
    }

    public NPCTrader getTrader(int index) {
        // The index must lie from 0 to getTraderCount() minus one, or ArrayList throws
        // IndexOutOfBoundsException.
        return traders.get(index);
    }

    public int getTraderCount() {
        return traders.size();
    }

}
