/*
 * Handles the scene-graph side of docking and returns a Message for the player. dock finds a free
 * matching point on the station, starts the vessel's docking countdown, halts its propulsion,
 * claims the point, then moves the vessel's graphics into the station group and animates them onto
 * the point. undock starts the undocking countdown, frees the point, restarts propulsion and puts
 * the graphics back on the stage at the point's world position, then pushes them outward. The
 * state change itself finishes later in DockingSystem.update.
 */
package com.ixvibex.astrax.game.structures.systems.docking;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.ixvibex.astrax.game.DataPack;
import com.ixvibex.astrax.game.GameLogic;
import com.ixvibex.astrax.game.Message;
import com.ixvibex.astrax.game.galaxy.SatelliteTarget;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.structures.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.gfx.StarSystemGraphics;
import com.ixvibex.astrax.util.AstraXUtil;
import com.ixvibex.astrax.util.MathUtil;

public class Docking extends GameLogic {

	public static String DOCKING_SUCCESS = "Initiate docking sequence...";
	public static String UNDOCKING_SUCCESS = "Releasing Spacecraft from dock...";
	public static String COULD_NOT_INITIATE_DOCKING = "Could not initiate docking!";
	public static String COULD_NOT_INITIATE_UNDOCKING = "Could not initiate undocking!";
	public static String NO_SUITABLE_DOCK = "No suitable docking point found!";
	public static String OUT_OF_RANGE = "Cannot dock! Get closer to target";

	/**
	 * Seconds passed both as the DockingSystem countdown and as the animation length, so the
	 * movement and the state change end together.
	 */
	private static float defaultDockingTime = 4.0f;
	private static float defaultUndockingTime = 2.0f;

	public Docking(DataPack dataPack) {
		super(dataPack);
	}

	/**
	 * The primary's world position is computed through its parents, while the secondary's group
	 * coordinates are used as they stand. The check is strict: 299.9 units counts as in range, 300
	 * does not.
	 */
	public boolean inRange(SatelliteTarget primary, SatelliteTarget secondary) {
		final Vector2 primaryLoc = new Vector2();
		AstraXUtil.getWorldPosition(primaryLoc, primary.getGraphicsContainer());
		final Vector2 secondaryLoc =
				new Vector2(secondary.getGraphicsContainer().getX(),
						  secondary.getGraphicsContainer().getY());
		final float distance = primaryLoc.dst(secondaryLoc);
		return distance < 300.0f;
	}

	public Message dock(SatelliteTarget primary, SatelliteTarget secondary) {
		final Message message = new Message();
		final Group primaryGraphics = primary.getGraphicsContainer();
		final DockingSystem primaryDockingSystem = ((Satellite) primary.getModel()).getSystem(DockingSystem.class);

		final Group secondaryGraphics = secondary.getGraphicsContainer();

		// Points are matched by the vessel's size class from its grid, not by its actual
		// dimensions.
		final DockingPoint dockingPoint = primaryDockingSystem.findDockingPoint(secondary.getModel().getSatelliteGrid().vesselSize);

		// Both failure checks return before anything is modified, so a failed dock leaves the
		// point, the timers and the graphics untouched.
		if (dockingPoint == null) {
			message.setMessage(NO_SUITABLE_DOCK);
			message.setType(Message.MessageType.WARNING);
			return message;
		}

		// Succeeds only when the vessel is UNDOCKED, so a vessel already docking or docked gets a
		// warning here.
		boolean dockingInitiated =
				((Satellite) secondary.getModel())
				.getSystem(DockingSystem.class)
				.inititateDocking(defaultDockingTime, primary.getModel());

		if (!dockingInitiated) {
			message.setMessage(COULD_NOT_INITIATE_DOCKING);
			message.setType(Message.MessageType.WARNING);
			return message;
		}

		PropulsionSystem propulsion = ((Satellite) secondary.getModel()).getSystem(PropulsionSystem.class);
		if (propulsion != null)
			propulsion.stop();

		// Claiming the point makes findDockingPoint(VesselSize) skip it for the next vessel.
		dockingPoint.setDockedVessel(secondary.getModel());

		// Any running move is cancelled so it cannot fight the docking animation.
		secondaryGraphics.clearActions();
		// Stage coordinates are converted into station-local ones before reparenting, so the
		// vessel stays where it is on screen instead of jumping by the station's offset.
		Vector2 posInsideStation =
				primaryGraphics.stageToLocalCoordinates(new Vector2(secondaryGraphics.getX(),
																	secondaryGraphics.getY()));

		primaryGraphics.addActor(secondaryGraphics);
		secondaryGraphics.setPosition(posInsideStation.x, posInsideStation.y);

		// rotateTo has no duration, so the vessel turns to the point's angle at once while the
		// move takes the full docking time.
		ParallelAction dockingAction =
				new ParallelAction(Actions.moveTo(dockingPoint.getX(), dockingPoint.getY(),
								   defaultDockingTime),
								   Actions.rotateTo(dockingPoint.getAngle()));

		secondaryGraphics.addAction(dockingAction);

		message.setMessage(DOCKING_SUCCESS);
		message.setType(Message.MessageType.SUCCESS);

		return message;
	}

