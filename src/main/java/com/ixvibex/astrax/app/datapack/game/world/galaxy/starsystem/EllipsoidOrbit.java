package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

/**
 * Moves its object on an ellipse around a centre. Width and height are the full axes of the
 * ellipse (as the orbit renderer draws them), so the object is width / 2 away from the centre on
 * the x axis. The centre is the offset, added to the parent orbit's position when there is one,
 * which lets moons follow their planet.
 * <p>
 * The position depends only on the time passed in: angle = start angle + velocity * time, with the
 * velocity in radians per time unit. update only advances the orbit's own clock.
 */
public class EllipsoidOrbit extends Orbit {

    private static final long serialVersionUID = -1935187452284613094L;

    private float width = 0f;
    private float height = 0f;
    private float offsetX = 0f;
    private float offsetY = 0f;
    private float velocity = 0f;
    /**
     * Angle in radians at time 0, so orbits of one system do not all start on the same line.
     */
    private float startAngle = 0f;
    private float time = 0f;
    private Orbit parent;

    public EllipsoidOrbit() {
    }

    public EllipsoidOrbit( float width, float height ) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void update( float delta ) {
        // getCurrentX and getCurrentY take their time as an argument, so this clock moves the
        // object only when it is passed in.
        time += delta;
    }

    @Override
    public float getCurrentX( float time ) {
        // The parent is evaluated at the same time, so a moon stays in step with its planet; e.g.
        // parent at 100, offsetX 5, width 20 and angle 0 give 115.
        float centerX = parent != null ? parent.getCurrentX( time ) + offsetX : offsetX;
        return centerX + ( width / 2f ) * (float) Math.cos( startAngle + velocity * time );
    }

    @Override
    public float getCurrentY( float time ) {
        float centerY = parent != null ? parent.getCurrentY( time ) + offsetY : offsetY;
        // Sine on y against cosine on x traces the ellipse; e.g. height 10 at angle π/2 puts the
        // object 5 above the centre.
        return centerY + ( height / 2f ) * (float) Math.sin( startAngle + velocity * time );
    }

    public float getWidth() {
        return width;
    }

    public void setWidth( float width ) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight( float height ) {
        this.height = height;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX( float offsetX ) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY( float offsetY ) {
        this.offsetY = offsetY;
    }

    public void setOffset( float offsetX, float offsetY ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getVelocity() {
        return velocity;
    }

    /**
     * Radians per time unit; a negative value runs the orbit the other way.
     */
    public void setVelocity( float velocity ) {
        this.velocity = velocity;
    }

    public void setStartAngle( float startAngle ) {
        this.startAngle = startAngle;
    }

    /**
     * Time this orbit has been updated for.
     */
    public float getTime() {
        return time;
    }

    /**
     * The parent chain must not lead back to this orbit, or getCurrentX and getCurrentY recurse
     * without end.
     */
    public void setParent( Orbit parent ) {
        this.parent = parent;
    }
}
