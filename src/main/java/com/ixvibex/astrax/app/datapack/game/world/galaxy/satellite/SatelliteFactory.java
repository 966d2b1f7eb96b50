package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.NPCFactory;
import com.ixvibex.astrax.app.datapack.game.world.NPCTrader;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantCreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantGenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantGenerationSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Tank;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.Docker;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockingSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningDrill;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.Thruster;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.MonitoringSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.SensorSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks.TankSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.MarketPlace;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.TradeSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.SatelliteModuleFactory;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.NameSpace;
import com.ixvibex.astrax.app.generator.TargetFactory;
import com.ixvibex.astrax.gfx.SatelliteGraphics;
import com.ixvibex.astrax.gfx.factories.SatelliteGraphicsFactory;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.BlueprintLoader;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.io.IOException;
import java.util.List;

/**
 * Builds satellites from their blueprint: every module of the grid through the module factory,
 * then the systems the modules call for, the graphics and, for markets, the NPC merchants.
 * Satellites can also be restored from their saved state.
 */
public class SatelliteFactory extends AbstractFactory implements TargetFactory<SatelliteTarget, SatelliteSettings> {

    /**
     * One module factory serves every satellite this factory builds.
     */
    private SatelliteModuleFactory moduleFactory = new SatelliteModuleFactory();

    public SatelliteFactory(DataContext dataContext) {
        super(dataContext);
    }

    /**
     * Loads the blueprint the settings point to. The name is the settings' fixed name, or one
     * generated from its name pattern; its markets get merchants from possibleMerchants.
     */
    @Override
    public SatelliteTarget createTarget(SatelliteSettings satelliteSettings) {
        // A blueprint that cannot be read ends in an AstraXException with code E2000 and the
        // blueprint path.
        SatelliteGrid satelliteGrid = loadBlueprint(satelliteSettings.fileLocation);

        String name = satelliteSettings.name;
        // A fixed name wins over generation; without a pattern, the default name generation is
        // used.
        if (name == null) {
            name = satelliteSettings.namePattern != null ? generateName(satelliteSettings.namePattern) : generateName();
        }

        // create names the satellite after the blueprint; createTarget below replaces that with
        // the chosen name.
        Satellite satellite = create(satelliteGrid);
        return createTarget(entityIDFactory.createID(numberGenerator), name, satelliteSettings.fileLocation, satellite,
                satelliteSettings.possibleMerchants);
    }

    /**
     * Builds a satellite of the given name from an already loaded blueprint; the file is kept so
     * the satellite can be saved and rebuilt. Markets get merchants from their own settings.
     */
    public SatelliteTarget createTarget(String name, AstraXFiles.AstraXFile file, SatelliteGrid satelliteGrid) {
        Satellite satellite = create(satelliteGrid);
        // Passing null merchants makes each market fall back to its own possibleTraders.
        return createTarget(entityIDFactory.createID(numberGenerator), name, file, satellite, null);
    }

    /**
     * Picks the satellite settings named by the namespace archetype, or any of them without one.
     */
    @Override
    public SatelliteTarget createShuffledTarget(NameSpace nameSpace) {
        SatelliteSettingsRepository repository = dataContext.getRepository(SatelliteSettingsRepository.class);

        SatelliteSettings satelliteSettings;
        if (nameSpace.getArchetype() != null) {
            // The archetype is used as the ID of the satellite settings.
            satelliteSettings = repository.find(nameSpace.getArchetype());
        } else {
            satelliteSettings = numberGenerator.getRandomEntry(repository.all());
        }

        SatelliteTarget satelliteTarget = createTarget(satelliteSettings);
        satelliteTarget.setNameSpace(nameSpace);
        return satelliteTarget;
    }

    /**
     * Builds the satellite model only: its modules and systems, without graphics. The name and the
     * hull points are taken from the blueprint.
     */
    public Satellite create(SatelliteGrid satelliteGrid) {
        Satellite satellite = assemble(satelliteGrid);
        addSystems(satellite);
        return satellite;
    }