	public Message undock(Stage root, SatelliteTarget primary, SatelliteTarget secondary) {

		final Message message = new Message();

		// Only a DOCKED vessel can start undocking; otherwise nothing has been changed yet and a
		// warning is returned.
		final boolean undockingInitiated =
				((Satellite) secondary.getModel())
				.getSystem(DockingSystem.class)
				.inititateUndocking(defaultUndockingTime, primary.getModel());

		if (!undockingInitiated) {
			message.setMessage(COULD_NOT_INITIATE_UNDOCKING);
			message.setType(Message.MessageType.WARNING);
			return message;
		}

		final DockingSystem primaryDockingSystem = ((Satellite) primary.getModel()).getSystem(DockingSystem.class);

		// Looks up the point by the vessel it holds, that is, the point claimed in dock.
		final DockingPoint dockingPoint = primaryDockingSystem.findDockingPoint(secondary.getModel());
		dockingPoint.setDockedVessel(null);

		PropulsionSystem propulsion = ((Satellite) secondary.getModel()).getSystem(PropulsionSystem.class);
		if (propulsion != null)
			propulsion.start();

		// The point's local offset plus the station graphics' offsets up to the star system gives
		// a sector position, which is then turned into global coordinates.
		Vector2 sectorPosition = new Vector2(dockingPoint.getX(), dockingPoint.getY());
		getSectorPosition(sectorPosition, primary.getGraphicsContainer());

		final Vector2 globalPosition = getParentWorld().sectorToGlobalCoordinates(sectorPosition.x, sectorPosition.y);

		// The graphics move back to the root stage before teleporting, so the global position is
		// applied outside the station group.
		root.addActor(secondary.getGraphicsContainer());
		getParentWorld().teleportToPosition(secondary, globalPosition.x, globalPosition.y);

		// The exit push is 200 units at the point's angle plus 90 degrees, spread over the
		// undocking time.
		Vector2 directionalVector = MathUtil.getDirectionalVector(200.f, dockingPoint.getAngle() + 90.0f);

		ParallelAction undockingAction =
				new ParallelAction(Actions.moveBy(directionalVector.x,
												  directionalVector.y,
												  defaultUndockingTime));

		secondary.getGraphicsContainer().addAction(undockingAction);

		message.setMessage(UNDOCKING_SUCCESS);
		message.setType(Message.MessageType.SUCCESS);

		return message;
	}

	// Sums the actor's offsets up through its parents until the star system graphics are reached
	private static void getSectorPosition(Vector2 store, Actor actor) {

		// The do-while always adds the starting actor and stops before adding the
		// StarSystemGraphics offset. Example: a point at (10,0) in a station at (100,50) inside a
		// group at (5,5) gives (115,55).
		Actor current = actor;
		do {
			store.x += current.getX();
			store.y += current.getY();
			current = current.getParent();
		} while (current != null && !(current instanceof StarSystemGraphics));
	}

}
