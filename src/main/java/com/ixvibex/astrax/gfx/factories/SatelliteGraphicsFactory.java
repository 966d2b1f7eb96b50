/*
 * Turns a SatelliteGrid into a SatelliteGraphics by walking every cell and adding children for
 * occupied ones, placed in 16 px units relative to the grid dimension's offset. A cell with drill
 * settings becomes an animated MiningDrillGraphics with smoke and spark emitters and a drill
 * sound; any other cell adds its atlas texture with tint and rotation. Thruster settings add a
 * ThrusterGraphics on top, sharing exhaust animations built once per call. Emitters come from the
 * ParticleFactory using repository settings, and sounds come from the app's sound manager.
 */
package com.ixvibex.astrax.gfx.factories;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.app.repository.AnimatedParticleEmitterRepository;
import com.ixvibex.astrax.gfx.AnimationStateGraphics;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.gfx.SatelliteGraphics;
import com.ixvibex.astrax.gfx.entities.MiningDrillGraphics;
import com.ixvibex.astrax.gfx.entities.ThrusterGraphics;
import com.ixvibex.astrax.gfx.particles.AnimatedParticleEmitter;
import com.ixvibex.astrax.util.Vector2i;

import java.util.logging.Level;

/**
 * The {@link SatelliteGraphicsFactory} turns a {@link SatelliteGrid} into a drawable {@link SatelliteGraphics}
 * composite, placing textures, mining drills and thrusters on a grid of 16x16 cells.
 */
public class SatelliteGraphicsFactory extends AbstractFactory implements GenericFactory<SatelliteGraphics, Object> {

    /**
     * Handed unchanged to the result at the end of createGraphics, so setWorldRenderContext must
     * run first or the graphics receive null.
     */
    private AstraXRenderContext worldRenderContext;

    protected AnimatedParticleEmitterRepository particleEmitterRepository;
    protected ParticleFactory particleFactory;

    /**
     * Sole constructor
     */
    public SatelliteGraphicsFactory() {
        super();
    }

    /**
     * Parameterized constructor
     * @param dataContext dataContext instance
     */
    public SatelliteGraphicsFactory(DataContext dataContext) {
        super(dataContext);
        this.particleEmitterRepository = dataContext.getRepository(AnimatedParticleEmitterRepository.class);
        // Drill and thruster cells build their emitters through these two, and the no-argument
        // constructor leaves both null.
        this.particleFactory = dataContext.getFactory(ParticleFactory.class);
    }

    public void setWorldRenderContext(AstraXRenderContext worldRenderContext) {
        this.worldRenderContext = worldRenderContext;
    }