    /**
     * Rebuilds a saved satellite from its blueprint file and puts back the saved module states,
     * tank levels, cargo and drill timers before its systems are set up.
     */
    public SatelliteTarget create(String uuid, SavedSatellite savedSatellite) {
        SatelliteGrid satelliteGrid = loadBlueprint(savedSatellite.satelliteGridFile);

        Satellite satellite = assemble(satelliteGrid);
        // Overwrites the hull points that assemble took from the blueprint.
        satellite.setHpCurrent(savedSatellite.currentHp);
        for (Module module : satellite.getModules()) {
            // Saved modules are matched by grid cell. A module without a saved entry keeps its
            // freshly built state.
            SavedModule savedModule = savedSatellite.modules.get(module.getLocation());
            if (savedModule != null) {
                restoreModule(module, savedModule);
            }
        }
        // Systems are built after the restore, so tank distribution and cargo start from the saved
        // values.
        addSystems(satellite);

        // The saved UUID is reused instead of drawing a new ID, so the target keeps its identity
        // across loads.
        return createTarget(new EntityID(uuid), savedSatellite.name, savedSatellite.satelliteGridFile, satellite, null);
    }

    /**
     * Creates one module per filled grid cell, placed and turned as in the blueprint; thrusters
     * and drills are registered by their cell.
     */
    private Satellite assemble(SatelliteGrid satelliteGrid) {
        Satellite satellite = new Satellite();
        satellite.setSatelliteGrid(satelliteGrid);
        // No file is known for a bare blueprint; the same empty file a fresh saved satellite
        // holds, until a target sets the real one.
        satellite.setSatelliteGridFile(new AstraXFiles.AstraXFile(null, "", FileHandler.FileLocation.LOCAL));
        satellite.setName(satelliteGrid.name);
        satellite.setHpCurrent(satelliteGrid.hullpoints);

        for (int x = 0; x < satelliteGrid.getData().getWidth(); x++) {
            for (int y = 0; y < satelliteGrid.getData().getHeight(); y++) {
                SatelliteGrid.SatelliteGridSettings cell = satelliteGrid.getData().get(x, y);
                // Empty cells hold null and get no module.
                if (cell == null) {
                    continue;
                }

                Module module = moduleFactory.create(cell.moduleSettings);
                module.setOrientation(cell.orientation);
                // Set after the module factory has added its functions, so this moves every one of
                // them to the cell.
                module.setLocation(x, y);
                satellite.addModule(module);

                if (module.hasFunctionality(Thruster.class)) {
                    // Only registered here; the propulsion control groups are built later in
                    // addSystems.
                    satellite.registerThruster(module.getFunctionality(Thruster.class));
                }
                if (module.hasFunctionality(MiningDrill.class)) {
                    // The drill starts with its own defaults, so the module's drill settings are
                    // applied here.
                    MiningDrill miningDrill = module.getFunctionality(MiningDrill.class);
                    // A module with a drill must come with drillSettings; a null there throws
                    // here.
                    miningDrill.setHitpoints(cell.moduleSettings.drillSettings.hitpoints);
                    miningDrill.setGatheringYield(cell.moduleSettings.drillSettings.gatheringYield);
                    miningDrill.setGatheringInterval(cell.moduleSettings.drillSettings.gatheringInterval);
                    satellite.registerMiningDrill(miningDrill);
                }
            }
        }
        return satellite;
    }

