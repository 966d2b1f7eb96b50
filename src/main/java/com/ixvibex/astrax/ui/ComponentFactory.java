package com.ixvibex.astrax.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Tooltip;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.AbstractApplicationFactory;
import com.ixvibex.astrax.app.SkinSettings;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.sfx.ButtonSounds;
import com.ixvibex.astrax.ui.commons.ButtonClickListener;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.widgets.Header;

import java.util.Map;
import java.util.MissingResourceException;

/**
 * Central UI service: owns the skin, the UI translations and the render contexts, plays UI sounds
 * and builds the small widgets every screen needs. The constructor runs before libGDX is started;
 * loadSkin and loadTranslations must be called from create().
 */
public class ComponentFactory extends AbstractApplicationFactory
{

    /**
     * Widths and heights of the in-game menu tabs: the primary tab holds a whole menu page, the
     * secondary tab the content area inside it (maps, lists).
     */
    public static final int PRIMARY_TAB_WIDTH       = 1000;
    public static final int SECONDARY_TAB_WIDTH     = 800;
    public static final int SECONDARY_TAB_HEIGHT    = 520;

    protected AstraXSkin skin;
    protected I18NBundle translations;

    protected AstraXRenderContext uiRenderContext;
    protected AstraXRenderContext hudRenderContext;

    public ComponentFactory( AstraXApp game )
    {
        super( game );
    }

    /**
     * Loads the skin and puts the chosen UI colours into it, then loads the skin's UI sounds into
     * the application's UI sound manager. Colours are changed in place, so styles that name a
     * colour pick up the chosen one.
     */
    public void loadSkin( SkinSettings skinSettings )
    {
        skin = new AstraXSkin( skinSettings );

        if ( skinSettings.uiColors != null )
        {
            for ( Map.Entry<String, Color> entry : skinSettings.uiColors.entrySet() )
            {
                // A null colour keeps the skin's own colour.
                if ( entry.getValue() == null )
                    continue;
                // optional marks the name as used in the skin's UsageChecker, so configured
                // colours never show up as unused.
                Color color = skin.optional( entry.getKey(), Color.class );
                if ( color != null )
                    color.set( entry.getValue() );
                else
                    skin.add( entry.getKey(), entry.getValue().cpy(), Color.class );
            }
        }

        // Without a game container the skin's sounds are not loaded into any sound manager.
        if ( gameContainer != null )
            gameContainer.getSoundLoader().loadIntoSoundManager( gameContainer.getUiSoundManager(), skin );
    }

    /**
     * Loads the bundle translationsPath + translationsBundleName (e.g. "ui/i18n/astrax-ui") for the
     * settings' language. Texts with arguments use {0}, {1} ... (MessageFormat).
     */
    public void loadTranslations( SkinSettings skinSettings )
    {
        logger.info( "Loading UI translations " + skinSettings.translationsPath + skinSettings.translationsBundleName + " (" + skinSettings.language + ")..." );
        translations = I18NBundle.createBundle(
                AstraXFiles.toGdxFileHandle( skinSettings.translationsPath + skinSettings.translationsBundleName, skinSettings.skinLocation ),
                skinSettings.language );
    }

    public Skin getSkin()
    {
        return skin;
    }

    /**
     * The text for the key, with {0}, {1} ... replaced by args. Without args the text is returned
     * as written. A missing key is logged and comes back as the key itself.
     */
    public String translate( String key, Object... args )
    {
        if ( translations == null )
        {
            logger.warning( "No translations loaded, can't translate '" + key + "'" );
            return key;
        }

        try
        {
            // Without args the raw text is returned, so apostrophes and braces are not run through
            // MessageFormat quoting.
            if ( args.length == 0 )
                return translations.get( key );
            return translations.format( key, args );
        }
        catch ( MissingResourceException e )
        {
            logger.warning( "Missing translation for key '" + key + "'" );
            return key;
        }
    }

    /**
     * Plays a sound of the application's UI sound manager once.
     */
    public void playUISound( String soundId )
    {
        // Needs gameContainer to be set; it is not checked for null here.
        gameContainer.getUiSoundManager().playSoundOnce( soundId );
    }

    public void playUISound( String soundId, float pitch )
    {
        gameContainer.getUiSoundManager().playSoundOnce( soundId, pitch );
    }

    /**
     * A listener that plays the button sounds set of that name from the skin on press, release
     * and mouse over.
     */
    public ButtonClickListener getButtonSoundListener( String buttonSoundsName )
    {
        // skin.get throws if the skin has no ButtonSounds of that name.
        return new ButtonClickListener( this, skin.get( buttonSoundsName, ButtonSounds.class ) );
    }

    /**
     * A listener for check boxes: plays soundPressed of the named button sounds when a click checks
     * the box and soundRelease when it unchecks it; soundOver on mouse over.
     */
    public ClickListener getCheckBoxSoundListener( String buttonSoundsName )
    {
        final ButtonSounds buttonSounds = skin.get( buttonSoundsName, ButtonSounds.class );
        return new ClickListener()
        {
            @Override
            public void clicked( InputEvent event, float x, float y )
            {
                super.clicked( event, x, y );
                Actor actor = event.getListenerActor();
                boolean checked = false;
                // Listeners run in the order they were added; the scene2d Button's own listener is
                // added in its constructor and has already toggled, so this is the new state.
                if ( actor instanceof Button )
                    checked = ( (Button) actor ).isChecked();
                else if ( actor instanceof com.ixvibex.astrax.ui.commons.buttons.Button )
                    checked = ( (com.ixvibex.astrax.ui.commons.buttons.Button) actor ).isChecked();

                String sound = checked ? buttonSounds.soundPressed : buttonSounds.soundRelease;
                if ( sound != null )
                    playUISound( sound );
            }

            @Override
            public void enter( InputEvent event, float x, float y, int pointer, Actor fromActor )
            {
                super.enter( event, x, y, pointer, fromActor );
                // A negative pointer is a mouse hover without a press.
                if ( buttonSounds.soundOver != null && pointer < 0 )
                    playUISound( buttonSounds.soundOver );
            }
        };
    }

    /**
     * A text tooltip in the "tooltip" label style.
     */
    public Tooltip<AstraXLabel> getToolTip( String text )
    {
        return new Tooltip<>( new AstraXLabel( this, text, "tooltip", "transparent" ) );
    }

    /**
     * A plain scene2d check box button ("checkBox_1") with the "checkBox" sounds.
     */
    public Button getCheckBox()
    {
        // A new check box with its own sound listener is created on every call.
        Button checkBox = new Button( skin, "checkBox_1" );
        checkBox.addListener( getCheckBoxSoundListener( "checkBox" ) );
        return checkBox;
    }

    public Header getHeader( String text )
    {
        return new Header( this, text );
    }

    /**
     * A text button of the given style whose actor name is set to name, so it can be found with
     * Group.findActor.
     */
    public AstraXTextButton getTextButton( String name, String text, String styleName )
    {
        AstraXTextButton button = new AstraXTextButton( this, text, styleName );
        // Group.findActor returns the first actor with a matching name, so names should be unique
        // within a group.
        button.setName( name );
        return button;
    }

    public AstraXRenderContext getUiRenderContext()
    {
        return uiRenderContext;
    }

    public void setUiRenderContext( AstraXRenderContext uiRenderContext )
    {
        this.uiRenderContext = uiRenderContext;
    }

    public AstraXRenderContext getHudRenderContext()
    {
        return hudRenderContext;
    }

    public void setHudRenderContext( AstraXRenderContext hudRenderContext )
    {
        this.hudRenderContext = hudRenderContext;
    }
}
