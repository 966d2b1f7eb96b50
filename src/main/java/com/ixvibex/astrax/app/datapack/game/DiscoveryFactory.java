/*
 * Builds Discovery records for scanned world objects and for planet traits.
 * createDiscovery(Targetable) picks a type-specific builder by the target's runtime class. Each
 * builder starts from the defaults of createBasicDiscovery and overrides the icon, classification,
 * rarity, points and owning star system. getNextTrait and createDiscovery(PlanetTrait) handle the
 * traits of a planet, one discovery per trait.
 */
package com.ixvibex.astrax.app.datapack.game;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.MapFactory;
import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.app.datapack.game.world.BeltTarget;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.Discovery;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTrait;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.ui.ComponentFactory;

import java.util.List;

public class DiscoveryFactory extends AbstractFactory implements MapFactory {

    public DiscoveryFactory(DataContext dataContext){
        super(dataContext);
    }

    public PlanetTrait getNextTrait(CelestialTarget celestialTarget, List<String> childDiscoveries){
        // Trait ids come from the planet's custom settings, so the planet must have custom
        // settings; the list order decides which trait is offered next.
        List<PlanetTrait> traits = AstraXApp.astraX.getRepositoryFactory().findResourcesByIDs(celestialTarget.getModel().getCustomPlanetSettings().traits);
        logger.finest("Traits: "+traits);
        logger.finest("Child Discoveries: "+childDiscoveries);
        // With no child discoveries the first trait is returned, so the trait list must not be
        // empty.
        if(childDiscoveries == null)
            return traits.get(0);
        // Returns the first trait whose id is not yet among the child discoveries: traits a, b, c
        // with child discoveries [a] give b, and once all are listed the result is null.
        for(PlanetTrait trait : traits){
            if(!childDiscoveries.contains(trait.id))
                return trait;
        }
        return null;
    }

    public Discovery createDiscovery(PlanetTrait trait){
        Discovery discovery = new Discovery();

        // The id is the current time in milliseconds narrowed to int, keeping only its low 32
        // bits, so two discoveries made in the same millisecond get the same id.
        discovery.id = (int) System.currentTimeMillis();
        discovery.entityId = trait.id;
        discovery.name = AstraXApp.astraX.getRepositoryFactory().getDataManager().translateMarked(trait.name);
        discovery.description = AstraXApp.astraX.getRepositoryFactory().getDataManager().translateMarked(trait.description);

        discovery.icon = trait.icon;

        discovery.rarity = Discovery.Rarity.UNCOMMON;
        discovery.classification = Discovery.Classification.PLANET_TRAIT;
        discovery.discoveryPoints = 10;
        return discovery;
    }

    public Discovery createDiscovery(Targetable target) {

        // Overloads are chosen at compile time, so a caller holding only a Targetable lands here;
        // the instanceof checks forward it to the matching overload, and other types get the basic
        // defaults.
        if(target instanceof CelestialTarget){
            return createDiscovery((CelestialTarget) target);
        }
        if(target instanceof SatelliteTarget){
            return createDiscovery((SatelliteTarget) target);
        }
        if(target instanceof AsteroidTarget){
            return createDiscovery((AsteroidTarget) target);
        }
        return createBasicDiscovery(target);
    }

    public Discovery createDiscovery(CelestialTarget target){
        Discovery discovery = createBasicDiscovery(target);
        discovery.classification = Discovery.Classification.STAR;
        discovery.starSystemId = AstraXApp.astraX.getScreen(SpaceScreen.class).getAstraxGame().getWorld().getSectorStream().getCurrentSector().getTileID();

        // Custom planet settings take precedence over generation settings; a planet with neither
        // is COMMON and worth 5 points.
        if(target.getModel().getCustomPlanetSettings() != null){
            discovery.rarity = target.getModel().getCustomPlanetSettings().rarity;
            discovery.discoveryPoints = target.getModel().getCustomPlanetSettings().discoveryPoints;
        }else if(target.getModel().getPlanetGenerationSettings() != null){
            discovery.rarity = target.getModel().getPlanetGenerationSettings().rarity;
            discovery.discoveryPoints = target.getModel().getPlanetGenerationSettings().discoveryPoints;
        }else{
            discovery.rarity = Discovery.Rarity.COMMON;
            discovery.discoveryPoints = 5;
        }
        return discovery;
    }

    public Discovery createDiscovery(SatelliteTarget target){
        Discovery discovery = createBasicDiscovery(target);
        discovery.icon = "icon_inline_ship";
        discovery.classification = Discovery.Classification.SPACECRAFT;
        discovery.rarity = Discovery.Rarity.EPIC;
        // Points grow with vessel size: the smallest size (ordinal 0) gives 5, and ordinal 2 gives
        // 15.
        discovery.discoveryPoints = 5 * (target.getModel().getSatelliteGrid().vesselSize.ordinal()+1);
        //Stationary satellites belong to the local star system
        if(target.isStationary()){
            discovery.starSystemId = AstraXApp.astraX.getScreen(SpaceScreen.class).getAstraxGame().getWorld().getSectorStream().getCurrentSector().getTileID();
        }
        return discovery;
    }

    public Discovery createDiscovery(AsteroidTarget target){
        Discovery discovery = createBasicDiscovery(target);
        discovery.icon = "icon_inline_target_asteroid";

        discovery.starSystemId = AstraXApp.astraX.getScreen(SpaceScreen.class).getAstraxGame().getWorld().getSectorStream().getCurrentSector().getTileID();

        return discovery;
    }

    public Discovery createBasicDiscovery(Targetable target) {
        Discovery discovery = new Discovery();

        discovery.id = (int) System.currentTimeMillis();
        discovery.entityId = target.getID().get();
        discovery.name = AstraXApp.astraX.getRepositoryFactory().getDataManager().translateMarked(target.getName());
        discovery.icon = "icon_inline_questionmark";
        discovery.description = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class).translate("game_map_unknown_object_description");

        // Set from the target's type here; the celestial builder later replaces it with STAR.
        discovery.classification = getClassification(target);

        discovery.rarity = Discovery.Rarity.COMMON;
        discovery.discoveryPoints = 5;
        return discovery;
    }

    /**
     * Checked in order, so a target matching several classes gets the first: asteroid, belt,
     * spacecraft, then OTHER.
     */
    private Discovery.Classification getClassification(Targetable target){
        if(target instanceof AsteroidTarget)
            return Discovery.Classification.ASTEROID;
        if(target instanceof BeltTarget)
            return Discovery.Classification.BELT;
        if(target instanceof SatelliteTarget)
            return Discovery.Classification.SPACECRAFT;
        return Discovery.Classification.OTHER;
    }
}