    /**
     * Adds the systems in update order. Tanks, cargo, sensors, docking, trade, discovery and
     * monitoring are always present; propulsion only with thrusters and mining only with drills.
     * Cargo comes before trade, which reads it on construction, and monitoring comes last because
     * its alerts are made from the tank compartments.
     */
    private void addSystems(Satellite satellite) {
        SatelliteGrid satelliteGrid = satellite.getSatelliteGrid();

        TankSystem tankSystem = new TankSystem("Tanks", satellite);
        for (Module module : satellite.getModules()) {
            tankSystem.addModule(module);
        }
        // Called once, after every module's tanks have been added.
        tankSystem.calculateTankDistribution();
        satellite.addSystem(tankSystem);

        CargoSystem cargoSystem = new CargoSystem("Cargo", satellite);
        for (Module module : satellite.getModules()) {
            cargoSystem.addCargobay(module.getFunctionality(Cargobay.class));
            // The cargo system also receives every tank, not only the cargo bays.
            for (Tank tank : module.getTankFunctionality()) {
                cargoSystem.addTank(tank);
            }
        }
        satellite.addSystem(cargoSystem);

        PropulsionSystem propulsionSystem = new PropulsionSystem("Propulsion", satellite);
        // Propulsion is added only when there is a thruster, so callers check hasSystem first, as
        // createTarget does.
        boolean hasThrusters = false;
        for (Module module : satellite.getModules()) {
            if (module.hasFunctionality(Thruster.class)) {
                // The module's orientation decides whether it pushes forward, backward or turns.
                propulsionSystem.addToControlGroup(module.getOrientation().getControlGroup(), module);
                hasThrusters = true;
            }
        }
        if (hasThrusters) {
            satellite.addSystem(propulsionSystem);
        }

        satellite.addSystem(new SensorSystem("Sensors", satellite));

        MiningSystem miningSystem = new MiningSystem("Mining", satellite);
        for (Module module : satellite.getModules()) {
            if (module.hasFunctionality(MiningDrill.class)) {
                miningSystem.addMiningDrill(module);
            }
        }
        // Mining is added only when at least one drill exists.
        if (!miningSystem.getMiningDrills().isEmpty()) {
            satellite.addSystem(miningSystem);
        }

        DockingSystem dockingSystem = new DockingSystem("Docking", satellite);
        for (Module module : satellite.getModules()) {
            Docker docker = module.getFunctionality(Docker.class);
            if (docker != null) {
                // Dockers face the way their module is turned, as its texture is drawn.
                docker.setAngle(-module.getOrientation().getRotationDegrees());
                dockingSystem.addDocker(docker);
            }
        }
        satellite.addSystem(dockingSystem);

        TradeSystem tradeSystem = new TradeSystem("Trade", satellite);
        for (Module module : satellite.getModules()) {
            MarketPlace marketPlace = module.getFunctionality(MarketPlace.class);
            if (marketPlace != null) {
                tradeSystem.addMarketPlace(marketPlace);
            }
        }
        satellite.addSystem(tradeSystem);

        DiscoverySystem discoverySystem = new DiscoverySystem("Discovery", satellite);
        // The best cockpit of the blueprint sets how far the satellite can see.
        discoverySystem.getProximitySensor().setMaxRange(satelliteGrid.cockpitSettings.sensorRange);
        satellite.addSystem(discoverySystem);

        MonitoringSystem monitoringSystem = new MonitoringSystem("Monitoring", satellite);
        monitoringSystem.initializeAlerts();
        satellite.addSystem(monitoringSystem);
    }

    /**
     * Wraps the satellite into a target with its graphics, links the systems that need the target
     * or the graphics, and staffs the markets.
     *
     * @param possibleMerchants merchant settings IDs for all markets; null lets each market use its
     *                          own possible traders
     */
    private SatelliteTarget createTarget(EntityID entityID, String name, AstraXFiles.AstraXFile file, Satellite satellite,
                                         ProbabilitySet<String> possibleMerchants) {
        satellite.setName(name);
        satellite.setSatelliteGridFile(file);
        // Satellites run as NPCs until they are made the player's.
        satellite.setSimulationMode(Satellite.SimulationMode.NPC);

        SatelliteGraphicsFactory graphicsFactory = dataContext.getFactory(SatelliteGraphicsFactory.class);
        // Graphics come from the grid, so restored module states do not change how the satellite
        // looks.
        SatelliteGraphics satelliteGraphics = graphicsFactory.createGraphics(satellite.getSatelliteGrid());

        SatelliteTarget satelliteTarget = new SatelliteTarget(entityID, satellite, satelliteGraphics);

        if (satellite.hasSystem(PropulsionSystem.class)) {
            // Propulsion exists only with thrusters; when it does, the graphics follow its events.
            satellite.getSystem(PropulsionSystem.class).setListener(satelliteGraphics);
        }
        // addSystems always adds a DiscoverySystem, so no check is needed here.
        satellite.getSystem(DiscoverySystem.class).setParentTarget(satelliteTarget);

        // Merchants come last, because each trader is created with the trade system's cargo.
        addMerchants(satellite, possibleMerchants);

        return satelliteTarget;
    }

