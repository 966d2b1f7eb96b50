package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.ixvibex.astrax.app.CreationSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data for one body and its fixtures, copied into Box2D defs by PhysicsFactory.create.
 */
public class PhysicsSettings implements CreationSettings {

  public PhysicsBodySettings bodyDef = new PhysicsBodySettings();
  public List<PhysicsFixtureSettings> fixtures = new ArrayList<>();

  /**
   * Inner (non-static) class, so each instance belongs to one PhysicsSettings.
   */
  public class PhysicsBodySettings {

    /**
     * No default; left unset, null is copied into the BodyDef.
     */
    public BodyDef.BodyType type;
    public boolean fixedRotation = false;

    /** Does this body start out active? */
    public boolean active = true;

    /** Whether this body may fall asleep. */
    public boolean allowSleep = true;

    /** Does this body start out awake? */
    public boolean awake = false;

    /** Use this to store application specific body data. */
    public Object userData;

    /** Is this body initially bullet? */
    public boolean bullet = false;

    /** The world angular velocity of the body. */
    public float angularVelocity;

    /** Linear damping is used to reduce the linear velocity. */
    public float linearDamping;

    public float angularDamping;

    /** the world linear velocity of the body's origin. */
    public Vector2 linearVelocity = new Vector2();

    public Vector2 position = new Vector2();

    /**
     * Copies every field except userData, which the factory sets on the body afterwards. Vectors
     * are copied by value, so later changes here do not reach the def.
     */
    public void applyTo(BodyDef out) {
      out.type = type;
      out.fixedRotation = fixedRotation;
      out.allowSleep = allowSleep;
      out.active = active;
      out.awake = awake;
      out.bullet = bullet;
      out.angularDamping = angularDamping;
      out.angularVelocity = angularVelocity;
      out.linearDamping = linearDamping;
      out.linearVelocity.set(linearVelocity);
      out.position.set(position);
    }
  }

  public static class PhysicsFixtureSettings {
    /** The shape, this must be set. */
    public Shape shape;

    /** The friction coefficient. */
    public float friction = 0.2f;

    /** The restitution (elasticity) usually in the range [0,1]. */
    public float restitution = 0;

    /** The density, usually in kg/m^2. */
    public float density = 0;

    /** A sensor shape collects contact information but never generates a collision response. */
    public boolean isSensor = false;

    /** Use this to store application specific fixture data. */
    public Object userData;

    /**
     * The shape is passed by reference, so it must still be usable when the fixture is created.
     * userData is not copied here.
     */
    public void applyTo(FixtureDef out) {
      out.shape = shape;
      out.friction = friction;
      out.restitution = restitution;
      out.density = density;
      out.isSensor = isSensor;
    }
  }
}
