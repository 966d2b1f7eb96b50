/*
 * Turns JSON-backed DiscoverableSettings into Targetable game targets. generate tests the fields
 * in a fixed order: custom planet, custom satellite, namespace, then orbital belt. The first one
 * that is non-null decides the path, and an AstraXException E2003 is thrown when none is set. The
 * custom planet and satellite paths respect maxSpecimens through dataPack.canSpawnSpecimen and
 * return null when spawning is refused. Every path looks up its helper factories in the data pack
 * and attaches the source settings to the target it builds.
 */
package com.ixvibex.astrax.game.generator;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.game.DataPack;
import com.ixvibex.astrax.game.galaxy.AbstractTarget;
import com.ixvibex.astrax.game.galaxy.BeltTarget;
import com.ixvibex.astrax.game.galaxy.CelestialTarget;
import com.ixvibex.astrax.game.galaxy.SatelliteTarget;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.galaxy.starsystem.OrbitalBelt;
import com.ixvibex.astrax.game.galaxy.starsystem.Planet;
import com.ixvibex.astrax.game.settings.generator.OrbitalBeltSettings;
import com.ixvibex.astrax.game.settings.generator.PlanetGraphicsSettings;
import com.ixvibex.astrax.gfx.OrbitalBeltGraphics;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;
import com.ixvibex.astrax.gfx.factories.OrbitalBeltGraphicsFactory;
import com.ixvibex.astrax.gfx.factories.PlanetGraphicsFactory;
import com.ixvibex.astrax.io.BlueprintLoader;
import com.ixvibex.astrax.util.DiscoverableSettings;

/**
 * The discoverable factory for AstraX core game.
 * This factory is in charge of instancing.
 * Indeed, we're dealing here with "discoverable settings", which are definitions of objects in Json.
 * They are the blueprint of these objects. We gotta turn that into Java Objects.
 */
public class AstraXTargetFactory extends AbstractFactory implements BOFactory<Targetable, DiscoverableSettings> {
    private BlueprintLoader blueprintLoader = new BlueprintLoader();

    public AstraXTargetFactory(DataPack dataPack) {
        super(dataPack);
    }

    /**
     * Instances a specific AstraX Type given a settings bundle from a Json definition.
     *
     */
    @Override
    public Targetable generate(DiscoverableSettings discoverableSettings) {

		/*
		In the case of a custom planet, we don't need to follow the standard procedures.
		No need to get the subtypes and archetypes as we'll spawn exactly what
		the json-programmer defined.
		 */
        if (discoverableSettings.customPlanet != null)
            return createCustomPlanetFromNode(discoverableSettings);
        // Because the checks run in this order, a node that sets both customPlanet and
        // customSatellite produces only a planet.
        if (discoverableSettings.customSatellite != null)
            return createCustomSatelliteFromNode(discoverableSettings);
        if (discoverableSettings.namespace != null)
            return createViaNameSpaceFromNode(discoverableSettings);

        if (discoverableSettings.orbitalBeltSettings != null)
            return createBeltFromNode(discoverableSettings);

        // Reached only when all four fields are null.
        throw new AstraXException(AstraXException.ErrorCode.E2003, "Json Field 'customPlanet', 'customSatellite', " +
                                                                  "'orbitalBeltSettings' or 'namespace' need " +
                                                                  "to be declared in data entry! They can't be all " +
                                                                  "missing. In the data, either use a valid " +
                                                                  "namespace, custom object or belt settings.");
    }


    private Targetable createCustomPlanetFromNode(DiscoverableSettings node) {
        // Without maxSpecimens there is no limit; with it, a refused spawn yields null, so callers
        // must handle a null target.
        if (node.getMaxSpecimens() != null) {
            if (dataPack.canSpawnSpecimen(node.getCustomPlanet().getId(), node.getMaxSpecimens()))
                return createPlanetTarget(node);
            return null;
        } else
            return createPlanetTarget(node);
    }

