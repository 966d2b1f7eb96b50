package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockerSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.DrillSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.TankSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.ThrusterSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.quarters.QuarterSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.CockpitSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.MarketSettings;
import com.ixvibex.astrax.editor.placement.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * The data-model for a ship module.
 * Every module has the following parts:
 * GRAPHICS    - Texture and color of the module.
 * NAME        - ID, Name and description of the module. These are used for selecting the module in the editor and for displaying verbose information.
 * MECHANICS   - HP, weight and value of the module. Mechanics are determining further module-functionality like crafting, trading, production, extracting.
 * EXPERIENCE  - Drop and build probability in galaxy, ship and part.
 */
public class ModuleSettings {

    // GRAPHICS

    /**
     * Color is defined by:
     *  [._][.o+][~~=][+]
     *  [._][.o+]
     *   r    g  b   a
     * 0: -------------  Structural light
     * 1: -------------  Ground
     * 2: -------------  Water
     * 3: -------------  Interior light
     * 4: -------------  Overheating
     * 5: -------------  Equipped
     * 6:-------------  Declination between empty and full (for thrusters, tanks and containers)
     * 7:-------------  Module running
     * 8:-------------  Animation
     * 9:-------------  Emission: [bb]    [.ovbu] Type: chemical, ionic, artificial light
     * 10:-------------  [bb][bbbb] Ground color: gray, green, blue
     */
    public String id;
    /**
     * libGDX Color applied to the module's texture region.
     */
    public Color color;
    /**
     * Region drawn for the module; a variation's own textureRegion replaces it when set.
     */
    public String textureRegion;

    // NAME

    /**
     * The name displayed in the editor and on modification panel views.
     */
    public String name;

    /**
     * The description displayed in the editor and on modification panel views.
     * // TODO: Predefined constants for most used descriptions.
     */
    public String description;

    /**
     * The icon used in the editor to select this module.
     */
    public String editorIcon;

    // MECHANICS

    /**
     * HP = Hull-points. How many damage can be endured by this module before it gets destroyed.
     */
    public int hullpoints;

    /**
     * Weight of the module. Used determine speed and direction in flight.
     */
    public float weight;

    /**
     * The value of the module. Used for crafting, trading, production, extracting.
     */
    public float value;

    /**
     * Abilities and capacity of the module.
     */
    public CockpitSettings cockpitSettings;
    /**
     * Energy is a TankSettings, so it is handled as a resource flow like fuel, with a capacity and
     * rates.
     */
    public TankSettings energySettings;
    public TankSettings tankSettings;
    public CargoSettings cargoSettings;
    /**
     * Thruster settings also carry tank figures, because ThrusterSettings extends TankSettings.
     */
    public ThrusterSettings thrusterSettings;
    public QuarterSettings quarterSettings;
    public DrillSettings drillSettings;
    /**
     * These function settings stay null unless set; neither constructor fills any of them.
     */
    public DockerSettings dockerSettings;
    /**
     * A module with market settings hosts a market place for traders.
     */
    public MarketSettings marketSettings;

    // TODO: Implement how different instances of this module can share the following properties: equipped, running, animation, emissive.
    // TODO: All module types offer what is necessary for them to be built.
    // TODO: Additional resources-sources are defined by seed.

    // CONNECTORS

    public Connector connector = new Connector(false, true, false, true);

    // VARIATIONS

    public static class ModuleVariation {
        public TankSettings tankSettings; // Describes the upper added performance.
        public TankSettings energySettings;
        public CargoSettings cargoSettings;
        public QuarterSettings quarterSettings;

        /**
         * If this is defined, it overrides the module-texture.
         */
        public String textureRegion;

        // TODO: Provide different connectors for each variation.
        public Connector connector = new Connector(false, true, false, true);
    }

    /**
     * Every module adopting an upper level adds the functionality of the upper level module.
     * This is accomplished by subtracting the sub-module from the upper layer, which leads to these additions.
     * If the module doesn't have one, it takes the next higher occurring structure via tanks/cargo.
     */
    public List<ModuleVariation> variations = new ArrayList<>();

    /**
     * Leaves every field at its default. The connector and the variations list are still created
     * by their declarations.
     */
    public ModuleSettings() {
    }

    /**
     * Sets only the name, graphics and mechanics fields. value, color and all function settings
     * keep their defaults.
     */
    public ModuleSettings(String id, String name, String textureRegion, String editorIcon, String description, int hullpoints, float weight) {
        this.id = id;
        this.name = name;
        this.textureRegion = textureRegion;
        this.editorIcon = editorIcon;
        this.description = description;
        this.hullpoints = hullpoints;
        this.weight = weight;
    }
}
