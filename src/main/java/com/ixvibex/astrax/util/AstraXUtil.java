package com.ixvibex.astrax.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockingSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * Small static helpers shared by the game: positions, docking checks, colours, screenshots.
 */
public class AstraXUtil
{

    private static Logger logger = Logger.getLogger( AstraXUtil.class.getCanonicalName() );

    /**
     * Converts position, given in the actor's local coordinates, into stage (world) coordinates,
     * following the actor's parents with their translation, rotation and scale. Passing (0, 0)
     * gives the actor's origin in the world. Without an actor (a target that has no graphics,
     * like the star map test's dummy navigation targets) the position stays as it is.
     *
     * @return position, changed in place
     */
    public static Vector2 getWorldPosition( Vector2 position, Actor actor )
    {
        if ( actor == null )
        {
            return position;
        }
        return actor.localToStageCoordinates( position );
    }

    /**
     * Whether vessel can dock at station: both need a docking system, and both must have a free
     * docker that fits the vessel's size (the same check Docking.dock makes).
     */
    public static boolean canDock( SatelliteTarget station, SatelliteTarget vessel )
    {
        // Both targets must have a model, because the docking systems are read from it.
        Satellite stationModel = station.getModel();
        Satellite vesselModel = vessel.getModel();

        // The docking system is only fetched after this check, so it is never asked of a satellite
        // without one.
        if ( !stationModel.hasSystem( DockingSystem.class ) || !vesselModel.hasSystem( DockingSystem.class ) )
            return false;

        // Both dockers are looked up by the vessel's size, not the station's.
        VesselSize vesselSize = vesselModel.getSatelliteGrid().vesselSize;
        return stationModel.getSystem( DockingSystem.class ).findDocker( vesselSize ) != null
                && vesselModel.getSystem( DockingSystem.class ).findDocker( vesselSize ) != null;
    }

    /**
     * Saves the current frame as a PNG in the "screenshots" folder of the working directory.
     */
    public static void takeScreenshot()
    {
        takeScreenshot( Gdx.files.local( "" ) );
    }

    /**
     * Saves the current frame as a PNG in the "screenshots" folder below root, e.g. a user
     * profile's folder. Must be called on the render thread.
     */
    public static void takeScreenshot( FileHandle root )
    {
        // The back buffer size is the real pixel size, which can differ from the logical window
        // size on high-density displays.
        int width = Gdx.graphics.getBackBufferWidth();
        int height = Gdx.graphics.getBackBufferHeight();

        // flipped, because OpenGL reads rows bottom-up
        byte[] pixels = ScreenUtils.getFrameBufferPixels( 0, 0, width, height, true );
        // the back buffer's alpha is meaningless for a picture: make every pixel opaque
        for ( int i = 3; i < pixels.length; i += 4 )
        {
            pixels[i] = (byte) 255;
        }

        // RGBA8888 stores four bytes per pixel, matching the read buffer, so the copy fills width
        // * height * 4 bytes.
        Pixmap pixmap = new Pixmap( width, height, Pixmap.Format.RGBA8888 );
        BufferUtils.copy( pixels, 0, pixmap.getPixels(), pixels.length );

        // Milliseconds in the name keep two shots taken in the same second from writing the same
        // file. The time is local time.
        String name = "screenshot_" + new SimpleDateFormat( "yyyy-MM-dd_HH-mm-ss-SSS" ).format( new Date() ) + ".png";
        FileHandle file = root.child( "screenshots" ).child( name );
        PixmapIO.writePNG( file, pixmap );
        // A Pixmap holds native memory that is only released by dispose.
        pixmap.dispose();

        logger.info( "Screenshot saved to " + file.path() );
    }

    /**
     * The colour as an RRGGBBAA hex string, the format Color.valueOf reads.
     */
    public static String colorToHexRGBAString( Color color )
    {
        return color.toString();
    }

    /**
     * A new colour with the RGB parts of color multiplied by factor (clamped to 0..1); alpha is
     * kept. color itself is not changed.
     */
    public static Color mult( Color color, float factor )
    {
        // Each channel is clamped on its own: r 0.8 times 1.5 gives 1.2, which becomes 1.
        return new Color( color.r * factor, color.g * factor, color.b * factor, color.a ).clamp();
    }

    /**
     * The elements of targets that are instances of clazz, in their order.
     */
    public static <E> List<E> filterTargets( Collection<?> targets, Class<E> clazz )
    {
        List<E> result = new ArrayList<>();
        for ( Object target : targets )
        {
            if ( clazz.isInstance( target ) )
                result.add( clazz.cast( target ) );
        }
        return result;
    }

    /**
     * Time from date1 to date2 in the given unit, truncated; negative if date2 is earlier.
     */
    public static long getDateDiff( Date date1, Date date2, TimeUnit timeUnit )
    {
        long diffInMillies = date2.getTime() - date1.getTime();
        // convert truncates toward zero, so 90 seconds in MINUTES gives 1, and -90 seconds gives
        // -1.
        return timeUnit.convert( diffInMillies, TimeUnit.MILLISECONDS );
    }

    /**
     * count random shades of baseColor: each one's RGB is scaled by a random factor within
     * 1 +/- variance, alpha is kept.
     */
    public static Color[] shuffleColors( int count, float variance, Color baseColor )
    {
        // A count of 0 gives an empty array. A negative count throws NegativeArraySizeException.
        Color[] colors = new Color[count];
        for ( int i = 0; i < count; i++ )
        {
            // With variance 0.2 the factor is between 0.8 and 1.2. Results above 1 are clamped by
            // mult.
            colors[i] = mult( baseColor, 1f + MathUtils.random( -variance, variance ) );
        }
        return colors;
    }
}