    /**
     * @deprecated This creates a full Planet element. This is to be phased-out.
     */
    @Deprecated
    private CelestialTarget createPlanetTarget(DiscoverableSettings discoverableSettings) {
		/*
		First, the planetFactory creates a planet object, then the graphics are created
		from its settings, and both are plugged into the target.
		 */
        PlanetFactory planetFactory = dataPack.getFactoryByClass(PlanetFactory.class);
        PlanetGraphicsFactory planetGraphicsFactory = dataPack.getFactoryByClass(PlanetGraphicsFactory.class);

        // The planet must exist first, because the graphics settings are derived from it.
        Planet planet = planetFactory.create(discoverableSettings.getCustomPlanet());

        PlanetGraphicsSettings settings = planetFactory.createGraphicsSettings(planet,
                discoverableSettings.getCustomPlanet());
        PlanetGraphics planetGraphics = planetGraphicsFactory.create(settings);

        // The same settings object is stored on the planet and used for its graphics, which keeps
        // the model and its rendering consistent.
        planet.setSettings(settings);

        // The ID is built from the archetype, and the namespace from the fixed "planet" type plus
        // the custom planet's archetype and subtype.
        CelestialTarget celestialTarget = new CelestialTarget(
                entityIDFactory.createID(discoverableSettings.getCustomPlanet().getArchetype()),
                new NameSpace("planet",
                        discoverableSettings.getCustomPlanet().getArchetype(),
                        discoverableSettings.getCustomPlanet().getSubtype()),
                planet, planetGraphics);

        celestialTarget.setDiscoverableSettings(discoverableSettings);

        return celestialTarget;
    }

    private Targetable createCustomSatelliteFromNode(DiscoverableSettings discoverableSettings) {
        SatelliteFactory satelliteFactory = dataPack.getFactoryByClass(SatelliteFactory.class);

        // Uses the same limit rule as custom planets, keyed by the custom satellite's id.
        if (discoverableSettings.getMaxSpecimens() != null) {
            if (dataPack.canSpawnSpecimen(discoverableSettings.customSatellite.id, discoverableSettings.getMaxSpecimens())) {
                SatelliteTarget satelliteTarget = satelliteFactory.createTarget(discoverableSettings.customSatellite);
                satelliteTarget.setDiscoverableSettings(discoverableSettings);
                return satelliteTarget;
            }
            return null;
        } else {
            SatelliteTarget satelliteTarget = satelliteFactory.createTarget(discoverableSettings.customSatellite);
            satelliteTarget.setDiscoverableSettings(discoverableSettings);

            return satelliteTarget;
        }
    }

    private Targetable createViaNameSpaceFromNode(DiscoverableSettings node) {
        String nameSpaceString = node.getNamespace();
        NameSpace nameSpace = new NameSpace(nameSpaceString);

        // The registered factory is cast to TargetFactory, so a factory of another type registered
        // under this namespace causes a ClassCastException.
        TargetFactory factory = (TargetFactory) dataPack.getFactoryByNameSpace(nameSpace);
        if (factory == null)
            throw new AstraXException(AstraXException.ErrorCode.E3000,
                    "Factory of namespace/ID '" + nameSpace.getObject() + "' could not be found. " +
                    "Did you register and annotate the factory with the @ForNameSpace() annotation?" +
                    " Did you use the right namespace reference?");

        // The cast to AbstractTarget is needed to reach setDiscoverableSettings.
        AbstractTarget target = (AbstractTarget) factory.createShuffledTarget(nameSpace);
        target.setDiscoverableSettings(node);

        return target;
    }

    private BeltTarget createBeltFromNode(DiscoverableSettings discoverableSettings) {

        OrbitalBeltSettings beltSettings = discoverableSettings.getOrbitalBeltSettings();

        OrbitalBeltFactory orbitalBeltFactory = dataPack.getFactoryByClass(OrbitalBeltFactory.class);
        OrbitalBeltGraphicsFactory orbitalBeltGraphicsFactory = dataPack.getFactoryByClass(OrbitalBeltGraphicsFactory.class);

        // The same belt settings drive both the model and its graphics.
        OrbitalBelt belt = orbitalBeltFactory.generate(beltSettings);
        OrbitalBeltGraphics beltGraphics = orbitalBeltGraphicsFactory.create(beltSettings);

        // The ID prefix and namespace are fixed, so every belt is labelled a solid asteroid belt
        // whatever its settings contain.
        BeltTarget beltTarget = new BeltTarget(
                entityIDFactory.createID("belt"),
                new NameSpace("belt:solid:asteroid"),
                belt,
                beltGraphics);

        beltTarget.setDiscoverableSettings(discoverableSettings);

        return beltTarget;
    }
}
