/*
 * Draws a dial arc that sweeps from 0 to 225 degrees around its local origin, with tick markers,
 * any number of keyed needles, and a centred icon and value label as child actors. Callers set
 * needle targets as factors through the keyed methods. Each drawChildren pass eases every needle
 * towards its target and maps the factor onto the arc, so 0 points at 225 degrees and 1 at 0
 * degrees. While a needle sits below its threshold it flashes, plays a sound and adds a
 * scale-rumble action to the icon. A ShapeDrawer must be set with setShapeDrawer before the first
 * draw, because every shape goes through it.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.util.StandardFormats;
import com.ixvibex.astrax.util.animation.Tweening;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import space.earlygrey.shapedrawer.ShapeDrawer;

/**
 * Simple circular gauge renderer
 */
public class Gauge extends Group {


    private ComponentFactory factory;
    private ShapeDrawer shapeDrawer;

    private ShapeStyle style;
    private BitmapFont fontLarge, fontSmall;
    private Image icon;


    private Map<String, Needle> needles = new HashMap<>();
    private List<Marker> markers = new ArrayList<>();

    private Marker startMarker;
    private Marker middleMarker;
    private Marker endMarker;

    private AstraXLabel valueLabel;


    protected Color bodyColor;
    /**
     * Needle angles are lerped from start (225 degrees, factor 0) to end (0 degrees, factor 1),
     * both in radians; the arc and the three default markers are placed from these same two
     * values.
     */
    protected float start =  (float) Math.toRadians(225);
    protected float end =  (float) Math.toRadians(0);
    /**
     * The arc reads this every frame, but the default markers were built from the value at
     * construction, so changing it later does not move them.
     */
    public float radius;
    public boolean renderDialText = true;
    public boolean renderNeedleText = true;
    public boolean renderCenter = true;
    /**
     * Only silences the blink sound and the icon rumble; needles still flash.
     */
    public boolean muteAlerts = false;
    /**
     * Key of the needle whose value is copied into valueLabel each frame; null, or a key with no
     * needle, leaves the label untouched.
     */
    public String displayedNeedle = null;



    public static class GaugeStyle {
        public Drawable background;
        public Drawable pointer;
        public Drawable pointerBlink;
        public float startAngleDeg, endAngleDeg;
        public float pointerOffsetX, pointerOffsetY;
        public float pointerCenterOfRotationX, pointerCenterOfRotationY;
        public float iconPositionX, iconPositionY;
    }


    /**
     * Create a gauge with an icon in its center.
     *
     * @param factory      component factory providing the skin
     * @param iconDrawable name of the icon drawable in the skin
     * @param radius       radius of the dial
     */

    public Gauge(ComponentFactory factory, String iconDrawable, float radius) {
        this.factory = factory;

        this.radius = radius;

        // The icon is shifted by half its size so its centre lands on the gauge origin, where the
        // arc, markers and needles are centred.
        icon = new Image(factory.getSkin().getDrawable(iconDrawable));
        icon.setAlign(Align.center);

        icon.setOrigin(Align.center);
        icon.setPosition(-icon.getWidth() / 2f,
                -icon.getHeight() / 2f);

        addActor(icon);
        setStyle(factory.getSkin().get(ShapeStyle.class));
        // bodyColor is copied from the style only here; a later setStyle does not change the arc
        // colour, while setColor does.
        bodyColor = style.color;

        fontLarge = factory.getSkin().getFont("tcf_14px");
        fontSmall = factory.getSkin().getFont("default");

        // Default ticks: innerRadius is the full radius and outerRadius a fraction of it, so each
        // tick runs from 0.3 (0.5 for the middle one) of the radius out to the rim. The middle
        // marker sits at start / 2, which is 112.5 degrees, where a needle at factor 0.5 points.
        startMarker = new Marker( "0", start, radius, radius * 0.3f, style.color);
        middleMarker = new Marker( " ", start / 2f, radius, radius * 0.5f, style.color);
        endMarker = new Marker( "1", end, radius, radius * 0.3f, style.color);

        markers.add(startMarker);
        markers.add(middleMarker);
        markers.add(endMarker);


        valueLabel = new AstraXLabel(factory, "", "default", "border");
        valueLabel.setPosition(-15, -45);
        valueLabel.setSize(90, 25);
        valueLabel.setAlignment(Align.right, Align.center);
        valueLabel.setTouchable(Touchable.disabled);
        addActor(valueLabel);

    }


