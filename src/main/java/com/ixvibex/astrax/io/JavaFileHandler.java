package com.ixvibex.astrax.io;

import com.badlogic.gdx.files.FileHandle;
import com.ixvibex.astrax.AstraXException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stores objects as binary files through Java serialization (saved games: galaxy, player, test
 * targets). Uses java.io only, so it works before libGDX is started.
 */
public class JavaFileHandler
{

    private Logger logger = Logger.getLogger( getClass().getCanonicalName() );

    /**
     * Serializes the object into filename inside directory, replacing an existing file. A null
     * directory means the working directory.
     *
     * @return SAVED, or FAILED if the object could not be written (the error is logged)
     */
    public FileHandler.State saveFileBinary( Object object, String filename, FileHandle directory )
    {
        File file = toFile( filename, directory );
        logger.fine( "Saving binary " + file.getPath() + "..." );

        // Taking the absolute path first gives a bare file name a parent, so mkdirs also works for
        // files in the working directory.
        File parent = file.getAbsoluteFile().getParentFile();
        if ( parent != null )
            parent.mkdirs();

        // An existing file is truncated as soon as the stream opens, so a write that fails partway
        // leaves it incomplete.
        try ( ObjectOutputStream oos = new ObjectOutputStream( new BufferedOutputStream( new FileOutputStream( file ) ) ) )
        {
            // The whole object graph must be Serializable. A NotSerializableException is an
            // IOException, so it ends in FAILED.
            oos.writeObject( object );
            // Closing flushes the buffer after the return value is taken. A failing close is still
            // caught and gives FAILED.
            return FileHandler.State.SAVED;
        }
        catch ( IOException e )
        {
            logger.log( Level.SEVERE, "Could not save binary file " + file.getPath(), e );
            return FileHandler.State.FAILED;
        }
    }

    /**
     * Reads back an object written by saveFileBinary. A null directory means the working
     * directory.
     *
     * @throws AstraXException E2000 if the file is missing or cannot be deserialized
     */
    public Object readFileBinary( String filename, FileHandle directory )
    {
        File file = toFile( filename, directory );
        logger.fine( "Reading binary " + file.getPath() + "..." );

        try ( ObjectInputStream ois = new ObjectInputStream( new BufferedInputStream( new FileInputStream( file ) ) ) )
        {
            // A changed serialVersionUID fails as an InvalidClassException, and a removed class
            // fails as a ClassNotFoundException. Both end in E2000.
            return ois.readObject();
        }
        catch ( IOException | ClassNotFoundException e )
        {
            throw new AstraXException( AstraXException.ErrorCode.E2000, file.getPath(), e );
        }
    }

    private File toFile( String filename, FileHandle directory )
    {
        return directory == null ? new File( filename ) : directory.child( filename ).file();
    }
}
