/*
 * Builds a galaxy's sector map by sampling a texture region pixel by pixel. Each sector gets a
 * color, a density taken from the pixel's brightness, and its own seed. Region generation claims
 * sectors by writing a region seed into them; a null region seed means the sector is unclaimed.
 * Two more grids, indexed by the same local coordinates, hold cached regions and star system
 * headers. Serialization writes only scalar fields and the settings, so initByTexture must run
 * after loading before any grid method is used.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemHeader;
import com.ixvibex.astrax.util.collections.Grid;
import com.ixvibex.astrax.util.collections.IndexedGrid;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Random;
import java.util.logging.Logger;

public class Galaxy implements Serializable {
    private static final long serialVersionUID = -2905717179697975590L;
    private static Logger logger = Logger.getLogger(Galaxy.class.getSimpleName());

    private long seed;
    /**
     * Assigned only in setSeed and readObject, both times as the first nextInt of a Random seeded
     * with seed, so it always follows the seed.
     */
    private int regionSeed;

    private EntityID id;

    /**
     * Counter behind getNewTileID; it is serialized so that ids keep counting up after a reload.
     */
    private int tileID;
    private int regionID;
    private String name;

    private String textureRegionName;

    /**
     * Estimate filled by initByTexture; each sector adds one with probability equal to its
     * density.
     */
    private int theoreticalAmountOfSystems = 0;

    private GalaxySettings galaxySettings;
    /**
     * Transient, so it is null after deserialization until initByTexture builds it again.
     */
    private transient IndexedGrid<GalaxyRegion> cachedRegions;
    private transient Grid<StarSystemHeader> starSystemData;
    /**
     * Not transient, but the custom writeObject never writes it; initByTexture rebuilds it from
     * the texture.
     */
    private Grid<SectorProperty> densityData;

    /**
     * Data for one sector; regionSeed stays null until markForRegionCollision claims the sector.
     */
    public class SectorProperty implements Serializable {
        private static final long serialVersionUID = -456456578697975590L;

        public Color color;
        public float density;
        public int seed;
        public Integer regionSeed = null;

        public SectorProperty(Color color, float density, int seed) {
            this.color = color;
            this.density = density;
            this.seed = seed;
        }

        /**
         * Writes boxed values in a fixed order that readObject reads back in the same order; the
         * color is packed into one RGBA8888 int.
         */
        private void writeObject(ObjectOutputStream oos) throws IOException {
            oos.writeObject(seed);
            oos.writeObject(regionSeed);
            oos.writeObject(density);
            oos.writeObject(Color.rgba8888(color));
        }

        private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
            seed = (int) ois.readObject();
            regionSeed = (Integer) ois.readObject();
            density = (float) ois.readObject();
            color = new Color((int) ois.readObject());
        }
    }

    public long getSeed() {
        return seed;
    }

    public void setSeed(long seed) {
        this.seed = seed;
        // This is the same value initByTexture uses as its first sector seed.
        regionSeed = new Random(seed).nextInt();
    }

    public String getTextureRegionName() {
        return textureRegionName;
    }

    public int getNewTileID() {
        // Pre-increment, so with tileID at 0 the first call returns 1.
        return ++tileID;
    }

    public int getRegionSeed() {
        return regionSeed;
    }

    public int getWidth() {
        return densityData.getWidth();
    }

    public int getHeight() {
        return densityData.getHeight();
    }

    public EntityID getId() {
        return id;
    }

    public void setId(EntityID id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addRegionToCache(GalaxyRegion region, int localX, int localY) {
        // The region id is narrowed to short and used as the key both when registering the region
        // and when placing it.
        cachedRegions.registerTile(region, (short) region.id);
        cachedRegions.putTile((short) region.id, localX, localY);
    }

    public GalaxyRegion getCachedRegion(int localX, int localY) {
        return cachedRegions.getByLocalCoordinates(localX, localY);
    }

    public void markForRegionCollision(int localX, int localY, Integer regionSeed) {
        // A null sector is ignored. An existing claim is overwritten, so callers check
        // isFreeForRegionCollision first.
        Galaxy.SectorProperty sector = densityData.get(localX, localY);
        if (sector != null) {
            sector.regionSeed = regionSeed;
        }
    }

    public boolean isFreeForRegionCollision(int localX, int localY) {
        // Out-of-bounds sectors count as not free, so markRegion skips them.
        if (!densityData.isInBounds(localX, localY)) {
            return false;
        }
        return densityData.get(localX, localY).regionSeed == null;
    }

    public void addStarSystemHeader(StarSystemHeader starSystemHeader, int localX, int localY) {
        starSystemData.place(localX, localY, starSystemHeader);
    }

    public StarSystemHeader getStarSystemHeader(int localX, int localY) {
        return starSystemData.get(localX, localY);
    }

    public SectorProperty getSector(int x, int y) {
        return densityData.get(x, y);
    }

    /**
     * The region must be a TextureAtlas.AtlasRegion for the cast to work. All three grids are
     * replaced, which drops any cached regions and star system headers.
     */
    public void initByTexture(TextureRegion region) {
        textureRegionName = ((TextureAtlas.AtlasRegion) region).name;
        theoreticalAmountOfSystems = 0;

        densityData = new Grid<>(region.getRegionWidth(), region.getRegionHeight());
        starSystemData = new Grid<>(region.getRegionWidth(), region.getRegionHeight());
        cachedRegions = new IndexedGrid<>(region.getRegionWidth(), region.getRegionHeight());

        float brightness = 2.4f;
        Texture texture = region.getTexture();
        // The texture data must be prepared before consumePixmap can return its pixels.
        if (!texture.getTextureData().isPrepared()) {
            texture.getTextureData().prepare();
        }
        Color currentColor = new Color();
        Pixmap image = region.getTexture().getTextureData().consumePixmap();

        logger.fine("Galaxy Seed: " + getSeed());
        logger.finest("Galaxy dimensions: " + getWidth() + " x " + getHeight() + " area: " + getWidth() * getHeight());

        int sectorSeed = new Random(seed).nextInt();
        for (int x = 0; x < densityData.getWidth(); x++) {
            for (int y = 0; y < densityData.getHeight(); y++) {
                // Pixel coordinates are offset by the region's position inside the atlas texture.
                currentColor.set(image.getPixel(region.getRegionX() + x, region.getRegionY() + y));

                // Sector density is the pixel's average brightness, boosted and clamped to [0, 1]
                float density = (currentColor.r + currentColor.g + currentColor.b) / 3;
                // Example: r=0.2, g=0.3, b=0.1 averages 0.2, giving 0.48; an average of 0.5 gives
                // 1.2, which is clamped to 1.
                density = MathUtils.clamp(brightness * density, 0f, 1f);

                // currentColor is reused for every pixel, so each sector stores its own copy.
                densityData.place(x, y, new Galaxy.SectorProperty(currentColor.cpy(),
                        density,
                        new Random(sectorSeed).nextInt()));
                // Math.random is not seeded, so this count can differ between calls even with the
                // same seed.
                if (density > Math.random()) {
                    theoreticalAmountOfSystems++;
                }

                // Columns are the outer loop, so sector (x, y) derives its seed from the start
                // value + x * height + y.
                sectorSeed++;
            }
        }
        image.dispose();
    }

    public SectorProperty getSectorPropertybyLocalCoordinates(int x, int y) {
        return densityData.get(x, y);
    }

    public float getDensity(int x, int y) {
        // Takes coordinates centred on the map: with a width of 100, x = -50 reads column 0.
        return densityData.get(x + (getWidth() / 2), y + (getHeight() / 2)).density;
    }

    public float getDensitybyLocalCoordinates(int x, int y) {
        return densityData.get(x, y).density;
    }

    public GalaxySettings getGalaxySettings() {
        return galaxySettings;
    }

    public void setGalaxySettings(GalaxySettings galaxySettings) {
        this.galaxySettings = galaxySettings;
    }

    public int getTheoreticalAmountOfSystems() {
        return theoreticalAmountOfSystems;
    }

    /**
     * Only these fields are written, and readObject must read them in this order. The id,
     * regionSeed and grids are not written.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeUTF(name);
        oos.writeUTF(textureRegionName);
        oos.writeLong(seed);
        oos.writeInt(tileID);
        oos.writeInt(regionID);
        oos.writeInt(theoreticalAmountOfSystems);
        oos.writeObject(galaxySettings);
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        name = ois.readUTF();
        textureRegionName = ois.readUTF();
        seed = ois.readLong();
        // The region seed is recomputed from the seed instead of being read.
        regionSeed = new Random(seed).nextInt();

        tileID = ois.readInt();
        regionID = ois.readInt();

        theoreticalAmountOfSystems = ois.readInt();
        galaxySettings = (GalaxySettings) ois.readObject();
    }

    @Override
    public String toString() {
        return "Galaxy{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", theoreticalAmountOfSystems='" + theoreticalAmountOfSystems + '\'' +
                '}';
    }

    public void dispose() {
        // The grids stay non-null after clearing; they are rebuilt only by initByTexture.
        cachedRegions.clear();
        starSystemData.clear();
        densityData.clear();
    }
}
