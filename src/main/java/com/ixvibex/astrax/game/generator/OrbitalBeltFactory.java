/*
 * Builds orbital belts and fills them with randomly chosen bodies, while the belt object itself
 * only carries its settings. populateBelt writes the ring radii into the settings, then has
 * generateBeltTargets size the belt by density and create one body per slot. Each body comes from
 * the data pack's factory for a randomly picked subtype. Each body is then placed at a random
 * point between the radii, and its graphics are attached to the parent target.
 */
package com.ixvibex.astrax.game.generator;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.game.DataPack;
import com.ixvibex.astrax.game.galaxy.BeltTarget;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.galaxy.starsystem.OrbitalBelt;
import com.ixvibex.astrax.game.galaxy.starsystem.StaticOrbit;
import com.ixvibex.astrax.game.settings.generator.OrbitalBeltSettings;
import com.ixvibex.astrax.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class OrbitalBeltFactory extends AbstractFactory implements BOFactory<OrbitalBelt, OrbitalBeltSettings> {

    public OrbitalBeltFactory(DataPack dataPack) {
        super(dataPack);
    }

    @Override
    public OrbitalBelt generate(OrbitalBeltSettings orbitalBeltSettings) {
        return generateOrbitalBelt(orbitalBeltSettings);
    }

    public OrbitalBelt generateOrbitalBelt(OrbitalBeltSettings settings) {
        OrbitalBelt belt = new OrbitalBelt();
        belt.setSettings(settings);
        return belt;
    }

    /**
     * The count is the density-based figure truncated to int, so a result below one gives an empty
     * list. Subtypes may repeat, and each chosen namespace must map to a TargetFactory or the cast
     * fails.
     */
    public List<Targetable> generateBeltTargets(OrbitalBeltSettings beltSettings) {
        List<Targetable> beltTargets = new ArrayList<>();
        // How big is the thing?
        int count = (int) MathUtil.getAsteroidCountByDensity(beltSettings.getDensity(),
                beltSettings.getOrbitMaxRadius(), beltSettings.getOrbitMinRadius());
        logger.fine("Creating belt with " + count + " unique celestial bodies...");
        for (int i = 0; i < count; i++) {
            List<NameSpace> allowedSubtypes = beltSettings.getAllowedSubtypes();
            // Lets pick an object of the generated set
            NameSpace randomNameSpace = numberGenerator.getRandomEntry(allowedSubtypes);
            TargetFactory targetFactory = (TargetFactory) dataPack.getFactoryByNameSpace(randomNameSpace);
            Targetable shuffledTarget = targetFactory.createShuffledTarget(randomNameSpace);
            logger.fine("Created object for belt: " + shuffledTarget.getName() + ", " + randomNameSpace);
            beltTargets.add(shuffledTarget);
        }
        return beltTargets;
    }

    public List<Targetable> populateBelt(BeltTarget target, OrbitalBeltSettings orbitalBeltSettings,
                                              int orbitMinRadius, int orbitMaxRadius) {
        logger.info("Populating (Asteroid) Belt...");
        // The radii go into the settings object before generation because the body count is
        // derived from them, and the caller's settings stay changed afterwards.
        orbitalBeltSettings.setOrbitMinRadius(orbitMinRadius);
        orbitalBeltSettings.setOrbitMaxRadius(orbitMaxRadius);

        List<Targetable> beltTargets = generateBeltTargets(orbitalBeltSettings);
        for (Targetable beltTarget : beltTargets) {
            Vector2 randomPosition = getRandomPointInDisc(orbitMaxRadius, orbitMinRadius);
            beltTarget.setPositionController(new StaticOrbit(randomPosition.x, randomPosition.y));
            target.getGraphicsContainer().addActor(beltTarget.getGraphicsContainer());
        }
        return beltTargets;
    }

    /**
     * Converts a random radius and angle to Cartesian coordinates around the origin, for example
     * radius 200 and angle 0 give (200, 0).
     */
    private Vector2 getRandomPointInDisc(float maxradius, float minradius) {
        float randomWidth = numberGenerator.getRandomFloat(maxradius, minradius);
        float randomTime = numberGenerator.getRandomFloat(360, 0);
        float x = (float) (randomWidth * Math.cos(randomTime));
        float y = (float) (randomWidth * Math.sin(randomTime));
        return new Vector2(x,y);
    }

}
