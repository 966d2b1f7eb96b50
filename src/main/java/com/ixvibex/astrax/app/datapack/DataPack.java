/*
 * Holds a data pack's name, version, settings and texture atlas, plus a seeded number generator
 * and the other generators it hands out. init creates the generators once and seeds them, and
 * setGame reseeds the number generator, which must already exist, so init has to run before
 * setGame or any random texture lookup. initFactories gives this pack to each loaded
 * AbstractFactory, and a per-specimen counter limits how many of each specimen may spawn.
 */
package com.ixvibex.astrax.app.datapack;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.Factory;
import com.ixvibex.astrax.app.datapack.game.Game;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.ProbabilitySetGenerator;
import com.ixvibex.astrax.app.generator.TreeGenerator;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.util.Counter;
import com.ixvibex.astrax.util.sequences.NumberGenerator;
import com.ixvibex.astrax.util.sequences.StringGenerator;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds a data pack's settings, texture atlas and generators.
 */
public class DataPack {
    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    private Game game;

    private String name;
    private String version = "0";

    private TextureAtlas textureAtlas;

    private DataPackSettings dataPackSettings;

    @Deprecated
    private NumberGenerator numberGenerator;
    @Deprecated
    private StringGenerator stringGenerator;
    @Deprecated
    private TreeGenerator treeGenerator;
    @Deprecated
    private EntityIDFactory entityIDFactory;
    @Deprecated
    private ProbabilitySetGenerator setGenerator;

    /**
     * Counts spawns per specimen id for canSpawnSpecimen.
     */
    private Counter<String> specimenCounter;

    public DataPack() {
        specimenCounter = new Counter<String>();
    }

    public DataPack(Game game) {
        this();

        this.game = game;
    }

    /**
     * The null check makes later calls do nothing; without a game the seed is a random value from
     * 0 to 1000.
     */
    public void init() {
        if (numberGenerator == null) {
            numberGenerator = new NumberGenerator(0L);
            treeGenerator = new TreeGenerator();
            stringGenerator = new StringGenerator();
            entityIDFactory = new EntityIDFactory(stringGenerator);
            setGenerator = new ProbabilitySetGenerator();

            setSeed(game == null ? MathUtils.random(1000) : game.getSeed());
        }
    }

    public void setGame(Game value) {
        game = value;

        // With no game the fixed seed 333 is used, so lookups stay repeatable.
        setSeed(game == null ? 333L : game.getSeed());
    }

    public Game getGame() {
        return game;
    }

    public DataPackSettings getDataPackSettings() {
        return dataPackSettings;
    }

    public void setDataPackSettings(DataPackSettings dataPackSettings) {
        this.dataPackSettings = dataPackSettings;
    }

    public void initFactories(DataManager dataManager) {
        Map<Class, Factory> loadedFactories = dataManager.getLoadedFactories();

        for (Factory factory : loadedFactories.values()) {
            // Only AbstractFactory instances take a pack; other loaded factories are skipped.
            if (factory instanceof AbstractFactory) {
                ((AbstractFactory)factory).setDataPack(this);
            }
        }
    }

    public void countSpecimen(String specimenId) {
        specimenCounter.addOne(specimenId);
    }

    /**
     * With a limit of 3, after three countSpecimen calls for the id the count is 3 and 3 < 3
     * fails, so spawning is refused.
     */
    public boolean canSpawnSpecimen(String specimenId, int maxSpecimenLimit) {
        return specimenCounter.get(specimenId).intValue() < maxSpecimenLimit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public TextureAtlas getTextureAtlas() {
        return textureAtlas;
    }

    public void setTextureAtlas(TextureAtlas textureAtlas) {
        this.textureAtlas = textureAtlas;
    }

    public ProbabilitySetGenerator getSetGenerator() {
        return setGenerator;
    }

    public NumberGenerator getNumberGenerator() {
        return numberGenerator;
    }

    public TreeGenerator getTreeGenerator() {
        return treeGenerator;
    }

    public StringGenerator getStringGenerator() {
        return stringGenerator;
    }

    public EntityIDFactory getEntityIDFactory() {
        return entityIDFactory;
    }

    /**
     * findRegions returns every region sharing the name, and one is chosen with the seeded
     * generator, so the same seed and call order pick the same texture; no match throws E3111.
     */
    public TextureAtlas.AtlasRegion getRandomTexture(String texture) {
        Array<TextureAtlas.AtlasRegion> regions = textureAtlas.findRegions(texture);

        if (regions.isEmpty()) {
            logger.log(Level.FINE, "Texture Regions: " + textureAtlas.getRegions());
            throw new AstraXException(AstraXException.ErrorCode.E3111, texture);
        }

        return numberGenerator.getRandomEntry(regions);
    }

    /**
     * findRegion returns the first region with that name or null, and null is turned into E3111.
     */
    public TextureAtlas.AtlasRegion getTexture(String texture) {
        TextureAtlas.AtlasRegion region = textureAtlas.findRegion(texture);

        if (region == null) {
            logger.log(Level.FINE, "Texture Regions: " + textureAtlas.getRegions());
            throw new AstraXException(AstraXException.ErrorCode.E3111, texture);
        }

        return region;
    }

    private void setSeed(long seed) {
        numberGenerator.setSeed(seed);
    }
}
