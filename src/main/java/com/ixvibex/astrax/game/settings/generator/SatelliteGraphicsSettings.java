/*
 * Describes how a satellite is drawn: a texture path and a list of mount points, each naming a
 * part with three numeric arguments. The static factories build fixed preset layouts. Each fills a
 * fresh list and installs it with setMounts, so every call returns an independent object with its
 * own list. In the presets, neighbouring parts on one row differ by 16 in the first argument, and
 * the animated exhaust sits 26 past the engine it follows.
 */
package com.ixvibex.astrax.game.settings.generator;

import com.ixvibex.astrax.game.settings.CreationSettings;
import com.ixvibex.astrax.game.structures.MountPoint;

import java.util.ArrayList;
import java.util.List;

public class SatelliteGraphicsSettings implements CreationSettings {
  /**
   * No factory calls setTexture, so the ship presets also keep this station path.
   */
  private String texture = "ship/station"; // Default is station
  /**
   * Starts empty: addMount appends to this list and setMounts replaces it.
   */
  private List<MountPoint> mounts = new ArrayList<>();

  public String getTexture() {
    return texture;
  }

  public void setTexture(String texture) {
    this.texture = texture;
  }

  public List<MountPoint> getMounts() {
    // Returns the live list, so edits made by the caller change these settings.
    return mounts;
  }

  public void addMount(MountPoint mountPoint){
    mounts.add(mountPoint);
  }

  public void setMounts(List<MountPoint> mounts) {
    // Keeps the given list itself, so later edits to it show up here; a null list makes addMount
    // throw NullPointerException.
    this.mounts = mounts;
  }

  /**
   * Seven parts on one row: the first argument steps by 16 from 32 down to -48, cargo gets 180 in
   * the third argument, and the animated exhaust is at -74.
   */
  public static SatelliteGraphicsSettings getPlayerSpacecraft() {
    SatelliteGraphicsSettings dummy = new SatelliteGraphicsSettings();
    List<MountPoint> dummyMounts = new ArrayList<>();
    dummyMounts.add(new MountPoint(32,8,0,"env/ship_cockpit"));
    dummyMounts.add(new MountPoint(16,8,0,"env/ship_quarters"));
    dummyMounts.add(new MountPoint(0,8,0,"env/ship_docker_t"));
    dummyMounts.add(new MountPoint(-16,8,180,"env/ship_cargo"));
    dummyMounts.add(new MountPoint(-32,8,0,"env/ship_tank_fuel"));
    dummyMounts.add(new MountPoint(-48,8,0,"env/ship_engine-1"));
    dummyMounts.add(new MountPoint(-74,8,0,"engine_exhaust").withAnimated(true));
    dummy.setMounts(dummyMounts);
    return dummy;
  }

  /**
   * Same row as the player preset except that cargo and docker swap places, so here the docker at
   * -16 carries the 180.
   */
  public static SatelliteGraphicsSettings getDefaultSpacecraft() {
    SatelliteGraphicsSettings dummy = new SatelliteGraphicsSettings();
    List<MountPoint> dummyMounts = new ArrayList<>();
    dummyMounts.add(new MountPoint(32,8,0,"env/ship_cockpit"));
    dummyMounts.add(new MountPoint(16,8,0,"env/ship_quarters"));
    dummyMounts.add(new MountPoint(0,8,0,"env/ship_cargo"));
    dummyMounts.add(new MountPoint(-16,8,180,"env/ship_docker_t"));
    dummyMounts.add(new MountPoint(-32,8,0,"env/ship_tank_fuel"));
    dummyMounts.add(new MountPoint(-48,8,0,"env/ship_engine-1"));
    dummyMounts.add(new MountPoint(-74,8,0,"engine_exhaust").withAnimated(true));
    dummy.setMounts(dummyMounts);
    return dummy;
  }

