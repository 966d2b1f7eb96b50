package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.game.world.AstraXTargetFactory;
import com.ixvibex.astrax.app.datapack.game.world.BeltTarget;
import com.ixvibex.astrax.app.datapack.game.world.GalaxyMapContext;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyDistributionSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSettings;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.TargetFactory;
import com.ixvibex.astrax.app.repository.Tagged;
import com.ixvibex.astrax.gfx.StarSystemGraphics;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundGraphics;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;
import com.ixvibex.astrax.gfx.factories.OrbitalBeltGraphicsFactory;
import com.ixvibex.astrax.util.Counter;
import com.ixvibex.astrax.util.TargetSettings;
import com.ixvibex.astrax.util.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds star systems from their settings. The member tree of the settings is walked top-down: the
 * root is the sun, every child orbits its parent. Each member is resolved and created through the
 * AstraXTargetFactory, given an orbit inside one of the orbital rings around its parent, and its
 * actor is added to the system graphics. Belts take a ring of their own and are filled with their
 * asteroids.
 * <p>
 * All random choices follow this factory's seed (which is handed on to the target factories), so
 * the same settings and seed give the same system.
 */
public class StarSystemFactory extends AbstractFactory {

    /**
     * Radius around the sun shared by the orbital rings of the sun's children. A sector is 2.5
     * times as wide (see ScreenFactory), which leaves room for the ring gaps and the moons.
     */
    public static float maxExtent = 4000f;

    /**
     * Children of a member share a quarter of the width of the ring the member was placed in.
     */
    private static float childExtentFactor = 0.25f;

    private AstraXTargetFactory targetFactory;
    private OrbitalBeltFactory orbitalBeltFactory;
    private OrbitalBeltGraphicsFactory orbitalBeltGraphicsFactory;
    private StarSystemBackgroundFactory backgroundFactory;

    private GalaxyMapContext galaxyMapContext;
    private GalaxyDistributionSettings galaxyDistributionSettings;

    public StarSystemFactory(DataContext dataContext) {
        super(dataContext);
        targetFactory = dataContext.getFactory(AstraXTargetFactory.class);
        orbitalBeltFactory = dataContext.getFactory(OrbitalBeltFactory.class);
        orbitalBeltGraphicsFactory = dataContext.getFactory(OrbitalBeltGraphicsFactory.class);
        backgroundFactory = dataContext.getFactory(StarSystemBackgroundFactory.class);
    }

    /**
     * The target factories are seeded along, since they make the random choices of the members.
     */
    @Override
    public void setSeed(long seed) {
        super.setSeed(seed);
        targetFactory.setSeed(seed);
        orbitalBeltGraphicsFactory.setSeed(seed);
    }

    public void setGalaxyMapContext(GalaxyMapContext galaxyMapContext) {
        this.galaxyMapContext = galaxyMapContext;
    }

    /**
     * Tag densities of the galaxy (1 means no change); they scale the chance of members that are
     * drawn by tags or from a set. Null leaves every chance as it is.
     */
    public void setGalaxyDistributionSettings(GalaxyDistributionSettings galaxyDistributionSettings) {
        this.galaxyDistributionSettings = galaxyDistributionSettings;
    }

