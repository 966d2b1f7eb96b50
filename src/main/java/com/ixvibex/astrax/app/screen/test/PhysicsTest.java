/*
 * Runs a Box2D sandbox screen. It holds a player ship you steer with the keyboard, a loose
 * asteroid, and a star and planet that follow orbit objects. create builds the world and its
 * bodies. renderOverride advances the physics at a fixed rate and draws the debug outlines.
 * updateOverride moves the star and planet and applies the player's input. The orbit positions
 * read systemTime, which only doPhysicsStep advances, so the orbits move with clamped simulation
 * time rather than with raw frame time.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.PhysicsFactory;
import com.ixvibex.astrax.app.datapack.game.world.PhysicsSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.EllipsoidOrbit;
import com.ixvibex.astrax.util.MathUtil;

public class PhysicsTest extends DevScreenBase {
    World physicsWorld;
    PhysicsFactory physicsFactory;

    Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();

    /**
     * Holds frame time not yet used by a step, so any remainder under TIME_STEP carries into the
     * next frame.
     */
    private float accumulator = 0f;
    private float systemTime = 0f;
    private float TIME_STEP = 1 / 60f;
    private int VELOCITY_ITERATIONS = 2;
    private int POSITION_ITERATIONS = 2;

    EllipsoidOrbit ellipsoidOrbit, starOrbit;

    Body starBody;
    Body planetBody;
    Body playerBody;

    /**
     * Example: with an empty accumulator, a delta of 0.04 runs two steps of 1/60 and carries about
     * 0.0067. A one-second stall is clamped to 0.25 and runs 15 steps.
     */
    private void doPhysicsStep(float deltaTime) {
        // fixed time step
        // max frame time to avoid spiral of death (on slow devices)
        float frameTime = Math.min(deltaTime, 0.25f);
        accumulator += frameTime;
        systemTime += frameTime;
        // The world always steps by the same TIME_STEP, whatever the frame rate, so the simulation
        // is deterministic for a given sequence of frame times.
        while (accumulator >= TIME_STEP) {
            physicsWorld.step(TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
            accumulator -= TIME_STEP;
        }
    }

    public PhysicsTest(AstraXApp game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void renderOverride(float delta) {
        // Stepping first means the debug outlines drawn below show the bodies after this frame's
        // steps.
        doPhysicsStep(delta);

        super.renderOverride(delta);
        // The outlines are drawn with the world stage camera, so body coordinates are read in that
        // stage's units.
        debugRenderer.render(physicsWorld, worldStage.getCamera().combined);
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        // The star and planet are static bodies, so they are placed directly with setTransform
        // each update and not moved by the solver. Their angle is forced to zero.
        starOrbit.update(delta);
        starBody.setTransform(starOrbit.getCurrentX(systemTime), starOrbit.getCurrentY(systemTime), 0f);
        ellipsoidOrbit.update(delta);
        planetBody.setTransform(ellipsoidOrbit.getCurrentX(systemTime), ellipsoidOrbit.getCurrentY(systemTime), 0f);

        // The position is read once before any impulse, and the W and S impulses are applied at
        // that point.
        Vector2 pos = playerBody.getPosition();

        // A pushes counterclockwise and D clockwise. Holding both applies equal and opposite
        // impulses in the same update, so their effects cancel.
        if (Gdx.input.isKeyPressed(Input.Keys.A)) {
            playerBody.applyAngularImpulse(40f, true);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.D)) {
            playerBody.applyAngularImpulse(-40f, true);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.W)) {
            // The forward thrust (40, 0) is turned by the body's angle through MathUtil.rotate. It
            // points along the local +x axis, where the head fixture sits, and S pushes the
            // opposite way.
            Vector2 linearImpulse = MathUtil.rotate(new Vector2(40f, 0f), playerBody.getAngle());
            playerBody.applyLinearImpulse(linearImpulse, pos, true);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.S)) {
            Vector2 linearImpulse = MathUtil.rotate(new Vector2(-40f, 0f), playerBody.getAngle());
            playerBody.applyLinearImpulse(linearImpulse, pos, true);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.SPACE)) {
            // The velocity is scaled by 0.9 each update while SPACE is held, so speed falls to
            // about 35% after 10 updates.
            playerBody.setLinearVelocity(playerBody.getLinearVelocity().scl(0.9f));
        }
    }

    @Override
    public void create() {
        super.create();

        // Zero gravity, so bodies move only through impulses, contacts and damping. The true
        // argument lets idle bodies sleep, which is why every impulse passes wake = true.
        physicsWorld = new World(new Vector2(0f, 0f), true);
        physicsFactory = new PhysicsFactory(physicsWorld);

        starOrbit = new EllipsoidOrbit(300f, 200f);
        starOrbit.setVelocity(0.3f);
        starOrbit.setOffset(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f);

        ellipsoidOrbit = new EllipsoidOrbit(100f, 100f);
        ellipsoidOrbit.setVelocity(0.3f);
        // Only the planet orbit gets a parent; the star orbit instead uses an offset at the screen
        // centre.
        ellipsoidOrbit.setParent(starOrbit);

        PhysicsSettings asteroidSettings = new PhysicsSettings();
        asteroidSettings.bodyDef.type = BodyDef.BodyType.DynamicBody;
        asteroidSettings.bodyDef.position.set(100f, 100f);
        asteroidSettings.bodyDef.userData = "Asteroid Body";
        asteroidSettings.bodyDef.linearDamping = 0.1f;
        asteroidSettings.bodyDef.angularDamping = 0.1f;
        PhysicsSettings.PhysicsFixtureSettings asteroidFixture = new PhysicsSettings.PhysicsFixtureSettings();
        asteroidFixture.restitution = 0.1f;
        PolygonShape asteroidShape = new PolygonShape();
        asteroidShape.setAsBox(10f, 10f);
        asteroidFixture.shape = asteroidShape;
        asteroidFixture.density = 0.4f;
        asteroidFixture.userData = "Asteroid Fixture";
        asteroidSettings.fixtures.add(asteroidFixture);

        // The returned asteroid body is not stored, so after creation it is reached only through
        // the world.
        physicsFactory.create(asteroidSettings);



        PhysicsSettings playerSettings = new PhysicsSettings();
        playerSettings.bodyDef.type = BodyDef.BodyType.DynamicBody;
        playerSettings.bodyDef.position.set(0f, 100f);
        playerSettings.bodyDef.userData = "Player Body";
        playerSettings.bodyDef.linearDamping = 0.01f;
        playerSettings.bodyDef.angularDamping = 0.1f;
        PhysicsSettings.PhysicsFixtureSettings playerFixture = new PhysicsSettings.PhysicsFixtureSettings();
        playerFixture.restitution = 0.1f;
        PolygonShape playerShape = new PolygonShape();
        // setAsBox takes half extents, so the hull is 50 by 10 units.
        playerShape.setAsBox(25f, 5f);
        playerFixture.shape = playerShape;
        playerFixture.density = 0.2f;
        playerFixture.userData = "Player Fixture";

        PhysicsSettings.PhysicsFixtureSettings headFixture = new PhysicsSettings.PhysicsFixtureSettings();
        PolygonShape headShape = new PolygonShape();
        // The 10 by 10 head box is centred at local (25, 0), which is the hull's front edge, so
        // half of it sticks out ahead of the hull.
        headShape.setAsBox(5f, 5f, new Vector2(25f, 0f), 0f);
        headFixture.restitution = 0.5f;
        headFixture.shape = headShape;
        headFixture.density = 0.2f;
        headFixture.userData = "Player Head Fixture";

        playerSettings.fixtures.add(playerFixture);
        playerSettings.fixtures.add(headFixture);
        // The player body has two fixtures, so its mass comes from both boxes at density 0.2.
        playerBody = physicsFactory.create(playerSettings);


        PhysicsSettings planetSettings = new PhysicsSettings();
        planetSettings.bodyDef.type = BodyDef.BodyType.StaticBody;
        // This start position lasts only until the first updateOverride, which moves the planet to
        // its orbit point.
        planetSettings.bodyDef.position.set(100f, 100f);
        planetSettings.bodyDef.userData = "Planet Body";
        planetSettings.bodyDef.fixedRotation = true;
        PhysicsSettings.PhysicsFixtureSettings planetFixture = new PhysicsSettings.PhysicsFixtureSettings();
        planetFixture.restitution = 0.1f;
        CircleShape planetShape = new CircleShape();
        planetShape.setRadius(25.6f);
        planetFixture.shape = planetShape;
        // As a sensor, the planet reports overlaps but never pushes bodies, so the player and
        // asteroid pass through it. The star below works the same way.
        planetFixture.isSensor = true;
        planetFixture.userData = "Planet Fixture";
        planetSettings.fixtures.add(planetFixture);
        planetBody = physicsFactory.create(planetSettings);

        PhysicsSettings starSettings = new PhysicsSettings();
        // No position is set, so the star starts at the world origin until the first update places
        // it.
        starSettings.bodyDef.type = BodyDef.BodyType.StaticBody;
        starSettings.bodyDef.userData = "Star Body";
        starSettings.bodyDef.fixedRotation = true;
        PhysicsSettings.PhysicsFixtureSettings starFixture = new PhysicsSettings.PhysicsFixtureSettings();
        starFixture.restitution = 0.1f;
        CircleShape starShape = new CircleShape();
        starShape.setRadius(256f);
        starFixture.shape = starShape;
        starFixture.isSensor = true;
        starFixture.userData = "Star Fixture";
        starSettings.fixtures.add(starFixture);
        starBody = physicsFactory.create(starSettings);
    }
}
