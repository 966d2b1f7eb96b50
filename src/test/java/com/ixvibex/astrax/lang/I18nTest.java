/*
 * Writes a general and a German properties file for bundle ui into a temporary folder and loads
 * them for locale de-DE. A key is looked up in the locale file first, then in the general file; a
 * key found in neither comes back as the key itself.
 */
package com.ixvibex.astrax.lang;

import com.ixvibex.astrax.io.FileHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class I18nTest
{

    @TempDir
    File tempDir;

    @Test
    public void translatesWithArgumentsPrefersLocaleFileAndReturnsMissingKeys() throws Exception
    {
        Files.write( new File( tempDir, "ui.properties" ).toPath(),
                "file_saved=Saved {0}\ngreeting=Hello\n".getBytes( StandardCharsets.UTF_8 ) );
        // MessageFormat turns a doubled single quote into one literal quote, so the second
        // argument appears as 'ok' in single quotes.
        Files.write( new File( tempDir, "ui_de.properties" ).toPath(),
                "file_saved={0} gespeichert – ''{1}''\n".getBytes( StandardCharsets.UTF_8 ) );

        I18n i18n = new I18n( Locale.forLanguageTag( "de-DE" ) );
        i18n.loadBundles( tempDir.getPath(), FileHandler.FileLocation.ABSOLUTE, "ui" );

        assertEquals( "config.json gespeichert – 'ok'", i18n.translate( "file_saved", "config.json", "ok" ) );
        // a key only in the general file
        assertEquals( "Hello", i18n.translate( "greeting" ) );
        assertEquals( "no_such_key", i18n.translate( "no_such_key" ) );
    }
}
