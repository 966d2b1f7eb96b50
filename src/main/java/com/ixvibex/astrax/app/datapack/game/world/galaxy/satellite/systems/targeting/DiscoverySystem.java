/*
 * A satellite system that ties together sensing, target selection and discovery. The constructor
 * builds a Sonar over the system's ProximitySensor and registers this object with the sonar, the
 * target computer and the scanner, so detections, target changes, discoveries and sub-discoveries
 * all pass through here, play a UI sound and are forwarded to one optional listener. Targets are
 * loaded by initialize or added one at a time, going into both the databank and the proximity
 * sensor; scanTarget then hands in-range targets to the scanner. Each update advances the
 * proximity sensor, then the target computer, then runs a sonar scan.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.DiscoveryListener;
import com.ixvibex.astrax.app.datapack.game.world.Discovery;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.SectorStream;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.ProximitySensor;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.Sonar;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.SonarListener;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.TargetSorter;
import com.ixvibex.astrax.ui.game.menu.StarMap;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DiscoverySystem extends FunctionalSystem<Satellite> implements SonarListener, TargetComputerListener, DiscoveryListener {
    /**
     * Lets a single object receive every event this system forwards: its own discovery callbacks
     * plus sonar and target computer events.
     */
    public static abstract class DefaultDiscoverySystemListener implements DiscoverySystemListener, SonarListener, TargetComputerListener{
    }

    public interface DiscoverySystemListener{
        void onDiscoveryAdded(DiscoveryTarget discovery);
        void onSubDiscoveryAdded(DiscoveryTarget parentDiscovery, Object discoveredObject, Discovery discovery);
    }

    private TargetComputer targetComputer = new TargetComputer();
    private DiscoveryDatabank databank = new DiscoveryDatabank();
    /**
     * The scanner is given this same databank instance, so child discoveries written by scans are
     * visible through getDatabank.
     */
    private DiscoveryScanner    scanner = new DiscoveryScanner(databank);

    /**
     * The discovery target of the parent satellite, set by scanSelf
     */
    private DiscoveryTarget     self;
    private Sonar               sonar;
    private ProximitySensor     proximitySensor = new ProximitySensor();

    private DefaultDiscoverySystemListener  listener;

    public DiscoverySystem(String displayName, Satellite parent) {
        super(displayName, parent);
        // The sonar reads from this proximity sensor instance; setProximitySensor later replaces
        // only this system's reference, not the sonar's.
        sonar = new Sonar(proximitySensor);
        sonar.addListener(this);
        targetComputer.addListener(this);
        scanner.addDiscoveryListener(this);
    }

    /**
     * Targets are loaded before the child discovery map is swapped in; both come from the same
     * DiscoveryInfo.
     */
    public void initialize(SectorStream.DiscoveryInfo discoveryInfo){
        initWithDiscoveries(
                discoveryInfo.discoveryTargets
        );
        getDatabank().setChildDiscoveries(discoveryInfo.childDiscoveries);
    }

    /**
     * Bookmarks are linked only to targets already in the databank, so initialize should run
     * first; bookmarks for unknown entities still reach the target computer.
     */
    public void initBookmarks(Map<String, NavigationBookmark> bookmarks){
        for(NavigationBookmark navigationBookmark : bookmarks.values()){
            targetComputer.addNavigationBookmark(navigationBookmark);
            DiscoveryTarget discovery = getDatabank().getDiscoveryOf(new EntityID(navigationBookmark.entityId));
            if(discovery != null)
                discovery.bookmark = navigationBookmark;
        }
    }

    private void initWithDiscoveries(List<DiscoveryTarget>  discoveries){
        databank.initWithDiscoveries(discoveries);
        // The sensor gets the same list and recomputes its target information at once.
        proximitySensor.setTargets(discoveries);
        proximitySensor.calculateTargetInformation();
    }

    public void addDiscoveryTarget(DiscoveryTarget  target){
        databank.addDiscovery(target);
        // Unlike initWithDiscoveries, no recalculation of sensor target information is requested
        // here.
        proximitySensor.addTarget(target);
    }

    /**
     * Links every bookmark held by the target computer to its target when the databank has it;
     * targets with no bookmark keep whatever link they had.
     */
    public void synchronizeBookmarks(){
        for(Map.Entry<EntityID, NavigationBookmark> entry : targetComputer.getNavigationBookmarks().entrySet()){
            DiscoveryTarget discovery = getDatabank().getDiscoveryOf(entry.getKey());
            if(discovery != null)
                discovery.bookmark = entry.getValue();
        }
    }

    public DiscoveryTarget getSelf() {return self;}

    public void setParentTarget(SatelliteTarget parentTarget){
        proximitySensor.setParentTarget(parentTarget);
        targetComputer.setParentTarget(parentTarget);
    }

    public void addBookmark(NavigationBookmark bookmark) {
        DiscoveryTarget discovery = getDatabank().getDiscoveryOf(new EntityID(bookmark.entityId));
        if(discovery != null)
            discovery.bookmark = bookmark;
        targetComputer.addNavigationBookmark(bookmark);
    }

    public void removeBookmark(NavigationBookmark bookmark) {
        DiscoveryTarget discovery = getDatabank().getDiscoveryOf(new EntityID(bookmark.entityId));
        if(discovery != null)
            discovery.bookmark = null;
        // Pinned bookmark targets live in the bookmark sensor under the id "bookmark_" plus the
        // entity id, so removal rebuilds that id.
        targetComputer.getBookmarkSensor().removeTarget(
                new EntityID("bookmark_" + bookmark.entityId)
        );
        targetComputer.removeNavigationBookmark(bookmark);
    }

    public boolean scanTarget(DiscoveryTarget target){
        // Returns true whenever the target is in scanner range, even if the scanner then finds it
        // missing from the sensor or stores nothing.
        if(getProximitySensor().isInScannerRange(target.target)){
            getScanner().scanTarget(getProximitySensor(), target);
            return true;
        }
        return false;
    }

    public boolean scanSelf(DiscoveryTarget   target){
        // Matches only the target whose model is this system's parent satellite, which is then
        // kept as self and registered like any other target.
        if(Objects.equals(target.target.getModel(), getParent())){
            self = target;
            addDiscoveryTarget(target);
            return true;
        }
        return false;
    }

    public float getDiscoveredFactor(){
        return databank.getDiscoveredFactor();
    }

    @Override
    public void update(float delta) {
        proximitySensor.update(delta);
        targetComputer.update(delta);
        // The sonar runs last, after both sensors have been updated for this frame.
        sonar.scan();
    }

    public void setListener(DefaultDiscoverySystemListener listener){this.listener = listener;}
    public DefaultDiscoverySystemListener    getListener(){return listener;}

    public Sonar getSonar() {
        return sonar;
    }

    public void setSonar(Sonar sonar) {
        this.sonar = sonar;
    }

    public ProximitySensor getProximitySensor() {
        return proximitySensor;
    }
    public void setProximitySensor(ProximitySensor  proximitySensor){this.proximitySensor = proximitySensor;}
    public TargetComputer getTargetComputer(){return targetComputer;}
    public void setTargetComputer(TargetComputer targetComputer){this.targetComputer = targetComputer;}
    public DiscoveryDatabank    getDatabank(){return databank;}
    /**
     * Replaces only this system's reference; the scanner keeps the databank it was built with.
     */
    public void    setDatabank(DiscoveryDatabank   databank){this.databank = databank;}
    public DiscoveryScanner getScanner(){return scanner;}
    public void setScanner(DiscoveryScanner value){scanner = value;}

    @Override
    public void onTargetDetected(TargetSorter.Target target) {
        AstraXApp.astraX.getUiSoundManager().playSoundOnce("sonar");
        if(getListener() != null)
            getListener().onTargetDetected(target);
    }

    @Override
    public void onTargetLost(TargetSorter.Target target) {
        AstraXApp.astraX.getUiSoundManager().playSoundOnce("sonar:loss");
        if(getListener() != null)
            getListener().onTargetLost(target);
    }

    @Override
    public void onTargetChanged(DiscoveryTarget oldTarget, DiscoveryTarget newTarget, Class source) {
        // source must not be null, since equals is called on it; changes coming from the star map
        // skip the sound but are still forwarded.
        boolean fromStarMap = source.equals(StarMap.class);
        if(!fromStarMap)
            AstraXApp.astraX.getUiSoundManager().playSoundOnce("retract");
        if(getListener() != null)
            getListener().onTargetChanged(oldTarget, newTarget, source);
    }

    @Override
    public void onDiscovery(DiscoveryTarget discovery) {
        // Each callback plays its sound first and then forwards to the listener when one is set.
        AstraXApp.astraX.getUiSoundManager().playSoundOnce("msi_new_planet_discovered");
        if(getListener() != null)
            getListener().onDiscoveryAdded(discovery);
    }

    @Override
    public void onSubDiscovery(DiscoveryTarget parentDiscovery, Object discoveredObject, Discovery discovery) {
        AstraXApp.astraX.getUiSoundManager().playSoundOnce("chime");
        if(getListener() != null)
            getListener().onSubDiscoveryAdded(parentDiscovery, discoveredObject, discovery);
    }
}
