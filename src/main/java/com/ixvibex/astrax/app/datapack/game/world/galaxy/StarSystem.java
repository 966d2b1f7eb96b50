package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.gfx.StarSystemGraphics;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundGraphics;
import com.ixvibex.astrax.util.Tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A star system as built for one sector: its members (the sun, planets, belts, their asteroids,
 * stations and every target registered later, such as the player's ship), the orbit structure
 * below the sun, and the graphics the members are drawn in.
 * <p>
 * The system keeps its own clock. Orbits are evaluated at the system time, so a system rebuilt
 * from its seed and given the stored time shows its members where they were left.
 */
public class StarSystem {

    private String name;
    private StarSystemSettings settings;
    /**
     * The constructor does not set this, so it stays null until setRegion is called.
     */
    private GalaxyRegion region;

    private Targetable sun;
    /**
     * Members by ID, in the order they were registered: the structure top-down, then any target
     * registered afterwards.
     */
    private Map<EntityID, Targetable> systemMembers = new LinkedHashMap<>();
    private Tree<Targetable> systemStructure;

    private StarSystemGraphics graphics;
    private StarSystemBackgroundGraphics backgroundGraphics;

    private float systemTime = 0f;

    /**
     * The root of the structure is the sun; every target in the structure becomes a member. The
     * graphics must already hold the members' actors.
     */
    public StarSystem(String name, StarSystemSettings settings, Tree<Targetable> systemStructure,
                      StarSystemGraphics graphics, StarSystemBackgroundGraphics backgroundGraphics) {
        this.name = name;
        this.settings = settings;
        this.systemStructure = systemStructure;
        this.graphics = graphics;
        this.backgroundGraphics = backgroundGraphics;
        this.sun = systemStructure.getRoot().getObject();

        // A pre-order walk: the sun comes first, then each child's whole subtree, in child index
        // order. The recursion goes as deep as the tree.
        registerNode(systemStructure.getRoot());
    }

    private void registerNode(Tree.Node<Targetable> node) {
        registerTarget(node.getObject());
        for (int i = 0; i < node.size(); i++) {
            registerNode(node.getChild(i));
        }
    }

    /**
     * Makes the target a member: it is updated with the system and found by its ID. Its graphics
     * are left where they are. Registering an ID again replaces the earlier target.
     */
    public void registerTarget(Targetable target) {
        // Registering an existing ID again keeps its original place in the LinkedHashMap order. A
        // target with a null ID is stored under the null key.
        systemMembers.put(target.getID(), target);
    }

    /**
     * Advances the system clock and updates every member at the new system time.
     */
    public void update(float delta) {
        // The clock moves before the loop, so every member sees the same, already advanced time.
        systemTime += delta;
        // This iterates the live map: a member that registers a new ID during its update makes
        // this loop throw ConcurrentModificationException.
        for (Targetable member : systemMembers.values()) {
            member.update(delta, systemTime);
        }
    }

    /**
     * Returns null when no member has this ID.
     */
    public Targetable findMember(EntityID id) {
        return systemMembers.get(id);
    }

    /**
     * Writes the member's position inside the system (relative to the system graphics' origin)
     * into the given vector. An unknown ID leaves the vector as it is.
     */
    public void getLocalCoordinatesOfMember(EntityID id, Vector2 position) {
        Targetable member = systemMembers.get(id);
        if (member == null) {
            return;
        }
        // Going through stage coordinates also covers members drawn outside the system graphics,
        // like the player's ship, and members nested in other members, like belt asteroids.
        member.getGraphics().localToStageCoordinates(position.setZero());
        graphics.stageToLocalCoordinates(position);
    }

    /**
     * A live view of the members; use getSystemMembersCopy to iterate while members change.
     */
    public Collection<Targetable> getSystemMembers() {
        return systemMembers.values();
    }

    /**
     * A snapshot taken now; targets registered later do not show up in it.
     */
    public List<Targetable> getSystemMembersCopy() {
        return new ArrayList<>(systemMembers.values());
    }

    /**
     * Every registered member counts, registered ships included.
     */
    public int getPlanetCount() {
        return systemMembers.size();
    }

    public String getName() {
        return name;
    }

    public StarSystemSettings getSettings() {
        return settings;
    }

    public Targetable getSun() {
        return sun;
    }

    public Tree<Targetable> getSystemStructure() {
        return systemStructure;
    }

    public StarSystemGraphics getGraphics() {
        return graphics;
    }

    public StarSystemBackgroundGraphics getBackgroundGraphics() {
        return backgroundGraphics;
    }

    /**
     * Null when the system lies outside every galaxy region.
     */
    public GalaxyRegion getRegion() {
        return region;
    }

    public void setRegion(GalaxyRegion region) {
        this.region = region;
    }

    public float getSystemTime() {
        return systemTime;
    }

    /**
     * Members are not moved here; they take up the new time at the next update.
     */
    public void setSystemTime(float systemTime) {
        this.systemTime = systemTime;
    }
}
