/*
 * Turns game targets into Box2D bodies in the world held by this factory. A per-type
 * createPhysicsSettings overload describes a body and its fixtures as a PhysicsSettings. create
 * copies that description into shared BodyDef and FixtureDef scratch objects, builds the body and
 * fixtures, and attaches the target or module as user data. createPhysics walks a star system's
 * members and dispatches each one by its runtime type. The physics world must be set, by
 * constructor or setter, before create or destroy is called.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.GenericFactory;

import java.util.List;

public class PhysicsFactory extends AbstractFactory implements GenericFactory<Body, PhysicsSettings> {

  /**
   * Static scratch definitions shared by every instance; each create call overwrites the fields
   * that applyTo copies before the world reads them.
   */
  private static BodyDef tempBodyDef = new BodyDef();
  private static FixtureDef tempFixtureDef = new FixtureDef();

  private com.badlogic.gdx.physics.box2d.World physicsWorld;

  public PhysicsFactory(com.badlogic.gdx.physics.box2d.World physicsWorld) {
    this.physicsWorld = physicsWorld;
  }

  /**
   * This constructor leaves the physics world unset, so setPhysicsWorld must be called before
   * bodies are created or destroyed.
   */
  public PhysicsFactory(DataContext dataContext) {
    super(dataContext);
  }

  public com.badlogic.gdx.physics.box2d.World getPhysicsWorld() {
    return this.physicsWorld;
  }

  public void setPhysicsWorld(com.badlogic.gdx.physics.box2d.World physicsWorld) {
    this.physicsWorld = physicsWorld;
  }

  @Override
  public Body create(PhysicsSettings creationSettings) {
    // applyTo copies everything except user data, so body and fixture user data are set on the
    // created objects afterwards.
    creationSettings.bodyDef.applyTo(tempBodyDef);
    Body body = this.physicsWorld.createBody(tempBodyDef);
    body.setUserData(creationSettings.bodyDef.userData);

    // Fixtures are added in list order, each one reusing the same FixtureDef refilled from its
    // settings.
    for (PhysicsSettings.PhysicsFixtureSettings fixtureSettings : creationSettings.fixtures) {
      fixtureSettings.applyTo(tempFixtureDef);
      Fixture fixture = body.createFixture(tempFixtureDef);
      fixture.setUserData(fixtureSettings.userData);
    }

    return body;
  }

  public void destroy(Body existingItem) {
    physicsWorld.destroyBody(existingItem);
  }

  public void destroyPhysics(StarSystem starSystem) {
  }

  /**
   * Asteroids become dynamic bodies with one box fixture; setAsBox takes half-extents, so the box
   * is 20 by 20 units centred on the body.
   */
  public PhysicsSettings createPhysicsSettings(AsteroidTarget target) {
    PhysicsSettings physicsSettings = new PhysicsSettings();
    physicsSettings.bodyDef.type = BodyDef.BodyType.DynamicBody;
    physicsSettings.bodyDef.position.set(target.getWorldPosition().x, target.getWorldPosition().y);
    physicsSettings.bodyDef.userData = target;
    // Asteroid motion slows down gradually over time
    physicsSettings.bodyDef.linearDamping = 0.1f;
    physicsSettings.bodyDef.angularDamping = 0.1f;

    PhysicsSettings.PhysicsFixtureSettings baseFixture = new PhysicsSettings.PhysicsFixtureSettings();
    PolygonShape boxShape = new PolygonShape();
    boxShape.setAsBox(10, 10);
    baseFixture.restitution = 0.1f;
    baseFixture.shape = boxShape;
    baseFixture.density = 0.4f;
    baseFixture.userData = target;

    physicsSettings.fixtures.add(baseFixture);
    return physicsSettings;
  }

  public PhysicsSettings createPhysicsSettings(CelestialTarget target) {
    PhysicsSettings physicsSettings = new PhysicsSettings();
    // Celestial bodies are static and non-rotating, with a sensor circle that reports contacts but
    // produces no collision response.
    physicsSettings.bodyDef.type = BodyDef.BodyType.StaticBody;
    physicsSettings.bodyDef.position.set(target.getWorldPosition().x, target.getWorldPosition().y);
    physicsSettings.bodyDef.fixedRotation = true;
    physicsSettings.bodyDef.userData = target;

    PhysicsSettings.PhysicsFixtureSettings baseFixture = new PhysicsSettings.PhysicsFixtureSettings();
    CircleShape circleShape = new CircleShape();
    // The radius scales with the planet model, e.g. a planet scale of 2 gives 25.6 * 2 = 51.2
    // units.
    circleShape.setRadius(25.6f * target.getModel().getPlanetScale());
    baseFixture.shape = circleShape;
    baseFixture.isSensor = true;
    baseFixture.userData = target;

    physicsSettings.fixtures.add(baseFixture);
    return physicsSettings;
  }

  public PhysicsSettings createPhysicsSettings(SatelliteTarget target) {
    PhysicsSettings physicsSettings = new PhysicsSettings();
    physicsSettings.bodyDef.position.set(target.getWorldPosition().x, target.getWorldPosition().y);
    physicsSettings.bodyDef.userData = target;

    // A satellite with no propulsion system counts as stationary and gets a static body; otherwise
    // it is dynamic with light damping.
    if (!target.isStationary()) {
      physicsSettings.bodyDef.type = BodyDef.BodyType.DynamicBody;
      physicsSettings.bodyDef.linearDamping = 0.01f;
      physicsSettings.bodyDef.angularDamping = 0.1f;
    } else {
      physicsSettings.bodyDef.type = BodyDef.BodyType.StaticBody;
    }

    SatelliteGrid satelliteGrid = target.getModel().getSatelliteGrid();

    // Each occupied grid cell becomes its own fixture; empty cells are null and skipped, while a
    // cell without a module aborts the whole build with an AstraXException.
    for (int x = 0; x < satelliteGrid.getData().getWidth() + 1; x++) {
      for (int y = 0; y < satelliteGrid.getData().getHeight() + 1; y++) {
        SatelliteGrid.SatelliteGridSettings tile = satelliteGrid.getData().get(x, y);

        if (tile != null) {
          if (tile.module == null) {
            throw new AstraXException(AstraXException.ErrorCode.E0001, "modules");
          }

          PhysicsSettings.PhysicsFixtureSettings baseFixture = new PhysicsSettings.PhysicsFixtureSettings();
          PolygonShape boxShape = new PolygonShape();
          // Half-extents of 32 make a 64 by 64 box centred at the cell's offset, e.g. cell (2, 1)
          // is centred at (64, 32) in body space.
          boxShape.setAsBox(32.0f, 32.0f, new Vector2(x * 32, y * 32), 0.f);
          baseFixture.shape = boxShape;
          baseFixture.restitution = 0.1f;
          baseFixture.density = 0.2f;
          baseFixture.friction = 0.2f;
          baseFixture.userData = tile.module;

          physicsSettings.fixtures.add(baseFixture);
        }
      }
    }

    return physicsSettings;
  }

  public void createPhysics(StarSystem starSystem) {
    // One body is created per matching member; the created bodies are not returned to the caller.
    for (Targetable targetable : starSystem.getSystemMembers()) {
      createPhysics(targetable);
    }
  }

  /**
   * The type checks are independent, so a target matching more than one type gets one body per
   * match; the belt result is discarded.
   */
  public void createPhysics(Targetable targetable) {
    if (targetable instanceof BeltTarget) {
      createPhysics((BeltTarget) targetable);
    }

    if (targetable instanceof AsteroidTarget) {
      create(createPhysicsSettings((AsteroidTarget) targetable));
    }

    if (targetable instanceof CelestialTarget) {
      create(createPhysicsSettings((CelestialTarget) targetable));
    }

    if (targetable instanceof SatelliteTarget) {
      create(createPhysicsSettings((SatelliteTarget) targetable));
    }
  }

  // Belts get no physics bodies yet
  public List<Body> createPhysics(BeltTarget beltTarget) {
    return null;
  }
}
