/*
 * Renders one satellite as a scene2d group of per-cell actors keyed by grid position, and drives
 * thruster and drill effects from the propulsion system's callbacks. Every added actor is indexed
 * in graphicsData by a copied grid key, while thruster and drill actors are also kept in their own
 * maps so they can be looked up for updates, sound and start/stop calls. When the group is
 * selected and not the player, drawChildren paints a targeting ring over the children, sized by
 * setSize. The render context must be set before a selected, non-player satellite is drawn.
 */
package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.Thruster;
import com.ixvibex.astrax.gfx.entities.MiningDrillGraphics;
import com.ixvibex.astrax.gfx.entities.ThrusterGraphics;
import com.ixvibex.astrax.util.Vector2i;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class SatelliteGraphics extends Group implements PropulsionSystem.PropulsionSystemListener {

    /**
     * Reused lookup key, so lookups allocate nothing; it is copied whenever it is stored as a map
     * key, because mutating a stored key would break its hash slot.
     */
    private Vector2i tmp = new Vector2i();

    private Logger logger = Logger.getLogger(getClass().getSimpleName());

    private AstraXRenderContext astraXRenderContext;

    /**
     * Every per-cell actor, keyed by grid cell; thruster and drill actors are also indexed in the
     * two maps below.
     */
    private Map<Vector2i, Actor> graphicsData = new HashMap<>();
    private Map<Vector2i, ThrusterGraphics> thrusterGraphics = new HashMap<>();
    private Map<Vector2i, MiningDrillGraphics> drillGraphics = new HashMap<>();

    private boolean isPlayer = false;
    private boolean selected = false;

    /**
     * Side of the square targeting ring; it is recomputed by setSize and stays 0 until setSize is
     * called.
     */
    private float radius = 0;

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // The ring is 1.2 times the larger side, so it clears the hull: a 100×50 satellite gets
        // radius 120.
        radius = Math.max(getWidth() * 1.2f, getHeight() * 1.2f);
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
    }

    public void setAstraXRenderContext(AstraXRenderContext astraXRenderContext) {
        this.astraXRenderContext = astraXRenderContext;
    }

    public Set<Vector2i> getThrusterGraphicsKeys() {
        return thrusterGraphics.keySet();
    }

    public ThrusterGraphics getThrusterGraphic(Vector2i location) {
        return thrusterGraphics.get(location);
    }

    public Actor getGraphicsAtGridLocation(int x, int y) {
        // This lookup with the shared tmp instance finds entries only because Vector2i keys
        // compare by value.
        tmp.set(x,y);
        return graphicsData.get(tmp);
    }

    public void addThrusterGraphics(Vector2i location, ThrusterGraphics thrusterGraphics) {
        graphicsData.put(location.copy(), thrusterGraphics);
        // Unlike graphicsData, this map keys on the caller's own instance, so the caller must not
        // mutate location afterwards.
        this.thrusterGraphics.put(location, thrusterGraphics);
        addActor(thrusterGraphics);
    }

    public void addMiningDrillGraphics(Vector2i location, MiningDrillGraphics miningDrillGraphics) {
        graphicsData.put(location.copy(), miningDrillGraphics);
        drillGraphics.put(location, miningDrillGraphics);
        addActor(miningDrillGraphics);
    }

    public void startMiningDrills() {
        for (MiningDrillGraphics miningDrillGraphics : drillGraphics.values()) {
            miningDrillGraphics.start();
        }
    }

    public void startMiningDrill(Vector2i location) {
        // Does nothing when no drill is registered at this cell.
        if (drillGraphics.containsKey(location)) {
            drillGraphics.get(location).start();
        }
    }

    public void stopMiningDrills() {
        for (MiningDrillGraphics miningDrillGraphics : drillGraphics.values()) {
            miningDrillGraphics.stop();
        }
    }

    public void stopMiningDrill(Vector2i location) {
        if (drillGraphics.containsKey(location)) {
            drillGraphics.get(location).stop();
        }
    }

    public void updateThrusterGraphics(Vector2i location, Thruster thruster) {
        if (thrusterGraphics.containsKey(location)) {
            ThrusterGraphics thrusterGraphics = this.thrusterGraphics.get(location);
            // Nozzle size follows the thruster's current power factor; cells without thruster
            // graphics are skipped.
            thrusterGraphics.updateNozzle(thruster.getThrusterPowerFactor());
        }
    }

    public void addTexture(TextureRegion region, Color tint, float x, float y, int gridX, int gridY, float rotation, float scale) {
        if (region == null) {
            throw new AstraXException(AstraXException.ErrorCode.E0004, "Region is null");
        }
        Image sprite = new Image(region);
        // A centered origin makes rotation and scale pivot about the sprite's middle, and the
        // position below also treats (x, y) as the sprite's center.
        sprite.setOrigin(sprite.getWidth() / 2f, sprite.getHeight() / 2f);
        sprite.setColor(tint);
        sprite.setRotation(rotation);
        sprite.setScale(scale);
        sprite.setPosition(x, y, Align.center);
        tmp.set(gridX,gridY);
        graphicsData.put(tmp.copy(), sprite);
        addActor(sprite);
    }

    public void select() {
        selected = true;
    }

    public void deselect() {
        selected = false;
    }

    public void updateSound(Satellite satellite) {
        // Quiets each thruster as more of them sound together: 2 thrusters give 0.5 each, and 10
        // give 1/10, which is raised to the 0.2 floor; with none, the loop never runs.
        float dampening = Math.max(0.2f, 1f / thrusterGraphics.size());
        for (Map.Entry<Vector2i, ThrusterGraphics> thrusterEntry : thrusterGraphics.entrySet()) {
            ThrusterGraphics thrusterGraphics = thrusterEntry.getValue();
            Thruster thruster = satellite.getThruster(thrusterEntry.getKey());
            thrusterGraphics.updateSound(thruster, dampening);
        }
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        // Children are drawn first, so the ring appears on top of the hull.
        super.drawChildren(batch, parentAlpha);
        if (selected && !isPlayer) {
            // Centers the ring on the group: at 100×50 with radius 120, the origin is (-10, -35).
            float x = getWidth() / 2f - radius / 2f;
            float y = getHeight() / 2f - radius / 2f;
            astraXRenderContext.getShapeTargetor().render(astraXRenderContext.getShapeDrawer(), x, y,
                    radius, radius, Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void onThrusterGroupStarted(Satellite parent, List<Thruster> thrusters) {
        for (Thruster thruster : thrusters) {
            logger.finest("Start thruster @" + thruster.getLocation());
            // Expects every thruster in the group to have been registered through
            // addThrusterGraphics; otherwise this returns null.
            ThrusterGraphics thrusterGraphic = getThrusterGraphic(thruster.getLocation());
            thrusterGraphic.onStart();
        }
        logger.finest("--");
    }

    @Override
    public void onThrusterGroupStopped(Satellite parent, List<Thruster> thrusters) {
        for (Thruster thruster : thrusters) {
            logger.finest("Stop thruster @" + thruster.getLocation());
            ThrusterGraphics thrusterGraphic = getThrusterGraphic(thruster.getLocation());
            thrusterGraphic.onStop();
        }
        logger.finest("--");
    }

    public void dispose() {
        for (Map.Entry<Vector2i, ThrusterGraphics> thrusterEntry : thrusterGraphics.entrySet()) {
            ThrusterGraphics thrusterGraphics = thrusterEntry.getValue();
            // Only stops each thruster effect; the actors stay in the group and the maps.
            thrusterGraphics.onStop();
        }
    }

}