    public StarSystem generateStarSystem(StarSystemSettings settings, StarSystemBackgroundSettings backgroundSettings) {
        logger.info("Generating star system '" + settings.getId() + "' with seed " + numberGenerator.getSeed());

        StarSystemGraphics graphics = new StarSystemGraphics();
        Tree<Targetable> systemStructure = new Tree<>();
        // Specimen limits count per system.
        Counter<Object> specimens = new Counter<>();

        Tree.Node<TargetSettings> root = settings.getSystemMembers().getRoot();
        // The root is always created: its probability and specimen limit are never rolled.
        Targetable sun = targetFactory.generate(root.getObject());
        // The sun has no ring and no parent. An ellipsoid orbit for it therefore has size 0 and
        // stays at its offsets, though its speed and angle are still drawn.
        sun.setPositionController(createOrbit(root.getObject().orbitSettings, null, null, null));
        graphics.addToGraphics(sun.getGraphics());
        systemStructure.getRoot().setObject(sun);

        // The children are copied into a new list so the extra belts can be appended without
        // changing the settings tree.
        List<Tree.Node<TargetSettings>> childNodes = new ArrayList<>();
        for (int i = 0; i < root.size(); i++) {
            childNodes.add(root.getChild(i));
        }
        // The belts listed beside the tree orbit the sun like the tree's belts, after them.
        for (OrbitalBeltSettings beltSettings : settings.getBeltSettings()) {
            TargetSettings beltTargetSettings = new TargetSettings();
            beltTargetSettings.orbitalBeltSettings = beltSettings;
            childNodes.add(new Tree.Node<>(beltTargetSettings));
        }

        // The sun's children share the full maxExtent. Each deeper level gets a quarter of its
        // parent's ring width.
        placeChildren(childNodes, systemStructure.getRoot(), maxExtent, graphics, specimens);

        // The background spans 2.5 times maxExtent, 10000 with the default 4000.
        StarSystemBackgroundGraphics backgroundGraphics = backgroundFactory.createBackground(maxExtent * 2.5f, backgroundSettings);

        StarSystem starSystem = new StarSystem(generateName(), settings, systemStructure, graphics, backgroundGraphics);
        logger.fine("Star system '" + starSystem.getName() + "' has " + starSystem.getSystemMembers().size() + " members");
        return starSystem;
    }

    /**
     * Decides which of the child settings become members, gives each one that orbits (or is a
     * belt) its own ring around the parent, creates them and goes on with their children.
     */
    private void placeChildren(List<Tree.Node<TargetSettings>> childNodes, Tree.Node<Targetable> parentNode, float extent,
                               StarSystemGraphics graphics, Counter<Object> specimens) {
        Targetable parent = parentNode.getObject();

        // First roll which children exist, so the rings are shared among those only.
        List<Tree.Node<TargetSettings>> acceptedNodes = new ArrayList<>();
        List<Object> acceptedSettings = new ArrayList<>();
        int ringCount = 0;
        for (Tree.Node<TargetSettings> childNode : childNodes) {
            TargetSettings targetSettings = childNode.getObject();
            // Settings are resolved first, so the specimen limit and tag densities apply to what
            // was actually drawn.
            Object settingsObject = targetFactory.resolveSettingsObject(targetSettings);
            if (!isGenerated(targetSettings, settingsObject, specimens)) {
                continue;
            }
            // The count rises as soon as a member is accepted. Later siblings and deeper levels
            // share the same counter, so they see it.
            specimens.addOne(settingsObject);
            acceptedNodes.add(childNode);
            acceptedSettings.add(settingsObject);
            // This must be the same test as in the second loop. Otherwise rings.get would run past
            // the list or leave rings unused.
            if (needsRing(targetSettings, settingsObject)) {
                ringCount++;
            }
        }

        List<OrbitalRing> rings = ringCount > 0
                ? OrbitalRing.getOrbitalSections(parent.getGraphics().getWidth(), parent.getGraphics().getHeight(), ringCount, extent)
                : new ArrayList<OrbitalRing>();
        int ringIndex = 0;

        for (int i = 0; i < acceptedNodes.size(); i++) {
            Tree.Node<TargetSettings> childNode = acceptedNodes.get(i);
            TargetSettings targetSettings = childNode.getObject();
            Object settingsObject = acceptedSettings.get(i);
            // The ring index only advances for members that need a ring, in the same order they
            // were counted.
            OrbitalRing ring = needsRing(targetSettings, settingsObject) ? rings.get(ringIndex++) : null;

            // A belt ends here. Children listed under a belt in the settings tree are never
            // visited.
            if (settingsObject instanceof OrbitalBeltSettings) {
                // The ring is never null here, because needsRing is always true for belts.
                placeBelt(targetSettings, (OrbitalBeltSettings) settingsObject, ring, parentNode, graphics);
                continue;
            }

            Targetable target = createTarget(targetSettings, settingsObject);
            // The target must exist before its orbit, because createOrbit reads its graphics size.
            target.setPositionController(createOrbit(targetSettings.orbitSettings, ring, parent, target));
            graphics.addToGraphics(target.getGraphics());

            Tree.Node<Targetable> node = new Tree.Node<>(target);
            parentNode.addChild(node);

            // A child that was rejected above never gets here, so its whole subtree is skipped.
            if (childNode.size() > 0) {
                List<Tree.Node<TargetSettings>> grandChildren = new ArrayList<>();
                for (int j = 0; j < childNode.size(); j++) {
                    grandChildren.add(childNode.getChild(j));
                }
                // Example: a ring from 1000 to 1600 gives 600 * 0.25 = 150. A static member
                // without a ring passes on a quarter of its own extent, e.g. 4000 gives 1000.
                float childExtent = (ring != null ? ring.getOuterRadius() - ring.getInnerRadius() : extent) * childExtentFactor;
                placeChildren(grandChildren, node, childExtent, graphics, specimens);
            }
        }
    }

