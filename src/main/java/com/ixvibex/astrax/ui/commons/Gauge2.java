/*
 * Draws a round dial gauge with libGDX: an arc, tick markers with labels, and animated needles,
 * all offset from the centre x, y. The constructor precomputes the arc points and three default
 * markers from the radius. Callers then add needles by id and set their target values, and each
 * render call eases every needle toward its target before drawing. render switches between the
 * caller's Batch for text and its own ShapeRenderer for lines, and leaves the batch begun on
 * return. Angles are in radians, running from start at 225 degrees to end at 0.
 */
package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Gauge2 {
    private BitmapFont font;
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    /**
     * Arc points relative to the centre, stored as x, y pairs and filled once in the constructor.
     */
    private final float[] vertices;

    public float x = 300, y = 100, radius = 70;
    /**
     * Scales needle factors in their labels; setDisplayValueMax also puts it on the end marker's
     * text.
     */
    private float displayValueMax = 1f;
    public boolean
            renderDialText = true,
            renderNeedleText = true,
            renderCenter = true;

    private Color color = Color.GOLD;
    private Map<String, Needle> needles = new HashMap<String, Needle>();

    /**
     * A tick line along one angle plus its text, with positions relative to the gauge centre and
     * cached by setAngle.
     */
    public class Marker {
        String display;
        float innerRadius, outerRadius;
        float angle;
        Color color;

        private float[] vertices = new float[4];
        private float[] fontPosition = new float[2];

        public Marker(String display, float angle, float innerRadius, float outerRadius, Color color) {
            this.display = display;
            this.innerRadius = innerRadius;
            this.outerRadius = outerRadius;
            this.color = color;
            setAngle(angle);
        }

        /**
         * Stores the angle in radians and recomputes both endpoints and the label spot. For
         * example, the default start marker at 225 degrees with radius 70 gets a line from 70
         * units out to 21 units out, and its label sits 42 units out along the same angle, lowered
         * by 10.
         */
        public void setAngle(float angle) {
            this.angle = angle;
            vertices[0] = (float) (outerRadius * Math.cos(angle));
            vertices[1] = (float) (outerRadius * Math.sin(angle));
            vertices[2] = (float) (innerRadius * Math.cos(angle));
            vertices[3] = (float) (innerRadius * Math.sin(angle));

            fontPosition[0] = (float) (innerRadius * 0.6f * Math.cos(angle));
            fontPosition[1] = (float) (innerRadius * 0.6f * Math.sin(angle) - 10);
        }
    }

    private List<Marker> markers = new ArrayList<Marker>();
    private Marker startMarker, middleMarker, endMarker;

    private int segments = 18;

    public class Needle {
        float innerRadius, outerRadius;
        Color color;
        /**
         * setValue writes targetFactor, while currentFactor is what gets drawn and moves toward
         * the target on each render.
         */
        float targetFactor, currentFactor;

        public Needle(float innerRadius, float outerRadius, Color color) {
            this.innerRadius = innerRadius;
            this.outerRadius = outerRadius;
            this.color = color;
        }

        public void setValue(float value) {
            this.targetFactor = value;
        }
    }

    private float time = 0;

    /**
     * Factor 0 maps to start (225 degrees) and factor 1 to end (0), so factor 0.5 points at 112.5
     * degrees.
     */
    private float start = (float) Math.toRadians(225), end = 0;

    public Gauge2(BitmapFont font, float radius) {
        this.font = font;
        // segments * 4 gives 72 floats, which is 36 points spaced 0.4 radians apart.
        float[] vertices = new float[segments * 4];
        this.vertices = vertices;
        this.radius = radius;

        // Each point is placed at angle -time, so the first sits at -135 degrees, the same
        // direction as start, and later points go clockwise.
        float time = (start - (float) Math.toRadians(90));
        for (int i = 0; i < vertices.length; i += 2) {
            vertices[i] = (float) (radius * Math.cos(-time));
            vertices[i + 1] = (float) (radius * Math.sin(-time));
            time += 0.4f;
        }

        // The default markers sit at start, halfway and end, and they share the current color so
        // setColor can restyle them.
        startMarker = new Marker("0", start, radius, radius * 0.3f, color);
        middleMarker = new Marker(" ", start / 2, radius, radius * 0.5f, color);
        endMarker = new Marker("1", end, radius, radius * 0.3f, color);

        markers.add(startMarker);
        markers.add(middleMarker);
        markers.add(endMarker);
    }

    /**
     * Only the three default markers follow this color; markers from addMarker and all needles
     * keep their own colors.
     */
    public void setColor(Color color) {
        this.color = color;
        startMarker.color = color;
        middleMarker.color = color;
        endMarker.color = color;
    }

    public void setDisplayValueMax(float valueMax) {
        this.displayValueMax = valueMax;

        // The end label is valueMax formatted with the PERCENT format, matching what a needle
        // label shows at factor 1.
        startMarker.display = StandardFormats.PERCENT.format(0f);
        endMarker.display = StandardFormats.PERCENT.format(valueMax);
    }

    public void addMarker(String display, float angle, float innerRadius, float outerRadius, Color color) {
        markers.add(new Marker(display, angle, innerRadius, outerRadius, color));
    }

    public void addNeedle(String needleId, float innerRadius, float outerRadius, Color color) {
        if (needleId == null) return;

        // Adding a needle with an id that already exists replaces that needle.
        needles.put(needleId, new Needle(innerRadius, outerRadius, color));
    }

    /**
     * Adds the given amount onto the needle's current value. Value 0 means the needle points
     * to the left, 1 means it points to the right.
     */
    public void addToNeedleValue(String needleId, float amount) {
        if (!needles.containsKey(needleId)) return;

        Needle needle = needles.get(needleId);

        // The amount is added to the drawn value rather than the earlier target, and the sum is
        // not clamped. The target can therefore leave the 0 to 1 range that setNeedleValue keeps.
        needle.setValue(amount + needle.currentFactor);
    }

    public void setNeedleValue(String needleId, float value) {
        if (!needles.containsKey(needleId)) return;

        Needle needle = needles.get(needleId);

        // Out-of-range values are held to 0..1, so 1.4 becomes 1.
        needle.setValue(MathUtils.clamp(value, 0, 1));
    }

    public void render(float delta, Batch batch) {
        time += time + Gdx.graphics.getDeltaTime();

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Text is drawn first with the batch, which must end before the ShapeRenderer begins
        // because both cannot draw at once.
        if (!batch.isDrawing())
            batch.begin();

        if (renderNeedleText) renderNeedleLabels(batch);
        if (renderDialText) renderMarkerLabels(batch);

        batch.end();
        // Auto shape type lets the filled centre be drawn later without ending and restarting the
        // renderer.
        shapeRenderer.setAutoShapeType(true);
        shapeRenderer.begin(ShapeType.Line);
        Gdx.gl.glLineWidth(4);

        shapeRenderer.setColor(this.color);

        renderMarkers();
        renderArc();
        // The needles ease using the delta parameter, not the Gdx frame time read above.
        renderNeedles(delta);

        shapeRenderer.setColor(this.color);
        if (renderCenter) {
            shapeRenderer.set(ShapeType.Filled);
            // Six segments make the centre a hexagon whose radius is a tenth of the gauge radius.
            shapeRenderer.circle(x, y, radius * 0.1f, 6);
        }

        shapeRenderer.end();
        // The batch is begun again so the caller gets it back drawing, even if it was not drawing
        // on entry.
        batch.begin();
    }

    protected void renderArc() {
        // With 72 floats, l is 18 and i runs 0, 2, ..., 18, which draws ten lines joining points 0
        // through 10. Ten steps of 0.4 radians sweep about 229 degrees, clockwise from 225 degrees
        // to about -4 degrees.
        int l = vertices.length / 4;
        for (int i = 0; i <= l; i += 2) {
            shapeRenderer.setColor(this.color);
            shapeRenderer.line(vertices[i] + x, vertices[i + 1] + y, vertices[i + 2] + x, vertices[i + 3] + y);
        }
    }

    protected void renderMarkers() {
        for (Marker m : markers) {
            renderMarker(m.vertices, m.color);
        }
    }

    protected void renderMarker(float[] vertices, Color color) {
        shapeRenderer.setColor(color);
        shapeRenderer.line(vertices[0] + x, vertices[1] + y, vertices[2] + x, vertices[3] + y);
    }

    protected void renderMarkerLabels(Batch batch) {
        for (Marker m : markers) {
            font.setColor(m.color);
            font.draw(batch, m.display, x + m.fontPosition[0], y + m.fontPosition[1]);
        }
        font.setColor(Color.WHITE);
    }

    protected void renderNeedles(float delta) {
        for (Needle n : needles.values()) {
            // Each frame closes 2*delta of the gap between current and target; at delta 0.016, a
            // needle at 0 aiming at 1 reaches 0.032 after one frame.
            n.currentFactor = n.currentFactor * (1.0f - 2 * delta) + n.targetFactor * (2 * delta);
            shapeRenderer.setColor(n.color);
            renderNeedle(n.innerRadius, n.outerRadius, MathUtils.lerp(start, end, n.currentFactor));
        }
    }

    /**
     * Draws a radial line from innerRadius to outerRadius along the angle, shifted to the centre.
     */
    protected void renderNeedle(float innerRadius, float outerRadius, float angle) {
        float x1, y1, x2, y2;

        x1 = (float) (innerRadius * Math.cos(angle));
        y1 = (float) (innerRadius * Math.sin(angle));
        x2 = (float) (outerRadius * Math.cos(angle));
        y2 = (float) (outerRadius * Math.sin(angle));

        shapeRenderer.line(x1 + x, y1 + y, x2 + x, y2 + y);
    }

    protected void renderNeedleLabels(Batch batch) {
        int i = 0;
        for (Needle n : needles.values()) {
            font.setColor(n.color);
            // Labels stack below the centre 16 units apart, in HashMap order. The value is
            // currentFactor scaled by displayValueMax, so factor 0.5 with a max of 2 formats 1.0.
            font.draw(batch, StandardFormats.PERCENT.format(n.currentFactor * displayValueMax), x, y - i * 16 - 15);
            i++;
        }
    }
}
