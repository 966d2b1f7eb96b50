/*
 * Bundles the parts a Satellite uses to find and scan targets: a proximity sensor, a sonar built
 * on that sensor, a databank, a scanner writing into that same databank, and a target computer.
 * Each update advances the sensor and then runs a sonar scan. scanTarget checks range before
 * handing the target to the scanner.
 */
package com.ixvibex.astrax.game.structures.systems.targeting;

import com.ixvibex.astrax.game.discovery.DiscoveredStatus;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.structures.systems.FunctionalSystem;
import com.ixvibex.astrax.game.structures.systems.sensors.ProximitySensor;
import com.ixvibex.astrax.game.structures.systems.sensors.Sonar;

/**
 * Contains a Sonar and keeps track of scanned targets
 *
 */
public class DiscoverySystem extends FunctionalSystem<Satellite> {

    private TargetComputer targetComputer = new TargetComputer();

    private DiscoveryDatabank databank = new DiscoveryDatabank();
    /**
     * This field is declared after databank, so databank is already set when the scanner captures
     * it. setDatabank later replaces only this class's reference, not the scanner's.
     */
    private DiscoveryScanner scanner = new DiscoveryScanner(databank);

    private Sonar sonar;
    private ProximitySensor proximitySensor = new ProximitySensor();

    public DiscoverySystem(String displayName, Satellite parent) {
        super(displayName, parent);
        // setProximitySensor does not rebuild the sonar, which keeps the sensor passed here.
        sonar = new Sonar(proximitySensor);
    }

    public boolean scanTarget(Targetable targetable) {
        if(getProximitySensor().isInScannerRange(targetable)) {
            getScanner().scanTarget(getProximitySensor(), targetable);
            return true;
        } else return false;
    }

    /**
     * Gives the share of all databank entries with the status, e.g. 1 of 4 gives 0.25. With no
     * entries the division is 0/0f, which yields NaN.
     */
    public float getDiscoveredFactor(DiscoveredStatus status) {
        return databank.getDiscoveredFactor(status);
    }

    @Override
    public void update(float delta) {
        proximitySensor.update(delta);
        sonar.scan();
    }

    public Sonar getSonar() {
        return sonar;
    }

    public void setSonar(Sonar sonar) {
        this.sonar = sonar;
    }

    public ProximitySensor getProximitySensor() {
        return proximitySensor;
    }

    public void setProximitySensor(ProximitySensor proximitySensor) {
        this.proximitySensor = proximitySensor;
    }

    public TargetComputer getTargetComputer() {
        return targetComputer;
    }

    public void setTargetComputer(TargetComputer targetComputer) {
        this.targetComputer = targetComputer;
    }

    public DiscoveryDatabank getDatabank() {
        return databank;
    }

    public void setDatabank(DiscoveryDatabank databank) {
        this.databank = databank;
    }

    public DiscoveryScanner getScanner() {
        return scanner;
    }

    public void setScanner(DiscoveryScanner scanner) {
        this.scanner = scanner;
    }
}