    /**
     * The belt fills the ring: its radii are set before the belt is created (its graphics scatter
     * chunks over them), then its asteroids are added. The belt is centred on its parent.
     */
    private void placeBelt(TargetSettings targetSettings, OrbitalBeltSettings beltSettings, OrbitalRing ring,
                           Tree.Node<Targetable> parentNode, StarSystemGraphics graphics) {
        // These settings are changed in place, so a settings object used again keeps the radii of
        // its latest placement.
        beltSettings.setOrbitMinRadius(ring.getInnerRadius());
        beltSettings.setOrbitMaxRadius(ring.getOuterRadius());

        BeltTarget beltTarget = (BeltTarget) createTarget(targetSettings, beltSettings);
        Targetable parent = parentNode.getObject();
        // The parent's orbit is read at time 0. A parent without an Orbit counts as being at the
        // origin. Half the parent's size moves the belt to the parent's centre.
        beltTarget.getGraphics().setPosition(getCurrentX(parent) + parent.getGraphics().getWidth() / 2f,
                getCurrentY(parent) + parent.getGraphics().getHeight() / 2f);
        graphics.addToGraphics(beltTarget.getGraphics());

        List<Targetable> beltMembers = orbitalBeltFactory.populateBelt(beltTarget, beltSettings,
                (int) ring.getInnerRadius(), (int) ring.getOuterRadius());

        Tree.Node<Targetable> beltNode = new Tree.Node<>(beltTarget);
        parentNode.addChild(beltNode);
        for (Targetable beltMember : beltMembers) {
            beltNode.addChild(new Tree.Node<>(beltMember));
        }
    }

    /**
     * Same as AstraXTargetFactory.generate, for settings that were resolved already.
     */
    private Targetable createTarget(TargetSettings targetSettings, Object settingsObject) {
        TargetFactory factory = targetFactory.getFactoryForObject(settingsObject);
        Targetable target = targetFactory.wrapAndCreateTarget(settingsObject, factory);
        target.setDiscoverableSettings(targetSettings);
        return target;
    }

    /**
     * A member exists unless its specimen limit for this system is reached or its chance roll
     * fails. The chance is the member's probability (none given means certain); for members drawn
     * by tags or from a set it is scaled by the galaxy's densities for the tags of what was drawn.
     */
    private boolean isGenerated(TargetSettings targetSettings, Object settingsObject, Counter<Object> specimens) {
        // A null limit means no limit, and a limit of 0 means the member is never created. A
        // member stopped here draws no random number, which shifts every later draw.
        if (targetSettings.maxSpecimens != null && specimens.get(settingsObject) >= targetSettings.maxSpecimens) {
            return false;
        }

        // A probability of 0 or below counts as certain, and a chance of 1 or more always passes,
        // since nextFloat is below 1.
        float chance = targetSettings.probability > 0f ? targetSettings.probability : 1f;
        // Members without an id were drawn by tags or from a set, and only those are scaled.
        if (targetSettings.id == null) {
            chance *= getDistributionFactor(settingsObject);
        }
        return numberGenerator.getRandom().nextFloat() < chance;
    }

