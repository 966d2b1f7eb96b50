/*
 * Satellite system that exchanges cargo and money between two trading parties. Each party is a
 * TradeSystem that pairs a Trader wallet with a CargoSystem. sellTo and buyFrom move the given
 * items between the two cargo systems, then shift the bay's total value between the two traders in
 * opposite directions. The trader must be supplied through setTrader before any trade, while the
 * cargo system is looked up from the parent satellite at construction. Market places are kept in a
 * list and read back by index.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade;

import com.ixvibex.astrax.app.datapack.game.Trader;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.NPCTrader;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;

import java.util.ArrayList;
import java.util.List;

public class TradeSystem extends FunctionalSystem<Satellite> {

    /**
     * Transient, so Java serialization leaves both links null on a deserialized copy; setTrader
     * and setCargoSystem supply them again.
     */
    private transient Trader trader;
    private transient CargoSystem cargoSystem;
    private MarketPlace marketPlace;
    private List<MarketPlace> marketPlaces = new ArrayList<>();
    //TODO At which point are custom markets/functions implemented?

    public TradeSystem( String displayName, Satellite parent ) {
        super( displayName, parent );

        // Fetched once from the parent, so later changes to the parent's systems are not seen here
        // unless setCargoSystem is called.
        cargoSystem = parent.getSystem( CargoSystem.class );
        //TODO Market place maybe should only be accessible from station (but NPC have a market space too)
    }

    public void addMarketPlace( MarketPlace marketPlace ) {
        marketPlaces.add( marketPlace );
    }

    public MarketPlace getMarketPlace( int index ) {
        return marketPlaces.get( index );
    }

    public Trader getTrader() {
        return trader;
    }

    public CargoSystem getCargoSystem() {
        return cargoSystem;
    }

    public void setTrader( Trader trader ) {
        this.trader = trader;
    }

    public void setCargoSystem( CargoSystem cargoSystem ) {
        this.cargoSystem = cargoSystem;
    }
    //TODO Implement an interface/abstract in front of Trader for "personnel"?

    public void sellTo( TradeSystem merchant, Cargobay<Resource> itemsSoldToMerchant ) {
        // The price is the bay's own total value, read before the transfer. For example, a bay
        // worth 50 takes 50 from the merchant's trader and gives 50 to this one.
        float tradeValue = itemsSoldToMerchant.getValue();

        List<Item<Resource>> allItems = itemsSoldToMerchant.getAllItems();
        cargoSystem.transferTo( merchant.cargoSystem, allItems );

        merchant.trader.changeMoney( -tradeValue );
        trader.changeMoney( tradeValue );
    }

    /**
     * Mirror of sellTo: goods move from the merchant to here and this trader pays tradeValue.
     */
    public void buyFrom( TradeSystem merchant, Cargobay<Resource> itemsBoughtFromMerchant ) {
        float tradeValue = itemsBoughtFromMerchant.getValue();

        List<Item<Resource>> allItems = itemsBoughtFromMerchant.getAllItems();
        merchant.cargoSystem.transferTo( cargoSystem, allItems );

        merchant.trader.changeMoney( tradeValue );
        trader.changeMoney( -tradeValue );

        // When the seller is an NPC, each bought amount is also taken off its sell listing, so
        // those goods are not offered again.
        if ( merchant.getTrader() instanceof NPCTrader ) {
            NPCTrader npcTrader = (NPCTrader) merchant.getTrader();
            for ( Item<Resource> item : allItems ) { //TODO Add items on the way!?
                npcTrader.getSells().remove( item.getObject(), item.getAmount() );
            }
        }
    }

    @Override
    public void update( float delta ) {

    }

}
