/*
 * Holds the known discovery targets keyed by entity id, plus the child discoveries (resource or
 * trait ids) found for each entity. Targets are loaded in bulk by initWithDiscoveries or added one
 * at a time by addDiscovery. Child discoveries are grouped under the raw value of EntityID.get(),
 * so additions and lookups both have to convert the id the same way. getIconsFor reads both stores
 * to build the icon list a location shows.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTrait;
import com.ixvibex.astrax.util.collections.GroupedMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class DiscoveryDatabank{
    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    /**
     * Keeps insertion order, so iteration follows the order targets were loaded or added; a later
     * target with the same id replaces the earlier one in place.
     */
    private Map<EntityID, DiscoveryTarget>  discoveries = new LinkedHashMap<>();
    /**
     * Keys are the values returned by EntityID.get(), not EntityID objects; each group lists the
     * ids of resources or traits revealed for that entity.
     */
    private GroupedMap<Object, String>      childDiscoveries = new GroupedMap<>();

    public Map<EntityID, DiscoveryTarget> getDiscoveries(){return discoveries;}

    /**
     * Get factor of discoveries identified, based on the known size and amount of discovered objects
     * @return  factor [0;1] of discovered objects
     */
    public float getDiscoveredFactor(){
        int knownObjects = 0;
        for(DiscoveryTarget discovery : discoveries.values())
            if(discovery.discovery != null)
                knownObjects++;
        // Counts targets that already have a Discovery record, e.g. 3 targets with 2 records gives
        // 2/3 ≈ 0.67; with no targets this is 0f/0f, which yields NaN rather than throwing.
        return (float) knownObjects / (float) discoveries.size();
    }

    public void addDiscovery(DiscoveryTarget discoveryTarget){
        discoveries.put(discoveryTarget.target.getID(), discoveryTarget);
    }

    /**
     * The map is cleared first, so the list fully replaces earlier content; if the list repeats an
     * id, the later entry wins.
     */
    public void initWithDiscoveries(List<DiscoveryTarget> discoveries){
        this.discoveries.clear();
        for(DiscoveryTarget discovery : discoveries)
            this.discoveries.put(discovery.target.getID(), discovery);
    }

    /**
     * Replaces the whole grouped map instance, so later addChildDiscovery calls write into the map
     * passed here.
     */
    public void setChildDiscoveries(GroupedMap<Object, String> childDiscoveries){this.childDiscoveries = childDiscoveries;}
    public void addChildDiscovery(EntityID entityId, String archetypeId){childDiscoveries.addToGroup(entityId.get(), archetypeId);}
    /**
     * Both callers in the shown code treat a null result as "nothing known yet" and check for it.
     */
    public List<String> getChildDiscoveries(EntityID entityId){return childDiscoveries.getElements(entityId.get());}

    public DiscoveryTarget getDiscoveryOf(EntityID entityID){return discoveries.get(entityID);}

    /**
     * Get the icons of the discovered resources or traits of a location; undiscovered ones are shown as a question mark
     */
    public List<String> getIconsFor(EntityID entityID){
        List<String> icons = new ArrayList<>();
        DiscoveryTarget discoveryTarget = getDiscoveryOf(entityID);
        if(discoveryTarget == null)
            return icons;

        // Asteroids get one icon per resource in their deposit, in deposit order: the resource's
        // own icon when already discovered, otherwise a question mark.
        if(discoveryTarget.target instanceof AsteroidTarget){
            AsteroidTarget  asteroidTarget = (AsteroidTarget) discoveryTarget.target;
            List<String>    knownResources = getChildDiscoveries(entityID);
            List<String> resources = asteroidTarget.getModel().getResourceDeposit().getResourceSettings().resources.values();
            for(String resourceID : resources){
                if(knownResources != null && knownResources.contains(resourceID)){
                    icons.add(((Resource) AstraXApp.astraX.findResource(resourceID)).icon);
                }else{
                    icons.add("icon_inline_questionmark");
                }
            }
        }else
        if(discoveryTarget.target instanceof CelestialTarget){
            CelestialTarget celestialTarget = (CelestialTarget) discoveryTarget.target;
            List<String>    knownTraits = getChildDiscoveries(entityID);
            // With no known traits recorded, a planet shows no icons at all, not a row of question
            // marks.
            if(knownTraits != null){
                // The planet's full trait list is used only for its size, which sets how many
                // question marks follow the known trait icons.
                List<String>        traits = celestialTarget.getModel().getCustomPlanetSettings().traits;
                List<PlanetTrait>   planetTraits = AstraXApp.astraX.getRepositoryFactory().findResourcesByIDs(knownTraits);
                for(PlanetTrait planetTrait : planetTraits)
                    icons.add(planetTrait.icon);
                // Pads with question marks for the traits still hidden, e.g. 4 traits with 1 known
                // gives 1 trait icon then 3 question marks; if the known count reaches the total,
                // the loop does not run.
                for(int i = 0; i < traits.size() - knownTraits.size(); i++)
                    icons.add("icon_inline_questionmark");
            }
        }
        return icons;
    }

    /**
     * Only the discovery targets are cleared; child discoveries stay in their grouped map.
     */
    public void clearSystemTargets() {discoveries.clear();}
}
