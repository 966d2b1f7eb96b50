/*
 * Joins and separates two satellites, both in the model and in scene2d graphics. dock checks both
 * sides for free docker points, starts the secondary's DockingSystem countdown and links the two
 * Docker points to each other. It then stops the secondary's propulsion, moves its graphics group
 * into the primary's group and animates it onto the primary's docker. forceDock does the same
 * linking and reparenting without the countdown, the message or the sound, and with instant
 * actions. undock clears the links, restarts propulsion, returns the graphics to the root stage at
 * the docker's world position and pushes the ship away.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.game.GameLogic;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.gfx.StarSystemGraphics;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.AstraXUtil;
import com.ixvibex.astrax.util.MathUtil;
import com.ixvibex.astrax.util.Vector2i;

public class Docking extends GameLogic {

    /**
     * Taken from the app at construction and used only to translate message keys.
     */
    private ComponentFactory componentFactory = null;
    /**
     * Seconds. dock passes this value both to DockingSystem as its countdown and to the move
     * action, so the model reaches DOCKED about when the move ends.
     */
    private static float defaultDockingTime = 4f;
    private static float defaultUndockingTime = 2f;

    public Docking(DataPack dataPack) {
        super(dataPack);
        this.componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);
    }

    /**
     * Compares the primary's world position with the secondary's raw group X/Y. Returns true when
     * the distance is under 300: a distance of 200 gives true, exactly 300 gives false.
     */
    public boolean inRange(SatelliteTarget primary, SatelliteTarget secondary) {
        Vector2 primaryLoc = new Vector2(), secondaryLoc;
        AstraXUtil.getWorldPosition(primaryLoc, primary.getGraphics());
        secondaryLoc = new Vector2(secondary.getGraphics().getX(), secondary.getGraphics().getY());
        float distance = primaryLoc.dst(secondaryLoc);
        if (distance < 300) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Dockuje {@link SatelliteTarget} secondary k {@link SatelliteTarget} primary
     *
     * @return SUCCESS ak dockovanie bolo iniciovane, WARNING v prípade neúspechu
     */
    public Message dock(SatelliteTarget primary, SatelliteTarget secondary) {
        Message message = new Message();
        Group primaryGraphics = primary.getGraphics();
        DockingSystem primaryDockingSystem = primary.getModel().getSystem(DockingSystem.class);
        DockingSystem secondaryDockingSystem = secondary.getModel().getSystem(DockingSystem.class);
        Group secondaryGraphics = secondary.getGraphics();

        // Both lookups use the secondary's vessel size, so each side needs a free docker that
        // accepts a ship of that size.
        Docker primaryDockingPoint = primaryDockingSystem.findDocker(secondary.getModel().getSatelliteGrid().vesselSize);
        Docker secondaryDockingPoint = secondaryDockingSystem.findDocker(secondary.getModel().getSatelliteGrid().vesselSize);

        // If either side lacks a point, the method returns before any state changes.
        if (primaryDockingPoint == null || secondaryDockingPoint == null) {
            message.setMessage(
                    componentFactory.translate("game_message_dock_no_suitable_dock"));
            message.setType(Message.MessageType.WARNING);
            return message;
        }


        //inicializovanie dockovania
        boolean dockingInitiated = secondary.getModel().getSystem(DockingSystem.class).inititateDocking(defaultDockingTime, primary);
        // Initiation succeeds only from UNDOCKED, so a ship already docking or docked gets the
        // warning and no links are made.
        if (dockingInitiated) {
            //pridelit docking pointy
            primaryDockingPoint.setDockedVessel(secondary.getModel());
            // The links are symmetric: each docker records the other vessel and the other docker.
            // undock later finds the dockers through getDockerOfDockedVessel by these links.
            primaryDockingPoint.setDockedPoint(secondaryDockingPoint);
            secondaryDockingPoint.setDockedVessel(primary.getModel());
            secondaryDockingPoint.setDockedPoint(primaryDockingPoint);
            //zastavenie pohybu
            PropulsionSystem propulsion = secondary.getModel().getSystem(PropulsionSystem.class);
            // The null check covers satellites that have no propulsion.
            if (propulsion != null) {
                propulsion.stop();
            }
            //cistenie akcii
            secondaryGraphics.clearActions();
            //zdiehaj ukotvené lode
            Vector2 posInsideStation;
            // Converts the secondary's X/Y, taken as stage coordinates, into the primary group's
            // local space before reparenting, so the ship does not jump when it changes parent.
            posInsideStation = primaryGraphics.stageToLocalCoordinates(new Vector2(secondaryGraphics.getX(), secondaryGraphics.getY()));
            // scene2d addActor removes the actor from its previous parent, so from here on the
            // ship moves with the station.
            primaryGraphics.addActor(secondaryGraphics);
            secondaryGraphics.setPosition(posInsideStation.x, posInsideStation.y);
            //určenie priestorových rozdielov docking pointov
            Actor primDockerGraphics = primary.getGraphics().getGraphicsAtGridLocation(primaryDockingPoint.getLocation().x, primaryDockingPoint.getLocation().y);
            Actor secDockerGraphics = secondary.getGraphics().getGraphicsAtGridLocation(secondaryDockingPoint.getLocation().x, secondaryDockingPoint.getLocation().y);
            // The target is the difference between the two docker tiles' positions, truncated to
            // int. For example, a primary tile at (64,32) and a secondary tile at (16,0) send the
            // ship to (48,32), which places its docker tile over the station's.
            Vector2i dockingPos = new Vector2i((int) (primDockerGraphics.getX() - secDockerGraphics.getX()),
                    (int) (primDockerGraphics.getY() - secDockerGraphics.getY()));
            //teraz sa poňahajme :D
            ParallelAction dockingAction = new ParallelAction(
                    Actions.moveTo(dockingPos.x, dockingPos.y, defaultDockingTime),
                    Actions.rotateTo(primaryDockingPoint.getAngle(), defaultDockingTime / 2));
            // The move takes the full docking time, while the turn to the docker angle takes half
            // of it.
            secondary.getGraphics().addAction(dockingAction);
            message.setMessage(
                    componentFactory.translate("game_message_dock_initiated"));
            message.setType(Message.MessageType.SUCCESS);
            AstraXApp.astraX.getSfxSoundManager().playSoundOnce("docking");
            return message;
        } else {
            message.setMessage(
                    componentFactory.translate("game_message_dock_could_not_initiate"));
            message.setType(Message.MessageType.WARNING);
            return message;
        }


    }

    /**
     * Okamžite dockuje {@link SatelliteTarget} secondary k {@link SatelliteTarget} primary
     */
    public void forceDock(SatelliteTarget primary, SatelliteTarget secondary) {
        // Same steps as dock, but DockingSystem state is not touched. Actions without a duration
        // make the ship snap into place on the next act.
        Group primaryGraphics = primary.getGraphics();
        DockingSystem primaryDockingSystem = primary.getModel().getSystem(DockingSystem.class);
        DockingSystem secondaryDockingSystem = secondary.getModel().getSystem(DockingSystem.class);
        Group secondaryGraphics = secondary.getGraphics();

        Docker primaryDockingPoint = primaryDockingSystem.findDocker(secondary.getModel().getSatelliteGrid().vesselSize);
        Docker secondaryDockingPoint = secondaryDockingSystem.findDocker(secondary.getModel().getSatelliteGrid().vesselSize);

        // Returns silently when either side lacks a free point.
        if (primaryDockingPoint == null || secondaryDockingPoint == null) {
            return;
        }

        //pridelit docking pointy
        primaryDockingPoint.setDockedVessel(secondary.getModel());
        primaryDockingPoint.setDockedPoint(secondaryDockingPoint);
        secondaryDockingPoint.setDockedVessel(primary.getModel());
        secondaryDockingPoint.setDockedPoint(primaryDockingPoint);
        //zastavenie pohybu
        PropulsionSystem propulsion = secondary.getModel().getSystem(PropulsionSystem.class);
        if (propulsion != null) {
            propulsion.stop();
        }
        //cistenie akcii
        secondaryGraphics.clearActions();
        //zdiehaj ukotvené lode
        Vector2 posInsideStation;
        posInsideStation = primaryGraphics.stageToLocalCoordinates(new Vector2(secondaryGraphics.getX(), secondaryGraphics.getY()));
        primaryGraphics.addActor(secondaryGraphics);
        secondaryGraphics.setPosition(posInsideStation.x, posInsideStation.y);
        //určenie priestorových rozdielov docking pointov
        Actor primDockerGraphics = primary.getGraphics().getGraphicsAtGridLocation(primaryDockingPoint.getLocation().x, primaryDockingPoint.getLocation().y);
        Actor secDockerGraphics = secondary.getGraphics().getGraphicsAtGridLocation(secondaryDockingPoint.getLocation().x, secondaryDockingPoint.getLocation().y);
        Vector2i dockingPos = new Vector2i((int) (primDockerGraphics.getX() - secDockerGraphics.getX()),
                (int) (primDockerGraphics.getY() - secDockerGraphics.getY()));
        //teraz sa poňahajme :D
        ParallelAction dockingAction = new ParallelAction(
                Actions.moveTo(dockingPos.x, dockingPos.y),
                Actions.rotateTo(primaryDockingPoint.getAngle()));
        secondary.getGraphics().addAction(dockingAction);

    }

    /**
     * Vyhodí {@link SatelliteTarget} dockovaný k {@link SatelliteTarget} primary a posunie ich do {@link StarSystemGraphics}
     * scena zo starého nosiča do novej lokácie (root stage)
     *
     * @return SUCCESS ak odpojenie bolo iniciované, WARNING v prípade neúspechu
     */
    public Message undock(Stage root, SatelliteTarget primary, SatelliteTarget secondary) {
        AstraXApp.astraX.getSfxSoundManager().playSoundOnce("undocking", 1.1f);
        Message message = new Message();
        // Succeeds only from DOCKED. Until the docking countdown has run out, this returns the
        // warning and nothing is detached.
        boolean undockingInitiated = secondary.getModel().getSystem(DockingSystem.class).inititateUndocking(defaultUndockingTime, primary);
        if (undockingInitiated) {

            DockingSystem primaryDockingSystem = primary.getModel().getSystem(DockingSystem.class);
            //odstran docking pointy
            Docker primDocker = primaryDockingSystem.getDockerOfDockedVessel(secondary.getModel());
            // The docker is found through the vessel it holds, so it depends on the links set by
            // dock or forceDock. If no docker holds the vessel, the lookup returns null.
            primDocker.setDockedVessel(null);
            primDocker.setDockedPoint(null);

            DockingSystem secondaryDockingSystem = secondary.getModel().getSystem(DockingSystem.class);
            //odstran docking pointy
            Docker secDocker = secondaryDockingSystem.getDockerOfDockedVessel(primary.getModel());
            secDocker.setDockedVessel(null);
            secDocker.setDockedPoint(null);

            //rozbehnut pohyb
            PropulsionSystem propulsion = secondary.getModel().getSystem(PropulsionSystem.class);
            if (propulsion != null) {
                propulsion.start();
            }

            //posun do hlavného root stage podľa lokácie na tamojsej mape
            Actor primDockerImage = primary.getGraphics().getGraphicsAtGridLocation(primDocker.getLocation().x, primDocker.getLocation().y);
            // Starts from the docker tile's local position and adds offsets up to the sector
            // container. For example, a tile at (10,20) in a station at (500,300) yields
            // (510,320).
            Vector2 sectorPosition = new Vector2(primDockerImage.getX(), primDockerImage.getY());
            getSectorPosition(sectorPosition, primary.getGraphics());
            Vector2 globalPosition = this.getParentWorld().sectorToGlobalCoordinates(sectorPosition.x, sectorPosition.y);
            // The parent world converts the position to global coordinates. The ship group is then
            // moved to the root stage and teleported there, so it leaves from the docker's spot.
            root.addActor(secondary.getGraphics());
            this.getParentWorld().teleportToPosition(secondary, globalPosition.x, globalPosition.y);
            //akcia určená k odletu
            Vector2 directionalVector = MathUtil.getDirectionalVector(200, primDocker.getAngle() + 90);
            ParallelAction undockingAction = new ParallelAction(
                    Actions.moveBy(directionalVector.x, directionalVector.y, defaultUndockingTime));
            secondary.getGraphics().addAction(undockingAction);

            message.setMessage(
                    componentFactory.translate("game_message_undock_initiated"));
            message.setType(Message.MessageType.SUCCESS);


        } else {
            message.setMessage(
                    componentFactory.translate("game_message_undock_could_not_initiate"));
            message.setType(Message.MessageType.WARNING);
            return message;
        }
        return message;
    }

    private static void getSectorPosition(Vector2 store, Actor actor) {
        // Adds the X/Y of the actor and of each ancestor into store. It stops at the root or at a
        // StarSystemGraphics parent, whose own offset is not added. Ancestor rotation and scale
        // are not applied.
        Actor current = actor;
        while (true) {
            store.x += current.getX();
            store.y += current.getY();
            current = current.getParent();
            if (current == null) return;
            if (current instanceof StarSystemGraphics) return;
        }
    }
}