    private float getDistributionFactor(Object settingsObject) {
        if (galaxyDistributionSettings == null || !(settingsObject instanceof Tagged)) {
            return 1f;
        }
        List<String> tags = ((Tagged) settingsObject).getTags();
        if (tags == null) {
            return 1f;
        }
        float factor = 1f;
        for (String tag : tags) {
            // Tag factors multiply: 2 and 0.5 give 1, and any tag with a factor of 0 stops the
            // member.
            factor *= galaxyDistributionSettings.getValueForTag(tag);
        }
        return factor;
    }

    private boolean needsRing(TargetSettings targetSettings, Object settingsObject) {
        return settingsObject instanceof OrbitalBeltSettings
                || (targetSettings.orbitSettings != null && targetSettings.orbitSettings.orbitType == OrbitSettings.OrbitType.ELLIPSOID);
    }

    /**
     * A static orbit keeps the member at its static position in the system. An ellipsoid orbit
     * goes around the parent at a random distance inside the ring: the width is twice the
     * distance, the height the width times the circle factor, and the offsets shift the centre.
     * The centre is corrected by half the size difference of the two actors, since actors are
     * placed by their corner, so the member circles the middle of its parent. Without a parent
     * (the sun) the orbit goes around the system origin.
     */
    private Orbit createOrbit(OrbitSettings orbitSettings, OrbitalRing ring, Targetable parent, Targetable target) {
        if (orbitSettings == null || orbitSettings.orbitType == OrbitSettings.OrbitType.STATIC) {
            return orbitSettings == null
                    ? new StaticOrbit()
                    : new StaticOrbit(orbitSettings.staticPositionX, orbitSettings.staticPositionY);
        }

        // The distance lies between the ring's inner and outer radius. Without a ring it is 0.
        float distance = ring != null ? numberGenerator.getRandomFloat(ring.getOuterRadius(), ring.getInnerRadius()) : 0f;

        // Example: distance 500 and circleFactor 0.8 give an orbit 1000 wide and 800 high.
        EllipsoidOrbit orbit = new EllipsoidOrbit(distance * 2f, distance * 2f * orbitSettings.circleFactor);
        orbit.setVelocity(numberGenerator.getRandomFloat(orbitSettings.maxVelocity, orbitSettings.minVelocity));
        orbit.setStartAngle(numberGenerator.getRandomFloat(MathUtils.PI2, 0f));

        float offsetX = orbitSettings.offsetX;
        float offsetY = orbitSettings.offsetY;
        if (parent != null) {
            // Example: a parent 200 wide and a target 50 wide add 75 to the x offset. The target
            // is only read when a parent is given, which is why the sun may pass null.
            offsetX += (parent.getGraphics().getWidth() - target.getGraphics().getWidth()) / 2f;
            offsetY += (parent.getGraphics().getHeight() - target.getGraphics().getHeight()) / 2f;
            // Linking the parent orbit makes the child move with its parent. A parent placed by
            // something other than an Orbit gives no link.
            if (parent.getPositionController() instanceof Orbit) {
                orbit.setParent((Orbit) parent.getPositionController());
            }
        }
        orbit.setOffset(offsetX, offsetY);
        return orbit;
    }

    private float getCurrentX(Targetable target) {
        // These read position at time 0, the same as the start of an orbit.
        return target.getPositionController() instanceof Orbit ? ((Orbit) target.getPositionController()).getCurrentX(0f) : 0f;
    }

    private float getCurrentY(Targetable target) {
        return target.getPositionController() instanceof Orbit ? ((Orbit) target.getPositionController()).getCurrentY(0f) : 0f;
    }
}