    public void setShapeDrawer(ShapeDrawer shapeDrawer) {
        this.shapeDrawer = shapeDrawer;
    }

    public void setStyle(ShapeStyle style) {
        this.style = style;
    }


    /**
     * Customize the strings being shown at the three default markers
     *
     * @param startMarkerText
     * @param middleMarkerText
     * @param endMarkerText
     */
    public void customizeMarkers(String startMarkerText, String middleMarkerText, String endMarkerText) {
        startMarker.display = startMarkerText;
        middleMarker.display = middleMarkerText;
        endMarker.display = endMarkerText;
    }


    /**
     * Set the main color for the gauge (body and default markers)
     *
     * @param color
     */


    @Override
    public void setColor(Color color) {
        // The colour is copied, so later changes to the caller's Color do not leak in; only the
        // arc and the three default markers take it, markers from addMarker and all needles keep
        // their own colours, and super.setColor is not called.
        color = color.cpy();
        bodyColor = color;

        startMarker.color = color;
        middleMarker.color = color;
        endMarker.color = color;

    }


    /**
     * Returns null for an unknown key.
     */
    public Needle getNeedle(String identifier) {
        return needles.get(identifier);
    }


    /**
     * A radial tick with an optional text label; line and label positions are cached by setAngle,
     * so later changes to the radius fields take effect only after setAngle is called again.
     */
    public class Marker {
        String display;
        float innerRadius;
        float outerRadius;
        Color color;
        float angle;

        private float[] vertices = new float[4];
        private float[] fontPosition = new float[2];


        public Marker(String display, float angle, float innerRadius, float outerRadius, Color color) {
            this.display = display;
            this.innerRadius = innerRadius;
            this.outerRadius = outerRadius;
            this.color = color;

            setAngle( angle );
        }

        public void setAngle(float angleRadians) {
            this.angle = angleRadians;

            // vertices hold the two line end points, first at outerRadius and then at innerRadius,
            // relative to the gauge centre. For example, angle 0 with innerRadius 100 and
            // outerRadius 30 gives (30, 0) and (100, 0).
            vertices[0] = (float)(outerRadius * Math.cos(angle));
            vertices[1] = (float)(outerRadius * Math.sin(angle));
            vertices[2] = (float)(innerRadius * Math.cos(angle));
            vertices[3] = (float)(innerRadius * Math.sin(angle));

            // The label sits at 60 percent of innerRadius along the same angle and 6 units lower;
            // with innerRadius 100 at angle 0 it is drawn from (60, -6).
            fontPosition[0] = (float)(innerRadius * 0.60f * Math.cos(angle));
            fontPosition[1] = (float)(innerRadius * 0.60f * Math.sin(angle) - 6f);

        }

        private void render(ShapeDrawer shapeDrawer) {


            // Line width and colour are shared ShapeDrawer state, so each marker sets both before
            // drawing instead of relying on what the previous shape left.
            shapeDrawer.setDefaultLineWidth(3);
            shapeDrawer.setColor(color);
            shapeDrawer.line(vertices[0], vertices[1], vertices[2], vertices[3]);
            if (renderDialText) {
                renderLabel(shapeDrawer.getBatch(), fontSmall);
            }

        }

        protected void renderLabel(Batch batch, BitmapFont font) {
            font.setColor(color);
            font.draw(batch, display, fontPosition[0], fontPosition[1]);
            // The fonts come from the shared skin, so the colour is reset to white after drawing.
            font.setColor(Color.WHITE);

        }

    }


    /**
     * angle is in radians, as setAngle uses it; on the default dial 0 is the factor-1 end and
     * about 3.93 (225 degrees) is the factor-0 end.
     */
    public void addMarker(String display, float angle, float innerRadius, float outerRadius, Color color) {
        markers.add(new Marker(display, angle, innerRadius, outerRadius, color));
    }


