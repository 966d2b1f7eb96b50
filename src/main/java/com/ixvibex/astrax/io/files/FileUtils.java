package com.ixvibex.astrax.io.files;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Logger;

/**
 * Hands links and folders over to the desktop's own programs.
 */
public class FileUtils
{

    private static Logger logger = Logger.getLogger( FileUtils.class.getCanonicalName() );

    /**
     * Opens the link in the default web browser.
     *
     * @throws IOException if the desktop has no browser to open or opening fails
     * @throws URISyntaxException if link is not a valid URI
     */
    public static void openInWebBrowser( String link ) throws IOException, URISyntaxException
    {
        // The link is parsed first, so a malformed link fails with URISyntaxException even where
        // no browser exists.
        URI uri = new URI( link );
        // This check comes first because getDesktop throws UnsupportedOperationException where the
        // desktop is unsupported, e.g. on headless systems. Callers get an IOException instead.
        if ( !Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported( Desktop.Action.BROWSE ) )
        {
            logger.warning( "No web browser available to open " + link );
            throw new IOException( "Opening a web browser is not supported on this system" );
        }
        logger.info( "Opening " + link + " in the web browser..." );
        Desktop.getDesktop().browse( uri );
    }

    /**
     * Opens the folder (relative paths: against the working directory) in the system's file
     * browser.
     *
     * @throws IOException if the folder does not exist, the desktop has no file browser or opening
     *                     fails
     */
    public static void openInFileBrowser( String path ) throws IOException
    {
        // A relative path resolves against the working directory, so the log shows the full path.
        File folder = new File( path ).getAbsoluteFile();
        if ( !Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported( Desktop.Action.OPEN ) )
        {
            logger.warning( "No file browser available to open " + folder.getPath() );
            throw new IOException( "Opening a file browser is not supported on this system" );
        }
        logger.info( "Opening " + folder.getPath() + " in the file browser..." );
        // Desktop.open throws IllegalArgumentException for a missing folder; callers expect IOExceptions
        if ( !folder.exists() )
            throw new IOException( "Folder does not exist: " + folder.getPath() );
        Desktop.getDesktop().open( folder );
    }
}
