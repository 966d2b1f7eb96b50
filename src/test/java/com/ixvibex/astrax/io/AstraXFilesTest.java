/*
 * Tests AstraXFiles text saving and reading. A file at an absolute path in a temporary folder is
 * saved, then refused when overwrite is false, then replaced when it is true, and it is read back
 * after each step. A second test reads one local file name with and without a leading slash and
 * expects the same content.
 */
package com.ixvibex.astrax.io;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class AstraXFilesTest
{

    /**
     * JUnit gives each test a fresh folder, so the config file never exists before the first save.
     */
    @TempDir
    File tempDir;

    @Test
    public void savedTextReadsBackAndIsOnlyReplacedWithOverwrite() throws Exception
    {
        AstraXFiles files = new AstraXFiles();
        // a missing sub folder is created on save
        String path = new File( tempDir, "userdata/config.json" ).getPath();

        // The round trip must keep non-ASCII characters intact, so saving and reading have to
        // agree on the encoding.
        assertEquals( FileHandler.State.SAVED, files.saveFileContents( "{\"name\":\"Ünïcode\"}", path, FileHandler.FileLocation.ABSOLUTE, false ) );
        assertEquals( "{\"name\":\"Ünïcode\"}", files.readFileContents( path, FileHandler.FileLocation.ABSOLUTE ).toString() );

        // refused overwrite: state EXISTS and the old content stays
        assertEquals( FileHandler.State.EXISTS, files.saveFileContents( "new", path, FileHandler.FileLocation.ABSOLUTE, false ) );
        assertEquals( "{\"name\":\"Ünïcode\"}", files.readFileContents( path, FileHandler.FileLocation.ABSOLUTE ).toString() );

        // With overwrite set to true, the same call replaces the content and reports SAVED instead
        // of EXISTS.
        assertEquals( FileHandler.State.SAVED, files.saveFileContents( "new", path, FileHandler.FileLocation.ABSOLUTE, true ) );
        assertEquals( "new", files.readFileContents( path, FileHandler.FileLocation.ABSOLUTE ).toString() );
    }

    @Test
    public void localPathWithLeadingSlashStaysInTheWorkingDirectory() throws Exception
    {
        // as with libGDX's local files, "/version" is the version file of the working directory
        AstraXFiles files = new AstraXFiles();
        // Both reads go to the version file in the working directory, so the test needs that file
        // to be present there.
        assertEquals( files.readFileContents( "version", FileHandler.FileLocation.LOCAL ).toString(),
                files.readFileContents( "/version", FileHandler.FileLocation.LOCAL ).toString() );
    }
}
