package com.ixvibex.astrax.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The game's file access. Paths are resolved with java.io the way libGDX resolves them on desktop
 * (see {@link FileHandler.FileLocation}), so this also works before libGDX is started, e.g. for
 * config.json. Binary files go through a {@link JavaFileHandler}.
 */
public class AstraXFiles implements FileHandler
{

    /**
     * A file picked or referenced by the game, e.g. a spacecraft blueprint. Serializable, because
     * saved satellites keep the file they were built from.
     */
    public static class AstraXFile implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * The file itself; may be null when only path and location are known.
         */
        public File file;
        /**
         * The path the file was addressed by. For files listed by readFilesInDirectory it is the
         * listed folder, so path + "/" + file.getName() addresses the file again.
         */
        public String path;
        public FileLocation location;

        public AstraXFile( File file, String path, FileLocation location )
        {
            this.file = file;
            this.path = path;
            this.location = location;
        }
    }

    private Logger logger = Logger.getLogger( getClass().getCanonicalName() );

    private JavaFileHandler javaFileHandler = new JavaFileHandler();

    public AstraXFiles()
    {
    }

    /**
     * A libGDX handle for the path. Needs a running libGDX application.
     */
    public static FileHandle toGdxFileHandle( String path, FileLocation location )
    {
        // A null location throws a NullPointerException in the switch.
        switch ( location )
        {
            case ABSOLUTE:
                return Gdx.files.absolute( path );
            case INTERNAL:
                return Gdx.files.internal( path );
            case CLASSPATH:
                return Gdx.files.classpath( path );
            case EXTERNAL:
                return Gdx.files.external( path );
            case LOCAL:
            // Any location without a case of its own resolves as LOCAL.
            default:
                return Gdx.files.local( path );
        }
    }

    @Override
    public StringBuilder readFileContents( String path, FileLocation location ) throws IOException
    {
        logger.fine( "Reading " + path + " (" + location + ")..." );
        byte[] bytes;

        // For CLASSPATH this file is never used.
        File file = toFile( path, location );
        // INTERNAL falls back to the classpath when the working directory has no such file
        if ( location == FileLocation.CLASSPATH || ( location == FileLocation.INTERNAL && !file.exists() ) )
        {
            // The leading slash resolves from the classpath root, and backslashes are turned into
            // slashes. For example, "data\\x.json" becomes "/data/x.json".
            try ( InputStream in = AstraXFiles.class.getResourceAsStream( "/" + path.replace( '\\', '/' ) ) )
            {
                if ( in == null )
                    throw new FileNotFoundException( path + " (" + location + ")" );
                bytes = in.readAllBytes();
            }
        }
        else
        {
            bytes = Files.readAllBytes( file.toPath() );
        }

        // Invalid UTF-8 bytes are replaced, not reported.
        return new StringBuilder( new String( bytes, StandardCharsets.UTF_8 ) );
    }

    @Override
    public State saveFileContents( String content, String path, FileLocation location, boolean overwrite ) throws IOException
    {
        // internal and classpath files are read-only, as in libGDX
        if ( location == FileLocation.INTERNAL || location == FileLocation.CLASSPATH )
        {
            logger.warning( "Cannot write " + path + ": " + location + " files are read-only" );
            // This is reported as a state, not thrown, unlike write errors.
            return State.FAILED;
        }

        File file = toFile( path, location );
        if ( file.exists() && !overwrite )
        {
            logger.info( "Not saving " + path + ": file exists" );
            return State.EXISTS;
        }

        // Taking the absolute path first gives even a bare file name a parent, the working
        // directory. If mkdirs fails, the failure surfaces in Files.write.
        File parent = file.getAbsoluteFile().getParentFile();
        if ( parent != null )
            parent.mkdirs();

        logger.fine( "Writing " + path + " (" + location + ")..." );
        // This creates the file, or truncates and replaces an existing one.
        Files.write( file.toPath(), content.getBytes( StandardCharsets.UTF_8 ) );
        return State.SAVED;
    }

    @Override
    public List<AstraXFile> readFilesInDirectory( String directory, FileLocation location, String filter ) throws IOException
    {
        if ( location == FileLocation.CLASSPATH )
            throw new IOException( "Cannot list classpath folder " + directory );

        File folder = toFile( directory, location );
        File[] entries = folder.listFiles();
        // listFiles gives null for a missing folder or a plain file
        if ( entries == null )
            throw new FileNotFoundException( "Not a folder: " + folder.getPath() );

        // The glob is matched against the entry name only. Folders are listed too when their names
        // match.
        PathMatcher matcher = FileSystems.getDefault().getPathMatcher( "glob:" + filter );
        // Names are compared as plain strings, so the order is case-sensitive: "B" comes before
        // "a".
        Arrays.sort( entries, Comparator.comparing( File::getName ) );

        List<AstraXFile> result = new ArrayList<>();
        for ( File entry : entries )
        {
            if ( matcher.matches( entry.toPath().getFileName() ) )
                result.add( new AstraXFile( entry, directory, location ) );
        }
        return result;
    }

    @Override
    public boolean deleteFile( AstraXFile file )
    {
        File toDelete = file.file != null ? file.file : toFile( file.path, file.location );
        // This returns false instead of throwing. A non-empty folder cannot be deleted this way.
        boolean deleted = toDelete.delete();
        logger.log( deleted ? Level.INFO : Level.WARNING, ( deleted ? "Deleted " : "Could not delete " ) + toDelete.getPath() );
        return deleted;
    }

    /**
     * @see JavaFileHandler#saveFileBinary(Object, String, FileHandle)
     */
    public State saveFileBinary( Object object, String filename, FileHandle directory )
    {
        return javaFileHandler.saveFileBinary( object, filename, directory );
    }

    /**
     * @see JavaFileHandler#readFileBinary(String, FileHandle)
     */
    public Object readFileBinary( String filename, FileHandle directory )
    {
        return javaFileHandler.readFileBinary( filename, directory );
    }

    /**
     * The java.io file for a path: EXTERNAL under the user's home folder, LOCAL under the working
     * directory (also with a leading "/", as libGDX's local files), everything else as given
     * (relative paths against the working directory). Classpath files have no java.io file.
     */
    private File toFile( String path, FileLocation location )
    {
        if ( location == FileLocation.EXTERNAL )
            return new File( System.getProperty( "user.home" ), path );
        if ( location == FileLocation.LOCAL )
            return new File( ".", path );
        return new File( path );
    }
}