    public void addNeedle(String key, float innerRadius, float outerRadius, Color color, Color blinkColor) {


        // A null key is ignored; an existing key is replaced by a fresh needle at factor 0 with
        // default blink settings.
        if (key == null) return;

        needles.put(key, new Needle(innerRadius, outerRadius, color, blinkColor));


    }

    /**
     * One pointer on the dial. Callers set targetFactor and currentFactor is what gets drawn;
     * currentFactor trails the target and advances only while the gauge is drawn, because render
     * is called from drawChildren with the frame delta.
     */
    public class Needle {
        protected float innerRadius;
        protected float outerRadius;
        protected Color color;
        protected Color blinkColor;
        protected boolean blinking;
        protected float targetFactor;
        protected float currentFactor;

        /**
         * Multiplier from the factor to the number shown in the value label, so factor 0.5 with
         * base 200 shows 100; it stays 0 until set.
         */
        protected float baseValue;

        private Label valueLabel;

        protected boolean drawValue = true;
        protected StandardFormats format = StandardFormats.FLOAT_COUNT;

        protected String blinkSound = "alert1";
        protected float blinkInterval = 0.5f;
        protected boolean blinkingEnabled = true;
        /**
         * Blinking starts once currentFactor drops below this fraction of the dial.
         */
        protected float blinkBelow = 0.25f;

        /**
         * Starts at 1 second rather than blinkInterval, so for a new needle the first flash comes
         * about 1 second after dropping below the threshold.
         */
        protected float blinkTimer = 1f;


        public Needle( float innerRadius, float outerRadius, Color color, Color blinkColor ) {
            this.innerRadius = innerRadius;
            this.outerRadius = outerRadius;
            this.color = color;
            this.blinkColor = blinkColor;
        }

        private void render(float delta, ShapeDrawer shapeDrawer) {

            if (blinkingEnabled) {
                if (currentFactor < blinkBelow) {

                    // The delta is clamped to between 0.0001 and 1 second, so a zero-length or
                    // very long frame still moves the timer by a bounded step.
                    blinkTimer -= MathUtils.clamp(delta, 0.0001d, 1d);
                    // Each time the timer runs out the needle toggles between blink and normal
                    // colour; the sound and rumble fire only on the switch into the blink phase,
                    // so with interval 0.5 they repeat once per second.
                    if (blinkTimer < 0) {
                        blinkTimer = blinkInterval;
                        blinking = !blinking;

                        if (blinkSound != null && blinking) {
                            if (!muteAlerts) {
                                factory.playUISound(blinkSound, 0.5f);
                                icon.addAction(Tweening.getScaleRumble());
                            }
                        }
                    }
                } else if (blinking) {
                    blinking = false;
                    blinkTimer = blinkInterval;
                }
            }

            // smooth the needle towards its target value
            currentFactor = currentFactor * (1f - (2f * delta)) + (targetFactor * (2f * delta));


            // The update above closes 2 * delta of the remaining gap each frame. At 60 frames per
            // second, easing from 0 towards 1 gives about 0.033 after one frame, and a delta of
            // 0.5 lands on the target in one step. The eased factor then maps onto the arc: 0
            // gives 225 degrees, 0.5 gives 112.5 and 1 gives 0.
            renderNeedle(shapeDrawer, innerRadius, outerRadius, MathUtils.lerp(start, end, currentFactor));

        }

        protected void renderNeedle(ShapeDrawer shapeDrawer, float innerRadius, float outerRadius, float angle) {

            float ix = (float)(innerRadius * Math.cos(angle));
            float iy = (float)(innerRadius * Math.sin(angle));

            float fx = (float)(outerRadius * Math.cos(angle));
            float fy = (float)(outerRadius * Math.sin(angle));

            if (blinking) {
                // While blinking, the width follows a sine ease from 12, when the timer is full,
                // down to 4 as it runs out, because blinkTimer / blinkInterval falls from 1 to 0
                // over each blink phase.
                shapeDrawer.setDefaultLineWidth(4 * Interpolation.sine.apply(1, 3, (blinkTimer / blinkInterval)));

            } else {
                shapeDrawer.setDefaultLineWidth(4);
            }

            shapeDrawer.setColor( blinking ? blinkColor : color );

            shapeDrawer.line(ix, iy, fx, fy);
        }