    /**
     * Every market place gets one merchant drawn from the possible merchants; the first one also
     * becomes the trader of the satellite's trade system.
     */
    private void addMerchants(Satellite satellite, ProbabilitySet<String> possibleMerchants) {
        TradeSystem tradeSystem = satellite.getSystem(TradeSystem.class);
        NPCFactory npcFactory = dataContext.getFactory(NPCFactory.class);
        MerchantGenerationSettingsRepository merchantRepository = dataContext.getRepository(MerchantGenerationSettingsRepository.class);

        for (Module module : satellite.getModules()) {
            MarketPlace marketPlace = module.getFunctionality(MarketPlace.class);
            if (marketPlace == null) {
                continue;
            }

            ProbabilitySet<String> merchants = possibleMerchants != null ? possibleMerchants : marketPlace.getSettings().possibleTraders;
            // A market with no merchant set, or an empty one, stays without a trader.
            if (merchants == null || merchants.size() == 0) {
                continue;
            }

            // numberGenerator picks the merchant. An ID missing from the repository throws E3000
            // and stops the whole build.
            String merchantID = setGenerator.generate(numberGenerator, merchants);
            MerchantGenerationSettings generationSettings = merchantRepository.find(merchantID);
            if (generationSettings == null) {
                throw new AstraXException(AstraXException.ErrorCode.E3000, merchantID);
            }

            MerchantCreationSettings creationSettings = npcFactory.generate(generationSettings);
            NPCTrader trader = npcFactory.create(creationSettings, tradeSystem.getCargoSystem());
            marketPlace.addTrader(trader);
            // Only the first staffed market sets the trade system's trader; later traders are held
            // only by their own market place.
            if (tradeSystem.getTrader() == null) {
                tradeSystem.setTrader(trader);
            }
        }
    }

    /**
     * Puts back what was saved of a module: whether it runs, tank levels, cargo and drill timer.
     */
    private void restoreModule(Module module, SavedModule savedModule) {
        // Any status other than RUNNING stops the module.
        if (savedModule.status == Module.ModuleStatus.RUNNING) {
            module.startModule();
        } else {
            module.stopModule();
        }

        for (SavedModuleFunction savedFunction : savedModule.functionality) {
            // Saved functions are told apart by canonical class name, and unknown names are
            // ignored. Moving or renaming Tank, Cargobay or MiningDrill makes older saves skip
            // those entries.
            if (savedFunction.className.equals(Tank.class.getCanonicalName())) {
                // Looked up by the saved resource ID; a saved tank whose resource the module lacks
                // is dropped.
                Tank tank = module.getTank(savedFunction.tankStoredID);
                if (tank != null) {
                    tank.setStored(savedFunction.tankStored);
                }
            } else if (savedFunction.className.equals(Cargobay.class.getCanonicalName())) {
                Cargobay<Resource> cargobay = module.getFunctionality(Cargobay.class);
                // The saved items replace the bay's contents only when a list was saved. A null
                // list leaves the bay as it was built.
                if (cargobay != null && savedFunction.inventoryItems != null) {
                    cargobay.clear();
                    cargobay.setName(savedFunction.inventoryName);
                    for (Item<Resource> item : savedFunction.inventoryItems) {
                        cargobay.add(item);
                    }
                }
            } else if (savedFunction.className.equals(MiningDrill.class.getCanonicalName())) {
                MiningDrill miningDrill = module.getFunctionality(MiningDrill.class);
                if (miningDrill != null) {
                    miningDrill.setMiningTimer(savedFunction.drillMiningTimer);
                }
            }
        }
    }

    /**
     * A file picked from a folder is read by its path on disk; a file given by path and location
     * (as in datapacks) is read from that location.
     */
    private SatelliteGrid loadBlueprint(AstraXFiles.AstraXFile file) {
        BlueprintLoader blueprintLoader = new BlueprintLoader();
        try {
            // A file picked from a folder carries the file itself and is read from disk.
            if (file.file != null) {
                return blueprintLoader.load(file);
            }
            return blueprintLoader.load(file.path, file.location);
        } catch (IOException e) {
            // IO failures are rethrown with the blueprint path.
            throw new AstraXException(AstraXException.ErrorCode.E2000, file.path, e);
        }
    }
}
