/*
 * Scatters randomly chosen asteroid chunk sprites across a ring to build an OrbitalBeltGraphics.
 * create derives the chunk count from the settings' density and radii. For each chunk it then
 * picks a point in the ring, a chunk name, a colour name looked up in the planet palette, a
 * matching atlas region and a rotation, all through the inherited numberGenerator.
 */
package com.ixvibex.astrax.gfx.factories;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitalBeltSettings;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.app.repository.ColorRepository;
import com.ixvibex.astrax.gfx.OrbitalBeltGraphics;
import com.ixvibex.astrax.util.MathUtil;

import java.util.List;
import java.util.Map;

public class OrbitalBeltGraphicsFactory extends AbstractFactory implements GenericFactory<OrbitalBeltGraphics, OrbitalBeltSettings> {
    protected ColorRepository colorRepository;
    protected Map<String,Color> planetPalette;

    /**
     * Class constructor.
     */
    public OrbitalBeltGraphicsFactory() {
    }

    /**
     * Class constructor
     * @param dataContext App current dataContext
     */
    public OrbitalBeltGraphicsFactory(DataContext dataContext) {
        super(dataContext);
        this.colorRepository = dataContext.getRepository(ColorRepository.class);
        // create reads every chunk colour from this palette, so the factory needs the DataContext
        // constructor; the no-argument one leaves it unset.
        this.planetPalette = (Map) this.colorRepository.find("palette-planet");
    }

    @Override
    public OrbitalBeltGraphics create(OrbitalBeltSettings orbitalBeltSettings) {
        OrbitalBeltGraphics orbitalBeltGraphics = new OrbitalBeltGraphics();

        List<String> chunkNames = orbitalBeltSettings.getChunkNames();

        // The density-based count is truncated to an int, e.g. 12.8 becomes 12 chunks.
        int chunkCount = (int)MathUtil.getAsteroidCountByDensity(orbitalBeltSettings.getChunkDensity(),
                    orbitalBeltSettings.getOrbitMaxRadius(), orbitalBeltSettings.getOrbitMinRadius());

        logger.info("Adding randomized chunks, count: " + chunkCount);

        for (int i=0;i<chunkCount; i++) {
            Vector2 randomPosition = getRandomPointInDisc(orbitalBeltSettings.getOrbitMaxRadius(), orbitalBeltSettings.getOrbitMinRadius());

            String randomChunkName = numberGenerator.getRandomEntry(chunkNames);
            String randomColorName = numberGenerator.getRandomEntry(orbitalBeltSettings.getColors());

            Array<TextureAtlas.AtlasRegion> regions = dataPack.getTextureAtlas().findRegions(randomChunkName);
            // Picking among all atlas regions that share the chunk name gives variation within one
            // chunk type.
            TextureAtlas.AtlasRegion randomAsteroidParticle = numberGenerator.getRandomEntry(regions);

            // The rotation is drawn in degrees, with the same (max, min) argument order used for
            // the radius below.
            orbitalBeltGraphics.addParticle(randomAsteroidParticle,
                    this.planetPalette.get(randomColorName),
                    randomPosition.x,
                    randomPosition.y,
                    numberGenerator.getRandomFloat(360, 0));

        }

        return orbitalBeltGraphics;
    }

    /**
     * Get a random point in a disc, used to calculate chunk positions
     * @param maxradius max radius of disc
     * @param minradius min radius of disc
     * @return random position vector
     */
    private Vector2 getRandomPointInDisc(float maxradius, float minradius) {
        // Drawing the radius between minradius and maxradius keeps every point inside the ring
        // rather than the whole disc.
        float randomWidth = numberGenerator.getRandomFloat(maxradius, minradius);
        float randomTime = numberGenerator.getRandomFloat(360, 0);

        // Math.cos and Math.sin read the angle in radians, so the 0 to 360 range wraps around the
        // circle about 57 times; every direction is still reachable, e.g. radius 100 at angle π/2
        // gives roughly (0, 100).
        float x = (float) (randomWidth * Math.cos(randomTime));
        float y = (float) (randomWidth * Math.sin(randomTime));

        return new Vector2(x, y);
    }
}
