package com.ixvibex.astrax.app.datapack.game.world.galaxy;

/**
 * One cell of the galaxy grid together with the content (chunk) built for it.
 * <p>
 * The sector coordinates are centred on the galaxy middle, as the SectorTracker reports them
 * (sector 0/0 is the galaxy centre). The local coordinates are the same cell counted from the
 * galaxy's lower left corner, as the galaxy grids and the StarSystems table store them.
 */
public class Sector<C> {

    /**
     * Row ID of the sector in the game database. A new sector gets a fresh ID from the galaxy; a
     * revisited one takes the stored ID.
     */
    int tileID;

    /**
     * The chunk is fixed at construction; there is no setter.
     */
    private C chunk;
    private int xCoordinates;
    private int yCoordinates;
    private int localXCoordinates;
    private int localYCoordinates;
    private GalaxyRegion region;

    /**
     * Both coordinate pairs name the same cell from different origins, so don't mix them in one
     * lookup. region may be null.
     */
    public Sector(C chunk, int xCoordinates, int yCoordinates, int localXCoordinates, int localYCoordinates, GalaxyRegion region) {
        this.chunk = chunk;
        this.xCoordinates = xCoordinates;
        this.yCoordinates = yCoordinates;
        this.localXCoordinates = localXCoordinates;
        this.localYCoordinates = localYCoordinates;
        this.region = region;
    }

    public C getChunk() {
        return chunk;
    }

    public int getTileID() {
        return tileID;
    }

    /**
     * tileID is package-private, so classes of this package may set it directly. It is 0 until
     * set.
     */
    public void setTileID(int tileID) {
        this.tileID = tileID;
    }

    public int getXCoordinates() {
        return xCoordinates;
    }

    public int getYCoordinates() {
        return yCoordinates;
    }

    public int getLocalXCoordinates() {
        return localXCoordinates;
    }

    public int getLocalYCoordinates() {
        return localYCoordinates;
    }

    /**
     * Null when the sector lies outside every galaxy region.
     */
    public GalaxyRegion getRegion() {
        return region;
    }
}