    /**
     * This method builds the satellite graphic representation as a composite object and returns it.
     *
     * @param satelliteGrid satellite grid object
     * @return a SatelliteGraphics object
     */
    public SatelliteGraphics createGraphics(SatelliteGrid satelliteGrid) {
        logger.log(Level.FINE, "Assembling Satellite...");

        SatelliteGraphics satelliteGraphics = new SatelliteGraphics();

        // The three throttle animations are built once per satellite and shared by every
        // thruster's AnimationStateGraphics, in low, mid, full order.
        Animation<TextureAtlas.AtlasRegion> fullThrottle = this.createExhaustAnimation(
                this.dataPack.getTextureAtlas().findRegions("env/engine100").toArray());
        Animation<TextureAtlas.AtlasRegion> midThrottle = this.createExhaustAnimation(
                this.dataPack.getTextureAtlas().findRegions("env/engine60").toArray());
        Animation<TextureAtlas.AtlasRegion> lowThrottle = this.createExhaustAnimation(
                this.dataPack.getTextureAtlas().findRegions("env/engine30").toArray());

        // Get the size of the satellite and calculate its center point on pixels.
        Rectangle rectangle = satelliteGrid.getDimension();
        // Each grid cell is 16 px, so a 5x3 dimension gives an 80x48 group.
        satelliteGraphics.setSize(rectangle.width * 16, rectangle.height * 16);

        logger.log(Level.FINE, "Dimensions: " + rectangle.toString());

        // Considering that the satellite is a matrix, and you may be doing some calculations...
        for (int x= 0; x<satelliteGrid.getData().getWidth()+1; x++) {
            // Both loops run through the width and height inclusive; cells where get returns null
            // are skipped at the check below.
            for (int y = 0; y < satelliteGrid.getData().getHeight() + 1; y++) {
                // Consider that the textures are a grid of unit size 16, and that our origin will be the center of the
                // grid and NOT 0,0.
                float posX = x * 16 - (rectangle.x) * 16 + 8;
                // Each position is the cell centre relative to the dimension's corner: with
                // rectangle.x = 2, cell x = 3 gives 3*16 - 32 + 8 = 24.
                float posY = y * 16 - (rectangle.y) * 16 + 8;

                // Now get the Cell settings object.
                SatelliteGrid.SatelliteGridSettings settings = satelliteGrid.getData().get(x, y);

                if (settings != null) {
                    // Add drills in order, handling texture manipulation locally
                    if (settings.moduleSettings.drillSettings != null) {
                        // Each drill gets three emitters of its own, two for smoke and one for
                        // sparks, created fresh from shared emitter settings.
                        AnimatedParticleEmitter particleEmitterSmokeLeft = this.particleFactory.create(
                                particleEmitterRepository.find("fx_drill_left"));
                        AnimatedParticleEmitter particleEmitterSmokeRight = this.particleFactory.create(
                                particleEmitterRepository.find("fx_drill_right"));
                        AnimatedParticleEmitter particleEmitterSpark = this.particleFactory.create(
                                particleEmitterRepository.find("fx_sparks"));

                        // Drill frames loop every 0.1 s; a drill cell is drawn by this animation
                        // alone, with no static texture added.
                        Animation drillAnimation = new Animation<>(0.1f, this.dataPack.getTextureAtlas().findRegions(
                                settings.moduleSettings.textureRegion));
                        drillAnimation.setPlayMode(Animation.PlayMode.LOOP);

                        MiningDrillGraphics miningDrillGraphics = new MiningDrillGraphics();
                        miningDrillGraphics.setDrillAnimation(drillAnimation);
                        miningDrillGraphics.setSmokeEmitterLeft(particleEmitterSmokeLeft);
                        miningDrillGraphics.setSmokeEmitterRight(particleEmitterSmokeRight);
                        miningDrillGraphics.setSparkEmitter(particleEmitterSpark);
                        miningDrillGraphics.setDrillSound(AstraXApp.astraX.getSfxSoundManager().createSpatialSound(
                                settings.moduleSettings.drillSettings.drillSound));

                        // Drills and thrusters are placed by their lower-left corner, hence the 8
                        // px step back from the cell centre, while addTexture receives the centre
                        // itself.
                        miningDrillGraphics.setPosition(posX - 8, posY - 8);
                        satelliteGraphics.addMiningDrillGraphics(new Vector2i(x, y), miningDrillGraphics);
                    } else {
                        // Add textures in order, handling drill module locally
                        satelliteGraphics.addTexture(
                                this.dataPack.getTextureAtlas().findRegion(settings.moduleSettings.textureRegion),
                                settings.tint,
                                posX, posY, x, y, -settings.orientation.getRotationDegrees(), 1f);
                    }

                    // Checked apart from the drill branch, so a cell can carry a thruster on top
                    // of its texture or drill.
                    if (settings.moduleSettings.thrusterSettings != null) {
                        AnimatedParticleEmitter particleEmitter = this.particleFactory.create(
                                particleEmitterRepository.find(settings.moduleSettings.thrusterSettings.particleEmitter));
                        // Each thruster wraps the shared throttle animations in its own state
                        // object, so every thruster keeps its own state while the frames stay
                        // shared.
                        AnimationStateGraphics thrusterAnimationGraphics = new AnimationStateGraphics(lowThrottle, midThrottle, fullThrottle);
                        ThrusterGraphics thrusterGraphics = new ThrusterGraphics(thrusterAnimationGraphics, particleEmitter);

                        // Place thrusters in order
                        thrusterGraphics.setPosition(posX - 8, posY - 8);
                        // The orientation is negated here just as for the textures, so the nozzle
                        // and the hull tile rotate in the same sense.
                        thrusterGraphics.configureNozzle(-settings.orientation.getRotationDegrees());

                        thrusterGraphics.setEngineSound(AstraXApp.astraX.getSfxSoundManager().createSpatialSound(
                                settings.moduleSettings.thrusterSettings.engineSound));
                        thrusterGraphics.setStartSound(AstraXApp.astraX.getSfxSoundManager().createSpatialSound(
                                settings.moduleSettings.thrusterSettings.startupSound));

                        // Keyed by grid cell, like the drills.
                        satelliteGraphics.addThrusterGraphics(new Vector2i(x, y), thrusterGraphics);
                    }
                }
            }
        }

        satelliteGraphics.setAstraXRenderContext(this.worldRenderContext);

        return satelliteGraphics;
    }

    /**
     * Not supported; always returns null.
     */
    @Override
    public SatelliteGraphics create(Object satelliteGraphicsSettings) {
        return null;
    }

    private Animation<TextureAtlas.AtlasRegion> createExhaustAnimation(TextureAtlas.AtlasRegion... exhaust) {
        // At 0.01 s per frame the exhaust cycles ten times faster than the 0.1 s drill and
        // particle animations.
        Animation<TextureAtlas.AtlasRegion> exhaustAnimation = new Animation<TextureAtlas.AtlasRegion>(0.01f, exhaust);
        exhaustAnimation.setPlayMode(Animation.PlayMode.LOOP);

        return exhaustAnimation;
    }

}
