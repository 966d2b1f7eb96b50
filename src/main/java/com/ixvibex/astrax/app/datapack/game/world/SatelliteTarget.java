/*
 * Ties a Satellite model to its graphics and advances both each frame. update runs the model's
 * systems, sound and position controller. It then turns propulsion output into queued move and
 * rotate actions on the graphics, and feeds the sensor system the current world position.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.Thruster;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.SensorSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Orbit;
import com.ixvibex.astrax.app.generator.NameSpace;
import com.ixvibex.astrax.gfx.SatelliteGraphics;
import com.ixvibex.astrax.util.MathUtil;
import com.ixvibex.astrax.util.Vector2i;

public class SatelliteTarget extends AbstractTarget<Satellite, SatelliteGraphics> {

  public SatelliteTarget(EntityID entityID) {
    super(entityID);
  }

  public SatelliteTarget(EntityID entityID, Satellite model, SatelliteGraphics graphics) {
    super(entityID, model, graphics);
  }

  public SatelliteTarget(EntityID entityID, NameSpace entityNamespace, Satellite model, SatelliteGraphics graphics) {
    super(entityID, entityNamespace, model, graphics);
  }

  /**
   * Having no PropulsionSystem is what makes a satellite stationary; PhysicsFactory then gives it
   * a static body.
   */
  public boolean isStationary() {
    return !getModel().hasSystem(PropulsionSystem.class);
  }

  @Override
  public void select() {
    getGraphics().select();
  }

  @Override
  public void deselect() {
    getGraphics().deselect();
  }

  @Override
  public void update(float delta, float time) {
    super.update(delta, time);

    this.getModel().updateSystems(delta);

    this.getGraphics().updateSound(this.getModel());

    // Position controller via model may need to know delta time to control ship movement
    this.getPositionController().update(delta);

    // Orbit-driven satellites are placed directly at the orbit's position for the given time.
    if (this.getPositionController() instanceof Orbit) {
      Orbit orbit = (Orbit) this.getPositionController();
      this.getGraphics().setPosition(orbit.getCurrentX(time), orbit.getCurrentY(time));
    }

    // Update-ship graphics if model has required systems
    if (this.getModel().hasSystem(PropulsionSystem.class)) {
      // Each thruster graphic looks up the thruster at the same grid key and shows that thruster's
      // current power factor on the nozzle.
      for (Vector2i gridKey : this.graphics.getThrusterGraphicsKeys()) {
        Thruster thruster = this.getModel().getThruster(gridKey);
        // Show the current thruster firing state
        this.graphics.getThrusterGraphic(gridKey).updateNozzle(thruster.getThrusterPowerFactor());
      }

      PropulsionSystem propulsionSystem = this.getModel().getSystem(PropulsionSystem.class);
      propulsionSystem.update(delta);

      // If velocity below this 'magic number' do not apply to position
      if (Math.abs(propulsionSystem.getTravelDirection().len()) > 0.004) {
        // Use travel direction to update position
        Vector2 directionalVector = MathUtil.getDirectionalVector(propulsionSystem.getTravelDirection().len(), (float) Math.toRadians(getGraphics().getRotation()));
        // Only reached for travel speeds above 0.004. The speed becomes a vector along the
        // graphic's rotation, converted from degrees to radians, and is queued as a half-second
        // pow3-eased move.
        this.getGraphics().addAction(Actions.moveBy(directionalVector.x, directionalVector.y, 0.5f, Interpolation.pow3));
      }

      // Rotational force above 0.001 in either direction is applied as a 0.2 second eased
      // rotation.
      if (Math.abs(propulsionSystem.getRotationalForce()) > 0.001) {
        this.getGraphics().addAction(Actions.rotateBy(propulsionSystem.getRotationalForce(), 0.2f, Interpolation.pow2));
      }
    }

    if (this.getModel().hasSystem(SensorSystem.class)) {
      SensorSystem sensorSystem = this.getModel().getSystem(SensorSystem.class);
      // Sensors receive the frame time and world position to derive speed.
      sensorSystem.measureSpeed(delta, this.getWorldPositionX(), this.getWorldPositionY());
    }

  }

  @Override
  public String getName() {
    return this.model.getName();
  }
}
