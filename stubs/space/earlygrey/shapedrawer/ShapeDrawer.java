package space.earlygrey.shapedrawer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * Stand-in for the ShapeDrawer library (space.earlygrey.shapedrawer), written for this project
 * because that library is not available here. It has only the members AstraX calls.
 *
 * Shapes are drawn as quads through the given Batch, all textured with the centre of a 1-pixel
 * TextureRegion and tinted with the drawer's packed colour; so drawing happens between the batch's
 * begin() and end() and follows its projection and transform, like other sprites. Lines and
 * outlines are centred on the shape's path and use the default line width.
 */
public class ShapeDrawer
{

    private static final int VERTEX_SIZE = 5; // x, y, packed colour, u, v (the Batch vertex layout)

    private final Batch batch;
    private final TextureRegion region;
    private final float u, v;
    private final float[] vertices = new float[4 * VERTEX_SIZE];

    private float packedColor = Color.WHITE_FLOAT_BITS;
    private float defaultLineWidth = 1f;

    public ShapeDrawer( Batch batch, TextureRegion region )
    {
        this.batch = batch;
        this.region = region;
        // sampling the centre of the pixel keeps neighbouring atlas pixels out
        this.u = ( region.getU() + region.getU2() ) / 2f;
        this.v = ( region.getV() + region.getV2() ) / 2f;
    }

    public Batch getBatch()
    {
        return batch;
    }

    public void setColor( Color color )
    {
        packedColor = color.toFloatBits();
    }

    public void setColor( float r, float g, float b, float a )
    {
        packedColor = Color.toFloatBits( r, g, b, a );
    }

    public void setDefaultLineWidth( float lineWidth )
    {
        defaultLineWidth = lineWidth;
    }

    public void line( float x1, float y1, float x2, float y2 )
    {
        line( x1, y1, x2, y2, defaultLineWidth );
    }

    /**
     * A straight line of the given width: a rectangle stretched from (x1, y1) to (x2, y2).
     */
    public void line( float x1, float y1, float x2, float y2, float lineWidth )
    {
        float dx = x2 - x1, dy = y2 - y1;
        float length = (float) Math.sqrt( dx * dx + dy * dy );
        if ( length == 0 )
            return;
        // half the width, perpendicular to the line
        float nx = -dy / length * lineWidth / 2f;
        float ny = dx / length * lineWidth / 2f;
        quad( x1 + nx, y1 + ny, x1 - nx, y1 - ny, x2 - nx, y2 - ny, x2 + nx, y2 + ny, packedColor );
    }

    public void rectangle( float x, float y, float width, float height )
    {
        float h = defaultLineWidth / 2f;
        // four bars that meet at the corners without overlapping
        filledRect( x - h, y - h, width + 2 * h, 2 * h );
        filledRect( x - h, y + height - h, width + 2 * h, 2 * h );
        filledRect( x - h, y + h, 2 * h, height - 2 * h );
        filledRect( x + width - h, y + h, 2 * h, height - 2 * h );
    }

    public void filledRectangle( float x, float y, float width, float height )
    {
        filledRect( x, y, width, height );
    }

    public void circle( float centreX, float centreY, float radius )
    {
        ring( centreX, centreY, radius, radius, 0, MathUtils.PI2 );
    }

    public void filledCircle( float centreX, float centreY, float radius )
    {
        disc( centreX, centreY, radius, packedColor );
    }

    /**
     * Draws a filled circle in the given colour; the drawer's own colour stays as it is.
     */
    public void filledCircle( float centreX, float centreY, float radius, Color color )
    {
        disc( centreX, centreY, radius, color.toFloatBits() );
    }

    /**
     * Ellipse outline centred on (centreX, centreY), with its full width and height.
     */
    public void ellipse( float centreX, float centreY, float width, float height )
    {
        ring( centreX, centreY, width / 2f, height / 2f, 0, MathUtils.PI2 );
    }

    /**
     * Outline of a circle's arc from startAngle over the given angle, both in radians,
     * counter-clockwise.
     */
    public void arc( float centreX, float centreY, float radius, float startAngle, float radians )
    {
        ring( centreX, centreY, radius, radius, startAngle, radians );
    }

    private void filledRect( float x, float y, float width, float height )
    {
        quad( x, y, x + width, y, x + width, y + height, x, y + height, packedColor );
    }

    /**
     * A band of defaultLineWidth along an elliptic arc, built from quads between its inner and
     * outer edge, so thick outlines have no gaps at the joints.
     */
    private void ring( float cx, float cy, float radiusX, float radiusY, float startAngle, float radians )
    {
        float h = defaultLineWidth / 2f;
        int sides = sides( Math.max( radiusX, radiusY ), Math.abs( radians ) );
        float step = radians / sides;

        float cos = MathUtils.cos( startAngle ), sin = MathUtils.sin( startAngle );
        for ( int i = 1; i <= sides; i++ )
        {
            float angle = startAngle + step * i;
            float nextCos = MathUtils.cos( angle ), nextSin = MathUtils.sin( angle );
            quad( cx + cos * ( radiusX - h ), cy + sin * ( radiusY - h ),
                  cx + cos * ( radiusX + h ), cy + sin * ( radiusY + h ),
                  cx + nextCos * ( radiusX + h ), cy + nextSin * ( radiusY + h ),
                  cx + nextCos * ( radiusX - h ), cy + nextSin * ( radiusY - h ),
                  packedColor );
            cos = nextCos;
            sin = nextSin;
        }
    }

    /**
     * A filled circle as a fan of triangles (quads whose last two corners coincide).
     */
    private void disc( float cx, float cy, float radius, float color )
    {
        int sides = sides( radius, MathUtils.PI2 );
        float step = MathUtils.PI2 / sides;

        float x = cx + radius, y = cy;
        for ( int i = 1; i <= sides; i++ )
        {
            float nextX = cx + MathUtils.cos( step * i ) * radius;
            float nextY = cy + MathUtils.sin( step * i ) * radius;
            quad( cx, cy, x, y, nextX, nextY, nextX, nextY, color );
            x = nextX;
            y = nextY;
        }
    }

    /**
     * Segments for a round shape: about one per 6 units of arc length, at least 8 per full turn.
     */
    private int sides( float radius, float radians )
    {
        float turns = radians / MathUtils.PI2;
        int sides = (int) ( radius * radians / 6f );
        return Math.max( Math.max( 3, (int) Math.ceil( 8 * turns ) ), Math.min( sides, 360 ) );
    }

    private void quad( float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float color )
    {
        float[] vs = vertices;
        int i = 0;
        vs[i++] = x1; vs[i++] = y1; vs[i++] = color; vs[i++] = u; vs[i++] = v;
        vs[i++] = x2; vs[i++] = y2; vs[i++] = color; vs[i++] = u; vs[i++] = v;
        vs[i++] = x3; vs[i++] = y3; vs[i++] = color; vs[i++] = u; vs[i++] = v;
        vs[i++] = x4; vs[i++] = y4; vs[i++] = color; vs[i++] = u; vs[i++] = v;
        batch.draw( region.getTexture(), vs, 0, vs.length );
    }
}
