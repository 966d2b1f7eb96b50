/*
 * Draws a circular heads-up display centred on the screen. It draws a base ring with an optional
 * black shadow and a decaying flare pulse, and places a dot or tick on a disc around the centre
 * for each nearby target and each bookmark. On top come animated selection markers, a heading tick
 * and a vertical speed bar. Callers feed state through the setters, then call render with a
 * ShapeDrawer each frame to draw the shapes, and draw with a Batch to write the heading, zoom,
 * thruster group and selected-target readouts. Angles are in degrees and placed with cosine and
 * sine, so 0 points right of centre and 90 points up when y grows upward.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.NavTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.TargetSorter;
import com.ixvibex.astrax.gfx.ShapeGraphics;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import space.earlygrey.shapedrawer.ShapeDrawer;

public class CenterHUD implements ShapeGraphics {

    /**
     * Settings loaded from the skin: radius sizes the base ring, targetDiscRadius the circle on
     * which targets, bookmarks, markers and the heading tick sit, and maxFlareTime the starting
     * value of the flare countdown.
     */
    public static class CenterHUDStyle {
        public BitmapFont font;
        public Color color;
        public Color selectionColor;
        private boolean renderShadows = false;
        private float baseLineWidth = 5f;
        private float markerLineWidth = 1f;

        private float radius = 200f;
        private float targetDiscRadius = 220f;
        private float speedMeterSize = 70f;
        private float maxFlareTime = 2f;
    }

    private CenterHUDStyle style;

    private static float maxFlareTime = 2.0f;

    /**
     * Counts down from style.maxFlareTime by two per second in render; the flare rings are drawn
     * only while it is positive.
     */
    private float flareTime = 0f;
    /**
     * Pulse phase in [0, 2), wrapping every two thirds of a second; it grows the outer ring of far
     * targets and bookmarks from 12 to 15.4 pixels.
     */
    private float time = 0f;

    private List<TargetSorter.Target> targets = new ArrayList<>();

    private TargetSorter.Target selectedTarget;
    private Marker selectedTargetMarker;

    private List<TargetSorter.Target> bookmarks = new ArrayList<>();

    private TargetSorter.Target selectedBookmark;
    private Marker selectedBookmarkMarker;

    /**
     * Fraction of the speed bar to fill; values outside 0..1 are clamped when drawn.
     */
    private float displayedSpeed = 0.5f;
    private String thrusterGroup = "FLAT";
    private float selfAngle = 90f;
    private float cameraZoom = 0f;

    /**
     * Distance at which target and bookmark alpha bottoms out at 0.3; markers scale their ring
     * over five times this.
     */
    private float maxDistance = 2500f;

    private boolean debug = false;

    /**
     * The style must be set before the markers are built, because the target marker copies its
     * selection color; the bookmark marker's color stays null until a bookmark is picked by ID.
     */
    public CenterHUD(Skin skin) {
        setStyle(skin.get("default", CenterHUDStyle.class));
        selectedTargetMarker = new Marker();
        selectedTargetMarker.markerColor = style.selectionColor;
        selectedBookmarkMarker = new Marker();
    }

    public void setStyle(CenterHUDStyle style) {
        this.style = style;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getThrusterGroup() {
        return thrusterGroup;
    }

    public void setThrusterGroup(String thrusterGroup) {
        this.thrusterGroup = thrusterGroup;
    }

    public void addTarget(TargetSorter.Target target) {
        targets.add(target);
    }

    /**
     * Keeps the caller's list itself, so later addTarget calls append to that list and outside
     * changes show on the next frame.
     */
    public void setTargets(List<TargetSorter.Target> targets) {
        this.targets = targets;
    }

    public void setBookmarks(List<TargetSorter.Target> targets) {
        bookmarks = targets;
    }

    /**
     * The remainder keeps the angle within (-360, 360); negative inputs stay negative, e.g. -450
     * becomes -90.
     */
    public void setSelfAngle(float selfAngle) {
        this.selfAngle = selfAngle % 360;
    }

    public void setDisplayedSpeed(float displayedSpeed) {
        this.displayedSpeed = displayedSpeed;
    }

    public void setCameraZoom(float cameraZoom) {
        this.cameraZoom = cameraZoom;
    }

    public void setSelectedTarget(TargetSorter.Target selectedTarget) {
        this.selectedTarget = selectedTarget;
    }

    /**
     * Picks the first target whose targetable ID equals the given one; if none matches, the
     * previous selection is kept, and a null ID clears it.
     */
    public void setSelectedTargetByEntityID(EntityID entityID) {
        if (entityID == null) {
            deselectTarget();
        } else {
            for (TargetSorter.Target target : targets) {
                if (Objects.equals(entityID, target.getTargetable().getID())) {
                    selectedTarget = target;
                    break;
                }
            }
        }
    }

    /**
     * Same search over bookmarks; the matched bookmark's targetable must be a NavTarget, since it
     * is cast to read its parent bookmark's color for the marker.
     */
    public void setSelectedBookmarkByEntityID(EntityID entityID) {
        if (entityID == null) {
            deselectBookmark();
        } else {
            for (TargetSorter.Target target : bookmarks) {
                if (Objects.equals(entityID, target.getTargetable().getID())) {
                    selectedBookmark = target;
                    NavTarget navTarget = (NavTarget) target.getTargetable();
                    selectedBookmarkMarker.markerColor = navTarget.getParentBookmark().color;
                    break;
                }
            }
        }
    }

    public void deselectTarget() {
        this.selectedTarget = null;
    }

    public void deselectBookmark() {
        this.selectedBookmark = null;
    }

    /**
     * Restarts the flare countdown; calling again while it runs simply resets it.
     */
    public void flare() {
        flareTime = style.maxFlareTime;
    }

    /**
     * Two 10-pixel-wide bars 100 pixels right of centre share the same bottom edge: a half-alpha
     * full-height track, then a solid fill; with speedMeterSize 70 and speed 0.5 the fill is 35
     * pixels tall.
     */
    private void renderSpeedIndicator(ShapeDrawer shapeDrawer){
        shapeDrawer.setColor(style.color.r, style.color.g, style.color.b, 0.5f);
        shapeDrawer.filledRectangle(
                Gdx.graphics.getWidth() / 2f + 100f,
                Gdx.graphics.getHeight() / 2f - (style.speedMeterSize / 2f),
                10f,
                style.speedMeterSize);

        shapeDrawer.setColor(style.color);
        shapeDrawer.filledRectangle(
                Gdx.graphics.getWidth() / 2f + 100f,
                Gdx.graphics.getHeight() / 2f - (style.speedMeterSize / 2f),
                10f,
                style.speedMeterSize * MathUtils.clamp(displayedSpeed, 0f, 1f));
    }

    /**
     * Draws a 3-pixel line along the heading from 40% of targetDiscRadius out to its full length,
     * e.g. 88 to 220 pixels from centre with the default radius.
     */
    private void renderSelfMarker(ShapeDrawer shapeDrawer, float angle) {
        shapeDrawer.setDefaultLineWidth(style.markerLineWidth);

        float cosA = (float) Math.cos(Math.toRadians(angle));
        float sinA = (float) Math.sin(Math.toRadians(angle));
        float x = style.targetDiscRadius * cosA;
        float y = style.targetDiscRadius * sinA;

        float x2 = style.targetDiscRadius * 0.4f * cosA;
        float y2 = style.targetDiscRadius * 0.4f * sinA;

        shapeDrawer.setColor(style.color);
        shapeDrawer.line(
                Gdx.graphics.getWidth() / 2f + x2,
                Gdx.graphics.getHeight() / 2f + y2,
                Gdx.graphics.getWidth() / 2f + x,
                Gdx.graphics.getHeight() / 2f + y, 3f);
    }

    /**
     * Bookmarks under 1000 units away get a short double-width tick from 90% of the disc radius
     * out to its edge; farther ones get a 10-pixel hollow ring plus a pulsing ring, faded by
     * distance.
     */
    private void renderBookmark(ShapeDrawer shapeDrawer, TargetSorter.Target target) {
        // slowFast eases in, so alpha falls slowly at first: at 1250 of 2500 the ratio 0.5 becomes
        // 0.25 and alpha is 1 - 0.7 × 0.25 = 0.825.
        float alpha = Interpolation.slowFast.apply(1, 0.3f, MathUtils.clamp(target.getDistance() / maxDistance, 0f, 1f));

        float x = (float) (style.targetDiscRadius * Math.cos(Math.toRadians(target.getAngle())));
        float y = (float) (style.targetDiscRadius * Math.sin(Math.toRadians(target.getAngle())));

        if (target.getDistance() < 1000f) {
            shapeDrawer.setDefaultLineWidth(style.markerLineWidth * 2);

            float x2 = style.targetDiscRadius * 0.9f * (float) Math.cos(Math.toRadians(target.getAngle()));
            float y2 = style.targetDiscRadius * 0.9f * (float) Math.sin(Math.toRadians(target.getAngle()));

            shapeDrawer.line(
                    Gdx.graphics.getWidth() / 2f + x2,
                    Gdx.graphics.getHeight() / 2f + y2,
                    Gdx.graphics.getWidth() / 2f + x,
                    Gdx.graphics.getHeight() / 2f + y);
        } else {
            shapeDrawer.setDefaultLineWidth(style.markerLineWidth);
            shapeDrawer.setColor(style.color.r, style.color.g, style.color.b, alpha);

            shapeDrawer.circle(
                    Gdx.graphics.getWidth() / 2f + x,
                    Gdx.graphics.getHeight() / 2f + y,
                    10f);

            shapeDrawer.circle(
                    Gdx.graphics.getWidth() / 2f + x,
                    Gdx.graphics.getHeight() / 2f + y,
                    12f + (time * 1.7f));
        }
    }

    /**
     * Same layout as renderBookmark, except that a far target's inner mark is a filled disc
     * instead of a ring.
     */
    private void renderTarget(ShapeDrawer shapeDrawer, TargetSorter.Target target) {
        float alpha = Interpolation.slowFast.apply(1, 0.3f, MathUtils.clamp(target.getDistance() / maxDistance, 0f, 1f));

        float x = (float) (style.targetDiscRadius * Math.cos(Math.toRadians(target.getAngle())));
        float y = (float) (style.targetDiscRadius * Math.sin(Math.toRadians(target.getAngle())));

        if (target.getDistance() < 1000f) {
            shapeDrawer.setDefaultLineWidth(style.markerLineWidth * 2);

            float x2 = style.targetDiscRadius * 0.9f * (float) Math.cos(Math.toRadians(target.getAngle()));
            float y2 = style.targetDiscRadius * 0.9f * (float) Math.sin(Math.toRadians(target.getAngle()));

            shapeDrawer.line(
                    Gdx.graphics.getWidth() / 2f + x2,
                    Gdx.graphics.getHeight() / 2f + y2,
                    Gdx.graphics.getWidth() / 2f + x,
                    Gdx.graphics.getHeight() / 2f + y);
        } else {
            shapeDrawer.setDefaultLineWidth(style.markerLineWidth);
            shapeDrawer.setColor(style.color.r, style.color.g, style.color.b, alpha);

            shapeDrawer.filledCircle(
                    Gdx.graphics.getWidth() / 2f + x,
                    Gdx.graphics.getHeight() / 2f + y,
                    10f);

            shapeDrawer.circle(
                    Gdx.graphics.getWidth() / 2f + x,
                    Gdx.graphics.getHeight() / 2f + y,
                    12f + (time * 1.7f));
        }
    }

    /**
     * Call once per frame before draw; delta is the frame time in seconds.
     */
    public void render(ShapeDrawer shapeDrawer, float delta) {
        // The modulo keeps the pulse phase bounded, so the pulse ring restarts instead of growing
        // without limit.
        time = (time + (delta * 3f)) % 2f;

        if (flareTime > 0) {
            flareTime -= 2f * delta;
        }

        // The shadow ring is five pixels wider and drawn first, so the colored ring sits on top
        // with a dark border.
        if (style.renderShadows) {
            shapeDrawer.setDefaultLineWidth(style.baseLineWidth + 5f);
            shapeDrawer.setColor(Color.BLACK);
            shapeDrawer.circle(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, style.radius);
        }

        shapeDrawer.setDefaultLineWidth(style.baseLineWidth);
        shapeDrawer.setColor(style.color);
        shapeDrawer.circle(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, style.radius);

        // Two rings at radius ± v; over the last second of the countdown v runs from 1 to 10
        // pixels while alpha fades from 1 to 0.3, so the rings spread apart as they fade.
        if (flareTime > 0) {
            float v = Interpolation.pow2.apply(10f, 1f, flareTime);
            float a = Interpolation.pow2.apply(0.3f, 1f, flareTime);
            shapeDrawer.setColor(style.color.r, style.color.g, style.color.b, a);
            shapeDrawer.circle(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, style.radius + v);
            shapeDrawer.circle(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, style.radius - v);
        }

        // Only targets closer than 2000 are drawn, while every bookmark is drawn regardless of
        // distance.
        for (TargetSorter.Target target : targets) {
            if (target.getDistance() < 2000f) {
                renderTarget(shapeDrawer, target);
            }
        }

        for (TargetSorter.Target target : bookmarks) {
            renderBookmark(shapeDrawer, target);
        }

        // Markers are drawn after the plain dots so the selection rings stay on top.
        if (selectedTarget != null) {
            selectedTargetMarker.render(shapeDrawer, selectedTarget);
        }

        if (selectedBookmark != null) {
            selectedBookmarkMarker.render(shapeDrawer, selectedBookmark);
        }

        renderSelfMarker(shapeDrawer, selfAngle);

        renderSpeedIndicator(shapeDrawer);
    }

    /**
     * Writes text only and does not advance the pulse or flare; BitmapFont.draw needs the batch
     * already begun.
     */
    public void draw(Batch batch) {
        style.font.setColor(style.color);
        style.font.draw(batch, StandardFormats.FLOAT_COUNT.format(selfAngle) + " °",
                Gdx.graphics.getWidth() / 2f + style.targetDiscRadius,
                Gdx.graphics.getHeight() / 2f);

        style.font.draw(batch, "x " + StandardFormats.FLOAT_COUNT.format(cameraZoom),
                Gdx.graphics.getWidth() / 2f + style.targetDiscRadius,
                Gdx.graphics.getHeight() / 2f - 20f);

        style.font.draw(batch, thrusterGroup,
                Gdx.graphics.getWidth() / 2f + 100f,
                Gdx.graphics.getHeight() / 2f - (style.speedMeterSize / 2f) - 15f);

        // The selected target's bearing and distance are printed left of the ring in the selection
        // color.
        if (selectedTarget != null) {
            style.font.setColor(style.selectionColor);
            style.font.draw(batch,
                    StandardFormats.DISTANCE.format(selectedTarget.getAngle()) + " °",
                    Gdx.graphics.getWidth() / 2f - style.radius - 60f,
                    Gdx.graphics.getHeight() / 2f);

            style.font.draw(batch,
                    StandardFormats.DISTANCE.format(selectedTarget.getDistance()) + " m",
                    Gdx.graphics.getWidth() / 2f - style.radius - 60f,
                    Gdx.graphics.getHeight() / 2f - 20f);

            // In debug mode, also prints the target graphics' local origin converted to screen
            // coordinates.
            if (debug) {
                Vector2 coordinates = new Vector2();
                selectedTarget.getTargetable().getGraphics().localToScreenCoordinates(coordinates);

                style.font.draw(batch,
                        StandardFormats.VECTOR2_POS.format(coordinates.x, coordinates.y) + " °",
                        Gdx.graphics.getWidth() / 2f - style.radius - 60f,
                        Gdx.graphics.getHeight() / 2f - 30f);
            }
        }

        // Resets the font to white so later users of this font object do not inherit the HUD
        // colors.
        style.font.setColor(Color.WHITE);
    }

    /**
     * An inner class, so it reads the HUD's style and maxDistance; each instance keeps its own
     * eased angle, so the target and bookmark markers swing independently.
     */
    private class Marker {

        private float currentAngle = 0f;
        private Color markerColor;

        private void render(ShapeDrawer shapeDrawer, TargetSorter.Target target) {
            shapeDrawer.setDefaultLineWidth(style.markerLineWidth);

            // Eases the stored angle, in radians, toward the target by 5.5 × frame time each frame
            // along the shorter way round, so at 60 fps about 9% of the gap closes per frame.
            currentAngle = MathUtils.lerpAngle(
                    currentAngle,
                    (float) Math.toRadians(target.getAngle()),
                    Gdx.graphics.getDeltaTime() * 5.5f);

            float x = (float) (style.targetDiscRadius * Math.cos(currentAngle));
            float y = (float) (style.targetDiscRadius * Math.sin(currentAngle));

            // Ring radius shrinks from 20 to 10 pixels as distance grows to 5 × maxDistance (12500
            // by default) and stays 10 beyond that; at 6250 the ratio 0.5 stays 0.5 through pow2,
            // giving 15.
            float r = target.getDistance() < maxDistance * 5 ?
                    Interpolation.pow2.apply(20f, 10f, target.getDistance() / (maxDistance * 5f)) :
                    10f;

            shapeDrawer.setDefaultLineWidth(style.markerLineWidth * 2);
            shapeDrawer.setColor(markerColor);
            shapeDrawer.circle(Gdx.graphics.getWidth() / 2f + x, Gdx.graphics.getHeight() / 2f + y, r);

            // The pointer line runs from 80% of the disc radius out to the marker ring's centre.
            float x2 = style.targetDiscRadius * 0.8f * (float) Math.cos(currentAngle);
            float y2 = style.targetDiscRadius * 0.8f * (float) Math.sin(currentAngle);
            shapeDrawer.line(
                    Gdx.graphics.getWidth() / 2f + x2,
                    Gdx.graphics.getHeight() / 2f + y2,
                    Gdx.graphics.getWidth() / 2f + x,
                    Gdx.graphics.getHeight() / 2f + y);
        }

    }

}
