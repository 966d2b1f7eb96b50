package com.ixvibex.astrax.app;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.io.FileHandler;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Where the UI skin, its sounds and the UI translations are read from, plus the UI colours the
 * player picked. File names are relative to baseDirectory (skin files) and translationsPath
 * (translation bundle); both are resolved in skinLocation. A new instance holds the defaults, so
 * a config without skin settings still starts with the shipped skin.
 */
public class SkinSettings
{

    public Locale                   language                = Locale.ENGLISH;
    /**
     * Must end with "/", because the file names are appended to it as they are.
     */
    public String                   baseDirectory           = "ui/skin/";
    public FileHandler.FileLocation skinLocation            = FileHandler.FileLocation.INTERNAL;
    public String                   soundsFile              = "sounds.json";
    public String                   stylesJsonFile          = "astrax.json";
    public String                   stylesAtlasFile         = "astrax.atlas";
    public String                   translationsPath        = "ui/i18n/";
    public String                   translationsBundleName  = "astrax-ui";
    /**
     * Colours by skin colour name; loadSkin puts them into the skin over the colours of the same
     * name.
     */
    public Map<String, Color>       uiColors                = getDefaultColors();


    /**
     * Colours are copied, so editing the copy's colours leaves this instance untouched.
     */
    public SkinSettings copy()
    {
        // The fresh instance starts with the default colours. Its map is replaced below, so the
        // copy holds only this instance's colours.
        SkinSettings settings = new SkinSettings();
        // Locale and String values are immutable, so these fields are shared without copying.
        settings.language               = language;
        settings.baseDirectory          = baseDirectory;
        settings.skinLocation           = skinLocation;
        settings.soundsFile             = soundsFile;
        settings.stylesJsonFile         = stylesJsonFile;
        settings.stylesAtlasFile        = stylesAtlasFile;
        settings.translationsPath       = translationsPath;
        settings.translationsBundleName = translationsBundleName;
        settings.uiColors               = new LinkedHashMap<>();
        // A null uiColors gives an empty map in the copy, not null.
        if ( uiColors != null )
        {
            for ( Map.Entry<String, Color> entry : uiColors.entrySet() )
                settings.uiColors.put( entry.getKey(), entry.getValue() != null ? entry.getValue().cpy() : null );
        }
        return settings;
    }

    /**
     * The shipped skin: "ui/skin/astrax.json" and "astrax.atlas" read internally, English texts.
     */
    public static SkinSettings getDefaultSkinSettings()
    {
        // Returns a new instance on every call, so callers may change it freely.
        return new SkinSettings();
    }

    /**
     * The three colours the settings form edits, matching the shipped skin.
     */
    private static Map<String, Color> getDefaultColors()
    {
        Map<String, Color> colors = new LinkedHashMap<>();
        // The hex is RRGGBBAA, and the trailing ff makes every default colour fully opaque.
        // LinkedHashMap keeps the insertion order.
        colors.put( "primary", Color.valueOf( "2e9bd6ff" ) );
        colors.put( "secondary", Color.valueOf( "d67a2eff" ) );
        colors.put( "tertiary", Color.valueOf( "8a5cd6ff" ) );
        return colors;
    }
}
