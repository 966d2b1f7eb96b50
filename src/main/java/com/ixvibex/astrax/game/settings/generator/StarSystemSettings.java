/*
 * Serializable star system description: an id, a display name, a generation-exclusion flag, a tree
 * of member settings and a list of orbital belt settings, all reached through getters and setters.
 * The collection getters return the held objects, so callers edit them in place. The setters
 * replace them outright.
 */
package com.ixvibex.astrax.game.settings.generator;

import com.ixvibex.astrax.game.settings.CreationSettings;
import com.ixvibex.astrax.util.DiscoverableSettings;
import com.ixvibex.astrax.util.Tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StarSystemSettings implements Serializable, CreationSettings {

  /**
   * No initializer, so id is null until set; name instead starts as an empty string.
   */
  private String id;
  private String name = "";

  /**
   * Boxed so a null can be stored, for example by setExcludeFromGeneration(null).
   */
  private Boolean excludeFromGeneration = false;

  @Deprecated
  private float spacing = 600;
  private Tree<DiscoverableSettings> systemMembers = new Tree<>();
  private List<OrbitalBeltSettings> beltSettings = new ArrayList<>();

  public StarSystemSettings() {
  }

  /**
   * Sets only the name; id stays null and the tree and belt list keep their empty defaults.
   */
  public StarSystemSettings(String name) {
    setName(name);
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Boolean isExcludeFromGeneration() {
    // Reads a stored null as false, so callers never receive null.
    return excludeFromGeneration == null ? false : excludeFromGeneration;
  }

  public void setExcludeFromGeneration(Boolean excludeFromGeneration) {
    this.excludeFromGeneration = excludeFromGeneration;
  }

  @Deprecated
  public float getSpacing() {
    return spacing;
  }

  @Deprecated
  public void setSpacing(float spacing) {
    this.spacing = spacing;
  }

  public Tree<DiscoverableSettings> getSystemMembers() {
    return systemMembers;
  }

  public void setSystemMembers(Tree<DiscoverableSettings> systemMembers) {
    this.systemMembers = systemMembers;
  }

  public List<OrbitalBeltSettings> getBeltSettings() {
    return beltSettings;
  }

  public void setBeltSettings(List<OrbitalBeltSettings> beltSettings) {
    this.beltSettings = beltSettings;
  }

  public static StarSystemSettings getTestSettings(int sampleSize, String archetype, String subtype) {

    throw new UnsupportedOperationException("This is not working anymore. Must build up a tree of discoverables to fix");
  }
}
