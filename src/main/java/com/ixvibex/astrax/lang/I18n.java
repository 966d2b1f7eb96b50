package com.ixvibex.astrax.lang;

import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.FileHandler;

import java.io.IOException;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Translations for one locale, read from bundles laid out like libGDX I18NBundles and Java
 * resource bundles: UTF-8 properties files named bundleName.properties, bundleName_en.properties,
 * bundleName_en_US.properties ... The more specific file overrides the more general one. Texts
 * use {0}, {1} ... for arguments (java.text.MessageFormat, so a literal apostrophe is written '').
 * Files are read with java.io, so bundles can be loaded before libGDX is started.
 */
public class I18n
{

    private Logger logger = Logger.getLogger( getClass().getCanonicalName() );

    private final Locale locale;
    /**
     * Holds every key loaded by any call. A later load overwrites equal keys.
     */
    private final Properties texts = new Properties();
    private final FileHandler fileHandler = new AstraXFiles();

    public I18n( Locale locale )
    {
        this.locale = locale;
    }

    /**
     * Loads the bundle files of this locale found in the folder path. Keys loaded by an earlier
     * call are kept unless the new bundle has them too.
     */
    public void loadBundles( String path, FileHandler.FileLocation location, String bundleName )
    {
        int loaded = 0;
        // from the most general file to the most specific one, so specific texts win
        for ( String candidate : candidateNames( bundleName ) )
        {
            String filePath = path + "/" + candidate + ".properties";
            try
            {
                StringBuilder contents = fileHandler.readFileContents( filePath, location );
                // Loading from a Reader keeps the decoded text as is, unlike
                // Properties.load(InputStream), which reads ISO 8859-1.
                texts.load( new StringReader( contents.toString() ) );
                loaded++;
                logger.fine( "Loaded translations " + filePath );
            }
            catch ( IOException e )
            {
                // A candidate that cannot be read counts as absent. Most candidates usually are,
                // hence the finest level. The others still load.
                logger.finest( "No translations at " + filePath );
            }
        }

        // Warns only when not one candidate loaded.
        if ( loaded == 0 )
            logger.warning( "No translation bundle '" + bundleName + "' for " + locale + " in " + path + " (" + location + ")" );
    }

    /**
     * The text for key, with {0}, {1} ... replaced by args. Without args the text is returned as
     * written. A missing key is logged and the key itself is returned.
     */
    public String translate( String key, Object... args )
    {
        String text = texts.getProperty( key );
        if ( text == null )
        {
            logger.fine( "Missing translation for key '" + key + "' (" + locale + ")" );
            return key;
        }

        // Without args MessageFormat is skipped, so "It''s" comes back as written. With any arg it
        // becomes "It's".
        if ( args.length == 0 )
            return text;

        return new MessageFormat( text, locale ).format( args );
    }

    private List<String> candidateNames( String bundleName )
    {
        // For en_US and bundle "game": game, game_en, game_en_US. An empty language gives only
        // "game", and a variant is added only after a country.
        List<String> names = new ArrayList<>();
        names.add( bundleName );
        if ( !locale.getLanguage().isEmpty() )
        {
            names.add( bundleName + "_" + locale.getLanguage() );
            if ( !locale.getCountry().isEmpty() )
            {
                names.add( bundleName + "_" + locale.getLanguage() + "_" + locale.getCountry() );
                if ( !locale.getVariant().isEmpty() )
                    names.add( bundleName + "_" + locale.getLanguage() + "_" + locale.getCountry() + "_" + locale.getVariant() );
            }
        }
        return names;
    }
}
