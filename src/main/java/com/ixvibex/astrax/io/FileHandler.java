package com.ixvibex.astrax.io;

import com.ixvibex.astrax.app.Message;

import java.io.IOException;
import java.util.List;

/**
 * Reads and writes the game's text files (settings, datapacks, blueprints) relative to a
 * {@link FileLocation}.
 */
public interface FileHandler
{

    /**
     * Where a path is resolved, with the meaning of the libGDX file types on desktop: ABSOLUTE as
     * given, LOCAL against the working directory, INTERNAL against the working directory and then
     * the classpath, CLASSPATH on the classpath only, EXTERNAL against the user's home folder.
     */
    enum FileLocation
    {
        /**
         * These constants are serialized by name inside saved AstraXFiles. Renaming one breaks old
         * saves, while reordering does not.
         */
        ABSOLUTE, INTERNAL, LOCAL, CLASSPATH, EXTERNAL
    }

    /**
     * Outcome of a save. message is a translation key taking the file name as {0}; messageType
     * is the type of the message shown for it.
     */
    enum State
    {
        SAVED( "file_state_saved", Message.MessageType.SUCCESS ),
        EXISTS( "file_state_exists", Message.MessageType.WARNING ),
        FAILED( "file_state_failed", Message.MessageType.EXCEPTION );

        /**
         * The translation key, given the file name as {0}.
         */
        public final String message;
        public final Message.MessageType messageType;

        State( String message, Message.MessageType messageType )
        {
            this.message = message;
            this.messageType = messageType;
        }
    }

    /**
     * Reads a whole text file (UTF-8).
     *
     * @throws IOException if the file does not exist or cannot be read
     */
    StringBuilder readFileContents( String path, FileLocation location ) throws IOException;

    /**
     * Writes a text file (UTF-8), creating missing folders. An existing file is only replaced if
     * overwrite is set; otherwise nothing is written and EXISTS is returned.
     *
     * @throws IOException if writing fails
     */
    State saveFileContents( String content, String path, FileLocation location, boolean overwrite ) throws IOException;

    /**
     * Lists the entries of a folder whose names match the glob filter (e.g. "*.json"), sorted by
     * name.
     *
     * @throws IOException if the folder does not exist or cannot be listed
     */
    List<AstraXFiles.AstraXFile> readFilesInDirectory( String directory, FileLocation location, String filter ) throws IOException;

    /**
     * @return true if the file was deleted
     */
    boolean deleteFile( AstraXFiles.AstraXFile file );
}
