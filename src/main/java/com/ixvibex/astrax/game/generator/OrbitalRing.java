/*
 * Describes one circular band around a star by its inner and outer radius, plus a weighted set of
 * allowed object settings. getOrbitalSections lays out a sequence of equal-width bands that start
 * just beyond the star's larger dimension, with a fixed gap between each band and the next.
 */
package com.ixvibex.astrax.game.generator;

import com.ixvibex.astrax.util.DiscoverableSettings;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.util.ArrayList;
import java.util.List;

public class OrbitalRing {

    private ProbabilitySet<DiscoverableSettings> allowedObjects = new ProbabilitySet<>();
    private float innerRadius;
    private float outerRadius;
    private boolean habitableZone;
    private float habitability;

    /**
     * The bands share maxExtent equally and the 120-unit gaps come on top. For example, width 50,
     * height 80, count 4 and maxExtent 400 give bands 180–280, 400–500, 620–720 and 840–940. A
     * count of zero or less returns an empty list.
     */
    public static List<OrbitalRing> getOrbitalSections(float width, float height, int count, float maxExtent) {
        int starStartSpacing = 100;
        int starSpacing = 120;
        List<OrbitalRing> sections = new ArrayList<>();
        float orbitWidth = maxExtent / count;
        float startMin = Math.max(width, height) + starStartSpacing;
        float min = startMin;
        float max = startMin + orbitWidth;
        for (int i = 0; i < count; i++) {
            OrbitalRing ring = new OrbitalRing();
            ring.setBounds(min, max);
            sections.add(ring);
            min = min + orbitWidth + starSpacing;
            max = max + orbitWidth + starSpacing;
        }
        return sections;
    }

    public ProbabilitySet<DiscoverableSettings> getAllowedObjects() {
        return allowedObjects;
    }

    public void setAllowedObjects(ProbabilitySet<DiscoverableSettings> allowedObjects) {
        this.allowedObjects = allowedObjects;
    }

    public void setBounds(float innerRadius, float outerRadius) {
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    public float getOuterRadius() {
        return outerRadius;
    }

    public void setOuterRadius(float outerRadius) {
        this.outerRadius = outerRadius;
    }
}
