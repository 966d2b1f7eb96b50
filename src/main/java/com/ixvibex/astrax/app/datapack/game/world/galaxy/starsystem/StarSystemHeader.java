/*
 * Holds a serializable summary of one star system, copied from a sector and its chunk: id, name,
 * system time, star type, shifted map position and region. The no-argument constructor leaves the
 * object fields null and the counters at zero, for filling by other code.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetType;

import java.io.Serializable;

public class StarSystemHeader implements Serializable {

    private static final long serialVersionUID = 4949955833997302436L;

    public Integer id;

    public Integer blobId;

    public Short x;

    public Short y;

    public String name;

    public PlanetType starType;

    public float systemTime = 0f;

    public float discovered = 0f;

    public int knownMemberCount = 0;

    public Integer regionId;

    public StarSystemHeader() { }

    public StarSystemHeader(Sector<StarSystem> starSystemSector) {
        this.id = starSystemSector.getTileID();
        this.systemTime = starSystemSector.getChunk().getSystemTime();
        this.name = starSystemSector.getChunk().getName();
        // Star type is set only when the sun's model is a Planet; otherwise it stays null.
        if (starSystemSector.getChunk().getSun().getModel() instanceof Planet) {
            this.starType = ((Planet) starSystemSector.getChunk().getSun().getModel()).getType();
        }
        // Stores each coordinate shifted by 64, so x = -10 is stored as 54 and x = 0 as 64.
        this.x = (short) (starSystemSector.getXCoordinates() + 64);
        this.y = (short) (starSystemSector.getYCoordinates() + 64);
        // A sector without a region gives a null regionId instead of failing.
        this.regionId = starSystemSector.getRegion() != null ? starSystemSector.getRegion().getId() : null;
    }

}
