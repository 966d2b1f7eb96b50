/*
 * Exercises satellites built by SatelliteFactory from the shipped Scout and Station blueprints,
 * with the core datapack loaded once for the class. The tests cover the systems the modules bring,
 * fuel burn up to the empty-tank event, proximity sensing, a serialization round trip, fuel
 * spilling from the tank into the cargo bays, and docking range and port limits. Each test builds
 * its own satellites, so only the datapack and the factory are shared between them.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.InventoryUtils;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.Docking;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockingState;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockingSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.Metric;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.MonitoringSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.ProximitySensor;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.TradeSystem;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.CoreDataPackFixture.blueprint;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SatelliteFactoryTest {

    /**
     * Ids of the fuel resource and tank, and of the ore resource, as the core datapack names them.
     */
    private static final String FUEL = "resource_rocketFuel";
    private static final String ORE = "hematite";

    private static DataPack dataPack;
    private static SatelliteFactory factory;

    /**
     * Runs once for the class; CoreDataPackFixture caches the pack, so other test classes in the
     * same JVM reuse it.
     */
    @BeforeAll
    static void loadCoreDataPack() throws Exception {
        dataPack = CoreDataPackFixture.load();
        factory = CoreDataPackFixture.app().getFactoryByClass(SatelliteFactory.class);
    }

    @Test
    void shipFromBlueprintHasTheSystemsOfItsModules() {
        Satellite ship = factory.createTarget(blueprint("Scout")).getModel();

        assertTrue(ship.hasSystem(PropulsionSystem.class));
        assertEquals(1, ship.getSystem(MiningSystem.class).getMiningDrills().size());
        assertTrue(ship.hasTank(FUEL));
        assertTrue(ship.hasTank("resource_oxygen"));
        assertTrue(ship.getSystem(CargoSystem.class).getInventoryCount() > 0);
        assertNotNull(ship.getSystem(DockingSystem.class).findDocker(VesselSize.SMALL));
        assertTrue(ship.getSystem(DiscoverySystem.class).getProximitySensor().getMaxRange() > 0);

        // Unlike the Scout, the Station has neither propulsion nor mining, but it has a
        // marketplace at index 0.
        Satellite station = factory.createTarget(blueprint("Station")).getModel();
        assertFalse(station.hasSystem(PropulsionSystem.class));
        assertFalse(station.hasSystem(MiningSystem.class));
        assertNotNull(station.getSystem(TradeSystem.class).getMarketPlace(0));
    }

    @Test
    void thrustBurnsFuelUntilTheEmptyEventFires() {
        Satellite ship = factory.createTarget(blueprint("Scout")).getModel();
        ship.setSimulationMode(Satellite.SimulationMode.NPC);
        List<Metric.MetricState> fuelStates = new ArrayList<>();
        ship.getSystem(MonitoringSystem.class).addListener(new MonitoringSystem.MonitoringSystemListener() {
            @Override
            public void onMetricDetected(String tankName, float percentage, Metric.MetricState state) {
                // Only fuel-tank events are recorded, so the last entry is the fuel tank's latest
                // state.
                if (FUEL.equals(tankName)) {
                    fuelStates.add(state);
                }
            }

            @Override
            public void onSystemHealthChanged(FunctionalSystem system, FunctionalSystem.SystemHealth oldHealth, FunctionalSystem.SystemHealth newHealth) {
            }
        });

        // Ten 0.1 s updates with the engine not yet started measure one second of idle burn, which
        // serves as the baseline for the thrust check.
        float full = ship.getTankCurrent(FUEL);
        for (int i = 0; i < 10; i++) {
            ship.updateSystems(0.1f);
        }
        float idleBurn = full - ship.getTankCurrent(FUEL);

        PropulsionSystem propulsion = ship.getSystem(PropulsionSystem.class);
        propulsion.start();
        // The same one second, with the throttle raised by 0.1 on each step, must burn more than
        // the idle baseline.
        float beforeThrust = ship.getTankCurrent(FUEL);
        for (int i = 0; i < 10; i++) {
            propulsion.throttleIncrease(0.1f);
            ship.updateSystems(0.1f);
        }
        assertTrue(beforeThrust - ship.getTankCurrent(FUEL) > idleBurn);

        // Burns until the tank is empty; the million-step cap keeps the test from hanging if it
        // never empties.
        for (int i = 0; i < 1_000_000 && ship.getTankCurrent(FUEL) > 0; i++) {
            propulsion.throttleIncrease(0.1f);
            ship.updateSystems(0.1f);
        }
        // the monitoring system samples the tanks once a second
        ship.updateSystems(1.1f);
        // Each step is longer than the one-second sampling period, so the monitor takes a sample
        // after the tank has reached zero, and the last fuel state must be EMPTY.
        ship.updateSystems(1.1f);

        assertEquals(0f, ship.getTankCurrent(FUEL));
        assertEquals(Metric.MetricState.EMPTY, fuelStates.get(fuelStates.size() - 1));
    }

    @Test
    void sensorsSeeTargetsWithinTheCockpitRangeButNotTheShipItself() {
        SatelliteTarget ship = factory.createTarget(blueprint("Scout"));
        // The near station sits 1000 units to the right of the ship and the far one 9000 units
        // above it. The cockpit range must cover the first but not the second.
        ship.getGraphics().setPosition(100, 100);
        SatelliteTarget near = factory.createTarget(blueprint("Station"));
        near.getGraphics().setPosition(1100, 100);
        SatelliteTarget far = factory.createTarget(blueprint("Station"));
        far.getGraphics().setPosition(100, 9100);

        DiscoverySystem discoverySystem = ship.getModel().getSystem(DiscoverySystem.class);
        // The ship is registered through scanSelf, not as a target. The far station is added
        // before the near one, so the closest result must come from distance, not insertion order.
        discoverySystem.scanSelf(new DiscoveryTarget<>(ship));
        discoverySystem.addDiscoveryTarget(new DiscoveryTarget<>(far));
        discoverySystem.addDiscoveryTarget(new DiscoveryTarget<>(near));
        // One update makes the sensor measure and sort its targets.
        discoverySystem.update(0.1f);

        ProximitySensor sensor = discoverySystem.getProximitySensor();
        // Only the near station is within distance, and the total of two targets shows the ship
        // itself is not counted.
        assertEquals(1, sensor.getTargets_WithinDistance(false).size());
        assertEquals(near, sensor.getClosestTarget().getTargetable());
        assertTrue(sensor.isInScannerRange(near));
        assertFalse(sensor.isInScannerRange(far));
        assertEquals(2, sensor.getAllTargets().size());
    }

    @Test
    void savedSatelliteIsRestoredWithItsTanksAndCargo() throws Exception {
        SatelliteTarget target = factory.createTarget(blueprint("Scout"));
        Satellite ship = target.getModel();
        Resource ore = CoreDataPackFixture.app().getRepository(ResourceRepository.class).find(ORE);
        ship.getSystem(CargoSystem.class).add(InventoryUtils.resourceToItem(ore, 7));
        // A negative refill drains 100 fuel, and three updates run on top of that, so the saved
        // tank level differs from a freshly built Scout's.
        ship.getTankSystem().refill(FUEL, -100);
        for (int i = 0; i < 3; i++) {
            ship.updateSystems(0.1f);
        }
        float fuel = ship.getTankCurrent(FUEL);

        // the save game stores the satellite as a serialized blob
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ObjectOutputStream writes the whole object graph, so SavedSatellite and everything it
        // references must be Serializable.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SavedSatellite(ship));
        }
        SavedSatellite saved;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            saved = (SavedSatellite) in.readObject();
        }

        // The restore reuses the original ID. The name, tank level (within 0.01) and cargo must
        // come back as saved.
        SatelliteTarget restored = factory.create(target.getID().get(), saved);
        assertEquals(target.getID(), restored.getID());
        assertEquals("Scout", restored.getName());
        assertEquals(fuel, restored.getModel().getTankCurrent(FUEL), 0.01f);
        assertEquals(7f, restored.getModel().getSystem(CargoSystem.class).getItemOf(ore).getAmount());
    }

    /** Bought or mined fuel fills the tank first, the rest goes to the bays; removing takes from the tank first. */
    @Test
    void cargoFillsTheTankFirstAndStoresTheRest() {
        Satellite ship = factory.createTarget(blueprint("Scout")).getModel();
        CargoSystem cargo = ship.getSystem(CargoSystem.class);
        Resource fuel = CoreDataPackFixture.app().getRepository(ResourceRepository.class).find(FUEL);
        float full = ship.getTankCurrent(FUEL);
        // Worked numbers: the tank is now 5 short, so of the 8 fuel added, 5 top the tank back up
        // to full and 3 land in the bay.
        ship.getTankSystem().refill(FUEL, -5);

        assertEquals(0f, cargo.add(InventoryUtils.resourceToItem(fuel, 8)));
        assertEquals(full, ship.getTankCurrent(FUEL), 0.001f);
        assertEquals(3f, cargo.getItemOf(fuel).getAmount(), 0.001f);

        // Removing 4 takes them from the tank, leaving full - 4, while the bay keeps its 3.
        assertEquals(0f, cargo.remove(fuel, 4));
        assertEquals(full - 4, ship.getTankCurrent(FUEL), 0.001f);
        assertEquals(3f, cargo.getItemOf(fuel).getAmount(), 0.001f);
    }

    @Test
    void dockingNeedsRangeAndAFreePort() {
        SatelliteTarget station = factory.createTarget(blueprint("Station"));
        station.getGraphics().setPosition(0, 0);
        // The docking rules read their settings from the datapack.
        Docking docking = new Docking(dataPack);

        SatelliteTarget farShip = factory.createTarget(blueprint("Scout"));
        // 5000 units away is out of docking range, while the ships at (100, 0), (100, 50) and
        // (100, 100) are in range.
        farShip.getGraphics().setPosition(5000, 0);
        assertFalse(docking.inRange(station, farShip));

        // the station has two docking ports
        List<SatelliteTarget> ships = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SatelliteTarget ship = factory.createTarget(blueprint("Scout"));
            ship.getGraphics().setPosition(100, 50 * i);
            assertTrue(docking.inRange(station, ship));
            ships.add(ship);
        }
        assertEquals(Message.MessageType.SUCCESS, docking.dock(station, ships.get(0)).getType());
        assertEquals(Message.MessageType.SUCCESS, docking.dock(station, ships.get(1)).getType());
        // A third ship gets a WARNING rather than an exception and stays UNDOCKED.
        assertEquals(Message.MessageType.WARNING, docking.dock(station, ships.get(2)).getType());

        DockingSystem dockingSystem = ships.get(0).getModel().getSystem(DockingSystem.class);
        // Docking starts in the DOCKING state; one 5-second update brings the ship to DOCKED.
        assertEquals(DockingState.DOCKING, dockingSystem.getDockingState());
        dockingSystem.update(5f);
        assertEquals(DockingState.DOCKED, dockingSystem.getDockingState());
        assertEquals(DockingState.UNDOCKED, ships.get(2).getModel().getSystem(DockingSystem.class).getDockingState());
    }
}
