/*
 * Radial band around a star with an inner radius, an outer radius and a weighted set of target
 * settings allowed inside it. getOrbitalSections splits a total extent into equal-width rings laid
 * outward from the star's larger dimension.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.util.TargetSettings;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.util.ArrayList;
import java.util.List;

public class OrbitalRing {

    private ProbabilitySet<TargetSettings> allowedObjects = new ProbabilitySet<>();
    private float innerRadius;
    private float outerRadius;
    private boolean habitableZone;
    private float habitability;

    public static List<OrbitalRing> getOrbitalSections( float width, float height, int count, float maxExtent ) {
        // Rings start 100 units past the larger of width and height, with a 120-unit gap between
        // neighbouring rings.
        int starStartSpacing = 100;
        int starSpacing = 120;
        List<OrbitalRing> sections = new ArrayList<>();
        // For example, width 200, height 100, count 3 and maxExtent 300 give orbitWidth 100 and
        // rings [300,400], [520,620] and [740,840]; a count of 0 or less gives an empty list.
        float orbitWidth = maxExtent / count;
        float startMin = Math.max( width, height ) + starStartSpacing;
        float min = startMin;
        float max = startMin + orbitWidth;
        for ( int i = 0; i < count; i++ ) {
            OrbitalRing ring = new OrbitalRing();
            ring.setBounds( min, max );
            sections.add( ring );
            min = min + orbitWidth + starSpacing;
            max = max + orbitWidth + starSpacing;
        }
        return sections;

    }

    public ProbabilitySet<TargetSettings> getAllowedObjects() {
        return allowedObjects;
    }

    public void setAllowedObjects( ProbabilitySet<TargetSettings> allowedObjects ) {
        this.allowedObjects = allowedObjects;
    }

    public void setBounds( float innerRadius, float outerRadius ) {
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public void setInnerRadius( float innerRadius ) {
        this.innerRadius = innerRadius;
    }

    public float getOuterRadius() {
        return outerRadius;
    }

    public void setOuterRadius( float outerRadius ) {
        this.outerRadius = outerRadius;
    }

}
