/*
 * Turns a sensor contact into a stored discovery. scanTarget checks that the proximity sensor
 * holds the target, then looks up the stored Discovery by entity id: when there is none,
 * addNewTarget creates, stamps and inserts one and notifies listeners; when one exists,
 * addTraitsToDiscovery reveals the next planet trait or refreshes a satellite's icon. The scanner
 * shares its DiscoveryDatabank with its owner for the child discovery lists. setGalaxyMapContext
 * must be called before any scan, since every database access and the discovery factory go through
 * that context.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.DiscoveryListener;
import com.ixvibex.astrax.app.datapack.game.world.BeltTarget;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.Discovery;
import com.ixvibex.astrax.app.datapack.game.world.GalaxyMapContext;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTrait;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.ProximitySensor;
import com.ixvibex.astrax.app.screen.SpaceScreen;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DiscoveryScanner{
    private GalaxyMapContext galaxyMapContext;
    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    private DiscoveryDatabank databank;
    /**
     * Listeners are notified in the order they were added; null listeners are never stored.
     */
    private List<DiscoveryListener> discoveryListeners = new ArrayList<>();

    public void addDiscoveryListener(DiscoveryListener discoveryListener){
        if(discoveryListener != null)
            discoveryListeners.add(discoveryListener);
    }

    public void setGalaxyMapContext(GalaxyMapContext galaxyMapContext){
        this.galaxyMapContext = galaxyMapContext;
    }

    public DiscoveryScanner(DiscoveryDatabank databank){
        this.databank = databank;
    }

    public DiscoveryDatabank getDatabank() {return databank;}
    public void setDatabank(DiscoveryDatabank databank) {this.databank = databank;}

    public void scanTarget(ProximitySensor sensor, DiscoveryTarget target){
        boolean isTarget = target != null && sensor.containsTarget(target.target);
        if(target != null && isTarget)
            try{
                // The lookup uses the raw string form of the entity id; an SQLException here or in
                // either branch is printed and that scan is simply dropped.
                Discovery discovery = galaxyMapContext.getDiscoveryDAO().getByEntityId(target.target.getID().get());
                if(discovery == null)
                    addNewTarget(target);
                else
                    addTraitsToDiscovery(target);
            }catch(SQLException  e){
                e.printStackTrace();
            }
    }

    /**
     * A new discovery. This triggers discovery events as well as storing the parent Discovery Archetype
     */
    private void addNewTarget(DiscoveryTarget   target) throws SQLException{
        // Only a target without its own discovery record is processed; a target already carrying
        // one is left as is and fires no event.
        if(target.discovery == null){
            // We created a discovery id, store it
            target.discovery = galaxyMapContext.getDiscoveryFactory().createDiscovery(target.target);
            // Only celestial bodies and belts are stamped with a star system, taken from the tile
            // id of the sector current at the moment of discovery.
            if(target.target instanceof CelestialTarget || target.target instanceof BeltTarget)
                target.discovery.starSystemId = AstraXApp.astraX.getScreen(SpaceScreen.class).getAstraxGame().getWorld().getSectorStream().getCurrentSector().getTileID();
            // The record is inserted before listeners run, so they are notified only after it has
            // been stored.
            galaxyMapContext.getDiscoveryDAO().insert(target.discovery);
            for(DiscoveryListener listener : discoveryListeners)
                listener.onDiscovery(target);
        }
    }

    /**
     * Add children discovered traits to an already known location
     */
    private void addTraitsToDiscovery(DiscoveryTarget target) throws SQLException{
        if(target.target instanceof CelestialTarget){
            CelestialTarget celestialTarget = (CelestialTarget) target.target;
            // Total trait count of the planet, used later as the denominator of discoveredFactor.
            int allTraits = celestialTarget.getModel().getCustomPlanetSettings().traits.size();

            // Trigger discovery events for sub discoveries if applicable
            List<String>    childDiscoveries = databank.getChildDiscoveries(celestialTarget.getID());
            // The factory picks the next trait given the ones already known; null means none is
            // chosen, and the method then changes nothing.
            PlanetTrait trait = galaxyMapContext.getDiscoveryFactory().getNextTrait(celestialTarget, childDiscoveries);
            if(trait != null){
                // A child record for this discovery and trait already existing in the database is
                // raised as error E3002 before any state is touched.
                if(galaxyMapContext.getDiscoveryDAO().childDiscoveryExists(target.discovery.id, trait.id))
                    throw new AstraXException(AstraXException.ErrorCode.E3002, trait.icon + "; was this trait properly added to the Discovery System?");


                // Always update description
                String description = AstraXApp.astraX.getRepositoryFactory().getDataManager().translateMarked(trait.description);
                // The first revealed trait replaces the description; each later one is appended on
                // a new line, so the text lists traits in reveal order.
                if(childDiscoveries == null || childDiscoveries.isEmpty())
                    target.discovery.description = description;
                else target.discovery.description += "\n" + description;

                logger.finest("Trait target icon: " + trait.targetIcon);
                logger.finest("Discovery target icon: " + target.discovery.icon);

                // Update icon if the trait provides one
                if(trait.targetIcon != null){
                    target.discovery.icon = trait.targetIcon;
                }

                // Add trait
                databank.addChildDiscovery(target.target.getID(), trait.id);
                // Stores the new description and icon, then records the trait link for this
                // discovery.
                galaxyMapContext.getDiscoveryDAO().update(target.discovery);

                galaxyMapContext.getDiscoveryDAO().addChildDiscoveryTo(target.discovery.id, trait.id);

                // Calculate the new amount discovered
                childDiscoveries    = databank.getChildDiscoveries(celestialTarget.getID());
                // For example 2 known traits on a planet with 5 gives 0.4; a null child list gives
                // 0.
                target.discovery.discoveredFactor = childDiscoveries != null ? (float) childDiscoveries.size() / (float) allTraits : 0f;

                // Each trait also has its own discovery record keyed by the trait id, created only
                // the first time that trait is found anywhere; listeners get that record in both
                // cases.
                Discovery   traitDiscovery = galaxyMapContext.getDiscoveryDAO().getByEntityId(trait.id);
                if(traitDiscovery == null){
                    logger.log(Level.INFO, "Discovered a new trait: " + trait.id);
                    traitDiscovery = galaxyMapContext.getDiscoveryFactory().createDiscovery(
                            trait
                    );
                    galaxyMapContext.getDiscoveryDAO().insert(traitDiscovery);
                }

                for(DiscoveryListener listener : discoveryListeners)
                    listener.onSubDiscovery(target, trait, traitDiscovery);
            }
        }else
        if(target.target instanceof SatelliteTarget){
            // Satellites without a discovery record are skipped; otherwise their icon is refreshed
            // from the vessel size of their grid and saved.
            if(target.discovery == null)
                return;
            // If satellite, fill empty properties
            SatelliteTarget satelliteTarget = (SatelliteTarget) target.target;
            target.discovery.icon = satelliteTarget.getModel().getSatelliteGrid().vesselSize.getIcon();
            galaxyMapContext.getDiscoveryDAO().update(target.discovery);
        }
    }
}