  /**
   * Four front parts from 48 down to 0 on row 8. Behind them are three rear stacks on rows 17, -1
   * and 8, each a tank at -16, an engine at -32 and an animated exhaust at -58.
   */
  public static SatelliteGraphicsSettings getSpockRocket() {
    SatelliteGraphicsSettings dummy = new SatelliteGraphicsSettings();
    List<MountPoint> dummyMounts = new ArrayList<>();
    dummyMounts.add(new MountPoint(48,8,0,"env/ship_cockpit"));
    dummyMounts.add(new MountPoint(32,8,0,"env/ship_quarters"));
    dummyMounts.add(new MountPoint(16,8,0,"env/ship_docker_t"));
    dummyMounts.add(new MountPoint(0,8,0,"env/ship_cargo"));

    dummyMounts.add(new MountPoint(-16,17,0,"env/ship_tank_fuel"));
    dummyMounts.add(new MountPoint(-32,17,0,"env/ship_engine-1"));
    dummyMounts.add(new MountPoint(-58,17,0,"engine_exhaust").withAnimated(true));

    dummyMounts.add(new MountPoint(-16,-1,0,"env/ship_tank_fuel"));
    dummyMounts.add(new MountPoint(-32,-1,0,"env/ship_engine-1"));
    dummyMounts.add(new MountPoint(-58,-1,0,"engine_exhaust").withAnimated(true));

    dummyMounts.add(new MountPoint(-16,8,0,"env/ship_tank_fuel"));
    dummyMounts.add(new MountPoint(-32,8,0,"env/ship_engine-1"));
    dummyMounts.add(new MountPoint(-58,8,0,"engine_exhaust").withAnimated(true));

    dummy.setMounts(dummyMounts);
    return dummy;
  }

  /**
   * Two front columns on rows 20 and -4, each a cockpit and two quarters, with two cargo parts
   * between them on row 8. Rows 17 and -1 get tank, engine and exhaust stacks. Row 8 ends in a
   * tank and a docker with 180 instead of an engine.
   */
  public static SatelliteGraphicsSettings getCenturyDove() {
    SatelliteGraphicsSettings dummy = new SatelliteGraphicsSettings();
    List<MountPoint> dummyMounts = new ArrayList<>();
    dummyMounts.add(new MountPoint(32,20,0,"env/ship_cockpit"));
    dummyMounts.add(new MountPoint(32,-4,0,"env/ship_cockpit"));
    dummyMounts.add(new MountPoint(16,-4,0,"env/ship_quarters"));
    dummyMounts.add(new MountPoint(16,20,0,"env/ship_quarters"));
    dummyMounts.add(new MountPoint(0,20,0,"env/ship_quarters"));
    dummyMounts.add(new MountPoint(0,-4,0,"env/ship_quarters"));
    dummyMounts.add(new MountPoint(16,8,0,"env/ship_cargo"));
    dummyMounts.add(new MountPoint(0,8,0,"env/ship_cargo"));

    dummyMounts.add(new MountPoint(-16,17,0,"env/ship_tank_fuel"));
    dummyMounts.add(new MountPoint(-32,17,0,"env/ship_engine-1"));
    dummyMounts.add(new MountPoint(-58,17,0,"engine_exhaust").withAnimated(true));

    dummyMounts.add(new MountPoint(-16,-1,0,"env/ship_tank_fuel"));
    dummyMounts.add(new MountPoint(-32,-1,0,"env/ship_engine-1"));
    dummyMounts.add(new MountPoint(-58,-1,0,"engine_exhaust").withAnimated(true));

    dummyMounts.add(new MountPoint(-16,8,0,"env/ship_tank_fuel"));
    dummyMounts.add(new MountPoint(-32,8,180,"env/ship_docker_t"));


    dummy.setMounts(dummyMounts);
    return dummy;
  }

  /**
   * Four centre parts on row 8 from 0 to -48, with four solar parts at -32, each given 90. Two sit
   * above that row (24, 40) and two below it (-8, -24); this preset has no engine or exhaust.
   */
  public static SatelliteGraphicsSettings getStation() {
    SatelliteGraphicsSettings dummy = new SatelliteGraphicsSettings();
    List<MountPoint> dummyMounts = new ArrayList<>();
    // Center:
    dummyMounts.add(new MountPoint(0,8,0,"env/ship_docker_t"));
    dummyMounts.add(new MountPoint(-16,8,0,"env/ship_quarters"));
    dummyMounts.add(new MountPoint(-32,8,0,"env/ship_quarters"));
    dummyMounts.add(new MountPoint(-48,8,0,"env/ship_tank_fuel"));

    dummyMounts.add(new MountPoint(-32,24,90,"env/ship_solar-small"));
    dummyMounts.add(new MountPoint(-32,40,90,"env/ship_solar-small"));
    dummyMounts.add(new MountPoint(-32,-8,90,"env/ship_solar-small"));
    dummyMounts.add(new MountPoint(-32,-24,90,"env/ship_solar-small"));



    dummy.setMounts(dummyMounts);
    return dummy;
  }

}
