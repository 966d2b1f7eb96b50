package com.ixvibex.astrax.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.ixvibex.astrax.app.SkinSettings;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.sfx.SoundSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * The UI skin: atlas and styles read from the files named in the SkinSettings, plus the list of UI
 * sounds that belong to it. Every name the skin hands out is recorded, so unused entries can be
 * listed when the game shuts down.
 */
public class AstraXSkin extends Skin
{

    /**
     * Counts the names registered in the skin (everything but plain atlas regions) and remembers
     * which of them were asked for.
     */
    public static class UsageChecker
    {
        /**
         * Keeps the order of registration and drops duplicates, so a name added twice counts once.
         */
        private Set<String> names = new LinkedHashSet<>();
        private Set<String> usedNames = new HashSet<>();

        public void register( String name )
        {
            names.add( name );
        }

        public void markUsed( String name )
        {
            usedNames.add( name );
        }

        /**
         * Registered names that were never asked for, in the order they were added.
         */
        public List<String> getUnusedStrings()
        {
            List<String> unused = new ArrayList<>();
            for ( String name : names )
            {
                if ( !usedNames.contains( name ) )
                    unused.add( name );
            }
            return unused;
        }

        public int getTotalStringCount()
        {
            return names.size();
        }
    }

    /**
     * Field initializers run only after the super constructor, which already calls add(); add()
     * must not use logger or soundSettings.
     */
    private Logger logger = Logger.getLogger( getClass().getCanonicalName() );

    protected String baseDirectory;
    protected SoundSettings soundSettings = new SoundSettings();
    /**
     * Left without an initializer on purpose: the super constructor already adds the atlas
     * regions through add(), before field initializers run, and an initializer would then replace
     * the checker filled so far.
     */
    protected UsageChecker usageChecker;

    /**
     * Reads baseDirectory + stylesAtlasFile, then baseDirectory + stylesJsonFile, then the UI
     * sounds list baseDirectory + soundsFile, all in skinLocation. Needs a running libGDX
     * application.
     */
    public AstraXSkin( SkinSettings settings )
    {
        // The atlas is loaded first because the styles file loaded next refers to its regions by
        // name.
        super( new TextureAtlas( AstraXFiles.toGdxFileHandle( settings.baseDirectory + settings.stylesAtlasFile, settings.skinLocation ) ) );
        this.baseDirectory = settings.baseDirectory;

        logger.info( "Loading skin " + settings.baseDirectory + settings.stylesJsonFile + "..." );
        load( AstraXFiles.toGdxFileHandle( settings.baseDirectory + settings.stylesJsonFile, settings.skinLocation ) );

        loadSoundSettings( AstraXFiles.toGdxFileHandle( settings.baseDirectory + settings.soundsFile, settings.skinLocation ) );
    }

    /**
     * The sounds file is a plain JSON object of sound id to file path, e.g.
     * { "button_click2": "sounds/button_click2.ogg", "chime": "sounds/chime.ogg" }. Paths are
     * relative to the skin's base directory; every entry goes to the "ui" category.
     */
    protected void loadSoundSettings( FileHandle soundsFile )
    {
        JsonValue sounds = new JsonReader().parse( soundsFile );
        // Each child is one entry, its key being the sound id. An empty object adds no sounds.
        for ( JsonValue sound = sounds.child; sound != null; sound = sound.next )
        {
            soundSettings.addSoundsToLoad( "ui", sound.name, sound.asString() );
        }
    }

    @Override
    public void add( String name, Object resource, Class type )
    {
        // If super.add throws, for example on a null name or resource, the name is not registered.
        super.add( name, resource, type );
        // Atlas regions are only the raw material of the skin and are not counted.
        if ( type != TextureRegion.class )
            getUsageChecker().register( name );
    }

    @Override
    public <T> T get( String name, Class<T> type )
    {
        // Marked before the lookup, so a name that is asked for but missing is still recorded.
        // Only registered names appear in the unused list.
        if ( name != null )
            getUsageChecker().markUsed( name );
        return super.get( name, type );
    }

    @Override
    public <T> T optional( String name, Class<T> type )
    {
        if ( name != null )
            getUsageChecker().markUsed( name );
        return super.optional( name, type );
    }

    /**
     * The folder the skin files are in, ending with "/"; skin sounds are read relative to it.
     */
    public String getBaseDirectory()
    {
        return baseDirectory;
    }

    public SoundSettings getSoundSettings()
    {
        return soundSettings;
    }

    public UsageChecker getUsageChecker()
    {
        // Created on first use because add() runs during the super constructor, before any field
        // initializer.
        if ( usageChecker == null )
            usageChecker = new UsageChecker();
        return usageChecker;
    }
}