        public void setValue(float value) {
            // Not clamped here; setNeedleValue clamps to 0..1 and addToNeedleValue does not.
            this.targetFactor = value;
        }



        public void setDrawValue(boolean drawValue) {
            this.drawValue = drawValue;
        }

        public void setFormat(StandardFormats format) {
            this.format = format;
        }

        public void setBaseValue(float baseValue) {
            this.baseValue = baseValue;
        }

        public void setBlinkSound(String blinkSound) {
            this.blinkSound = blinkSound;
        }

        public void setBlinkInterval(float blinkInterval) {
            this.blinkInterval = blinkInterval;
        }

        public boolean isBlinkingEnabled() {
            return blinkingEnabled;
        }

        public void setBlinkingEnabled(boolean blinkingEnabled) {
            this.blinkingEnabled = blinkingEnabled;
        }

        public float getBlinkBelow() {
            return blinkBelow;
        }

        public void setBlinkBelow(float blinkBelow) {
            this.blinkBelow = blinkBelow;
        }
    }


    public void addToNeedleValue(String key, float delta) {
        if (!needles.containsKey(key)) {
            return;
        }
        // Adds to the currently drawn factor, not the pending target, and does not clamp. With
        // currentFactor 0.4 and delta 0.1 the target becomes 0.5, even if an earlier target of 0.9
        // was still being approached. Unknown keys are ignored.
        needles.get(key).setValue(delta + needles.get(key).currentFactor);
    }


    public void setNeedleValue(String key, float factor) {
        if (!needles.containsKey(key)) {
            return;
        }
        // Clamped, so 1.3 becomes 1 and -0.2 becomes 0; unknown keys are ignored.
        needles.get(key).setValue(MathUtils.clamp(factor, 0F, 1F));
    }


    public void setDisplayedNeedle( String displayedNeedle ) {
        this.displayedNeedle = displayedNeedle;
    }

    public void setRenderDialText(boolean renderDialText) {
        this.renderDialText = renderDialText;
    }

    public void setRenderNeedleText(boolean renderNeedleText) {
        this.renderNeedleText = renderNeedleText;
    }

    public void setRenderCenter(boolean renderCenter) {
        this.renderCenter = renderCenter;
    }

    public void setMuteAlerts(boolean muteAlerts) {
        this.muteAlerts = muteAlerts;
    }

    public AstraXLabel getValueLabel() {
        return valueLabel;
    }

    public void setValueLabel(AstraXLabel valueLabel) {
        // Replaces only the field: the new label is not added as a child, and the old one stays in
        // the group.
        this.valueLabel = valueLabel;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {

        // The label text is rebuilt from the eased factor every frame, and its colour follows the
        // needle's blink state.
        if (displayedNeedle != null && needles.containsKey( displayedNeedle )) {
            Needle needle = needles.get(displayedNeedle);
            valueLabel.setText(
                    needle.format.format( needle.currentFactor * needle.baseValue)
            );

            valueLabel.setColor( needle.blinking ? needle.blinkColor : needle.color );
        }

        shapeDrawer.setColor(bodyColor);
        shapeDrawer.setDefaultLineWidth(3);
        // ShapeDrawer.arc takes a start angle and a sweep, so this draws counterclockwise from end
        // (0 degrees) through 225 degrees, the span the needles move over.
        shapeDrawer.arc(0,0, radius, end, start);

        if (renderCenter) {
            // Centre hub of radius 16, drawn before the children so the icon appears over it.
            shapeDrawer.filledCircle(0, 0, 16);
        }

        // The children (icon and value label) are drawn between the dial body and the markers and
        // needles, so ticks and pointers stay on top of them.
        super.drawChildren(batch, parentAlpha);

        for (Marker marker : markers) {
            marker.render(shapeDrawer);
        }

        for (Needle needle : needles.values()) {
            // Needles read the frame delta directly rather than the act delta, so easing and blink
            // timing run only while the gauge is drawn.
            needle.render(Gdx.graphics.getDeltaTime(), shapeDrawer);
        }

    }

    @Override
    public String toString() {
        return "Gauge{" +
                "style=" + style +
                '}';
    }


}
