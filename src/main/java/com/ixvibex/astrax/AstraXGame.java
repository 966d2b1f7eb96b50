/*
 * Boots and runs the libGDX application and keeps its shared services: sound managers, music,
 * settings, factories and screens. create() must run its steps in order. Settings are read from
 * config.json before the core DataPack, because that load needs the settings loader and the
 * startup path. Factories must be registered before DataPackFactory is looked up. Screens must be
 * added before applyGameSettings reaches SpaceScreen. entryScreen has to be set through
 * setEntryScreen before create runs. Screens and factories are stored by their exact runtime
 * class, and every screen switch goes through those class lookups. Each render() draws the active
 * screen first, then an overlay stage with the version and FPS labels.
 */
package com.ixvibex.astrax;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvibex.astrax.app.AbstractApplicationFactory;
import com.ixvibex.astrax.app.DataPackFactory;
import com.ixvibex.astrax.app.datapack.DataPackSettings;
import com.ixvibex.astrax.app.datapack.RepositoryLoaderSettings;
import com.ixvibex.astrax.game.DataPack;
import com.ixvibex.astrax.game.generator.GameFactory;
import com.ixvibex.astrax.game.screen.AbstractScreen;
import com.ixvibex.astrax.game.screen.AbstractSpaceGameScreen;
import com.ixvibex.astrax.game.screen.MainMenuScreen;
import com.ixvibex.astrax.game.screen.ScreenFactory;
import com.ixvibex.astrax.game.screen.SpaceScreen;
import com.ixvibex.astrax.game.screen.SpacecraftEditorScreen;
import com.ixvibex.astrax.game.screen.test.BackgroundPanelTest;
import com.ixvibex.astrax.game.screen.test.CentralHUDTest;
import com.ixvibex.astrax.game.screen.test.DevScreenBase;
import com.ixvibex.astrax.game.screen.test.FileDialogTest;
import com.ixvibex.astrax.game.screen.test.FormContainerTest;
import com.ixvibex.astrax.game.screen.test.GalaxyBackgroundTest;
import com.ixvibex.astrax.game.screen.test.GaugeTest;
import com.ixvibex.astrax.game.screen.test.GraphicsContainerTest;
import com.ixvibex.astrax.game.screen.test.ParticleTest;
import com.ixvibex.astrax.game.screen.test.PlanetGeneratorTest;
import com.ixvibex.astrax.game.screen.test.PlanetGraphicsTest;
import com.ixvibex.astrax.game.screen.test.SensorTest;
import com.ixvibex.astrax.game.screen.test.ShipEditorTest;
import com.ixvibex.astrax.game.screen.test.StarMapTest;
import com.ixvibex.astrax.game.screen.test.UIComponentsTest;
import com.ixvibex.astrax.game.settings.ApplicationSettings;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.json.config.JSONToButtonSounds;
import com.ixvibex.astrax.io.json.config.JSONToSoundSettings;
import com.ixvibex.astrax.io.json.config.SettingsLoader;
import com.ixvibex.astrax.io.json.config.app.JSONToApplicationSettings;
import com.ixvibex.astrax.io.json.config.app.JSONToDataPackSettings;
import com.ixvibex.astrax.io.json.config.app.JSONToKeyMappingSettings;
import com.ixvibex.astrax.io.json.config.app.JSONToRepositoryLoaderSettings;
import com.ixvibex.astrax.sfx.MusicPlayer;
import com.ixvibex.astrax.sfx.SoundLoader;
import com.ixvibex.astrax.sfx.SoundManager;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.AstraXUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class AstraXGame extends Game {

    public static String DEFAULT_DATAPACK = "astrax-core";

    /**
     * Static handle to the running game, assigned in the constructor, so it points at the most
     * recently constructed instance.
     */
    public static AstraXGame astraX;

    /**
     * Stays "n.a." unless readVersion succeeds, in which case it holds the entire contents of the
     * version file.
     */
    public static String VERSION = "n.a.";

    protected Label versionLabel;

    protected Label fpsLabel;

    protected Stage gameStage;

    /**
     * Uses the runtime class's canonical name, so a subclass logs under its own name rather than
     * AstraXGame.
     */
    protected Logger logger = Logger.getLogger( getClass().getCanonicalName() );


    protected ApplicationSettings applicationSettings;

    protected SoundLoader soundLoader;

    protected SoundManager uiSoundManager;

    protected SoundManager sfxSoundManager;

    protected MusicPlayer musicPlayer;

    /**
     * The core DataPack always needs to be loaded.
     */
    protected DataPack coreDataPack = null;

    /**
     * Keyed by each screen's exact runtime class, so only one instance per class is kept and a
     * later add of the same class replaces the earlier one. The linked map keeps insertion order:
     * dev screens, then the editor, the main menu and the space screen.
     */
    protected Map<Class<? extends AbstractScreen>, AbstractScreen> screens;

    /**
     * Keyed by concrete runtime class, so a lookup by a superclass or interface finds nothing.
     */
    protected Map<Class<? extends AbstractApplicationFactory>, AbstractApplicationFactory> factories;

    protected List<DevScreenBase> devScreens;

    /**
     * Filled in create() before any DataPack loads; instantiateDevScreens turns each class into an
     * instance.
     */
    protected List<Class<? extends DevScreenBase>> devScreenClasses;

    protected SettingsLoader settingsLoader;


    public AstraXGame() {
        this.factories = new HashMap<Class<? extends AbstractApplicationFactory>, AbstractApplicationFactory>();
        this.screens = new LinkedHashMap<Class<? extends AbstractScreen>, AbstractScreen>();
        this.devScreens = new ArrayList<DevScreenBase>();
        this.devScreenClasses = new ArrayList<Class<? extends DevScreenBase>>();

        AstraXGame.astraX = this;
    }

    /**
     * Screen class shown when create() finishes; it must be registered under exactly this class or
     * the switch only logs a warning.
     */
    protected Class<? extends AbstractScreen> entryScreen;

    @Override
	public void create () {

        setupLogging();

        readVersion();

        // The hotspot 0,0 is the image's top-left corner; the pixmap is disposed right after the
        // cursor is built from it.
        FileHandle cursorPixmap = Gdx.files.internal("cursor.png");
        Pixmap pm = new Pixmap(cursorPixmap);
        Cursor c = Gdx.graphics.newCursor(pm, 0, 0);
        pm.dispose();

        Gdx.graphics.setCursor(c);


        // This is a list of screens which are known even before any Datapack has been loaded.
        this.devScreenClasses.add(CentralHUDTest.class);
        this.devScreenClasses.add(BackgroundPanelTest.class);
        this.devScreenClasses.add(FileDialogTest.class);
        this.devScreenClasses.add(FormContainerTest.class);
        this.devScreenClasses.add(GalaxyBackgroundTest.class);
        this.devScreenClasses.add(GaugeTest.class);
        this.devScreenClasses.add(GraphicsContainerTest.class);
        this.devScreenClasses.add(ParticleTest.class);
        this.devScreenClasses.add(PlanetGeneratorTest.class);
        this.devScreenClasses.add(PlanetGraphicsTest.class);
        this.devScreenClasses.add(UIComponentsTest.class);
        this.devScreenClasses.add(ShipEditorTest.class);
        this.devScreenClasses.add(SensorTest.class);
        this.devScreenClasses.add(StarMapTest.class);


        // The two managers are told apart only by their "sfx" and "ui" names; both exist before
        // settings load so applyGameSettings can set their volumes later.
        this.soundLoader = new SoundLoader( this );
        this.sfxSoundManager = new SoundManager( "sfx" );
        this.uiSoundManager = new SoundManager( "ui" );

        // Must come before the UI sound load below, because the list of sounds to load is read
        // from applicationSettings.coreSoundSettings.
        loadApplicationSettings();

        // Only the UI sounds listed in the core sound settings are loaded here.
        soundLoader.loadSoundsForDataPack(
                this.uiSoundManager, FileHandler.FileLocation.INTERNAL, this.applicationSettings.coreSoundSettings.getSoundsToLoad("ui") );

        this.musicPlayer = new MusicPlayer();

        ComponentFactory componentFactory = new ComponentFactory( this );
        GameFactory gameFactory = new GameFactory( this );
        ScreenFactory screenFactory = new ScreenFactory( this, gameFactory );

        DataPackFactory dataPackFactory = new DataPackFactory( this );

        String versionString = "AstraX " + AstraXGame.VERSION;

        // Overlay stage holding the version and FPS labels
        this.gameStage = new Stage();
        this.versionLabel = new Label( versionString, componentFactory.getSkin(), "small-no-bg" );
        // Anchors the label's top-right corner 10 pixels from the right edge and 5 from the top.
        // The position is computed once from the window size at creation time.
        this.versionLabel.setPosition( Gdx.graphics.getWidth() - versionLabel.getWidth() - 10, Gdx.graphics.getHeight() - versionLabel.getHeight() - 5 );
        // Labels ignore touch so they never take hits in the overlay stage.
        this.versionLabel.setTouchable(Touchable.disabled);
        this.fpsLabel = new Label( "", componentFactory.getSkin(), "small-no-bg" );
        this.fpsLabel.setPosition( 20, 20 );
        this.fpsLabel.setTouchable(Touchable.disabled);
        this.gameStage.addActor( this.versionLabel );
        this.gameStage.addActor( this.fpsLabel );

        // Register all the factories used trough out the application
        this.registerFactory( componentFactory );
        this.registerFactory( gameFactory );
        this.registerFactory( screenFactory );
        this.registerFactory( dataPackFactory );

        // Needs DataPackFactory registered above and settingsLoader created by
        // loadApplicationSettings; otherwise the factory lookup returns null.
        this.loadCoreDataPackSettings();

        // SpaceScreen is built before the dev screens but added last, which fixes its place at the
        // end of the screen map's order.
        AbstractSpaceGameScreen spaceGameScreen = new SpaceScreen( this );
        instantiateDevScreens();
        addScreen( new SpacecraftEditorScreen( this ) );
        addScreen( new MainMenuScreen( this ) );
        addScreen( spaceGameScreen );

        // Runs after every screen is added, because applyGameSettings fetches SpaceScreen from the
        // map and calls it directly.
        applyGameSettings(this.applicationSettings);

        setScreen( entryScreen );

        this.musicPlayer.play();
	}

    /**
     * Unchecked cast of an exact-class lookup; returns null when no factory of that concrete class
     * was registered.
     */
    public <T> T getFactoryByClass(Class<T> factoryClass) {
        return (T) factories.get( factoryClass );
    }

    /**
     * Registering a second factory of the same concrete class replaces the first.
     */
    public void registerFactory(AbstractApplicationFactory factory) {
        factories.put( factory.getClass(), factory );
    }

	@Override
	public void render () {
        // Key code 142 triggers a screenshot
        if ( Gdx.input.isKeyJustPressed( 142 ) ) {
            logger.info( "Taking screenshot... " );
            AstraXUtil.takeScreenshot();
        }

        // The active screen renders first, so the overlay stage drawn next always sits on top of
        // it.
        super.render();

        gameStage.act();
        gameStage.draw();


        if (fpsLabel.isVisible()) {
            // The text is set after this frame's draw, so the shown FPS value appears from the
            // next frame on.
            fpsLabel.setText(Gdx.graphics.getFramesPerSecond());
        }
	}

    /**
     * Builds each listed class through its public constructor taking an AstraXGame. Every instance
     * goes into both devScreens and the screen map. A class lacking that constructor, or one that
     * throws while constructing, has its stack trace printed and is skipped while the loop
     * continues.
     */
    private void instantiateDevScreens() {
        logger.info( "Instantiate Developer screens..." );

        for ( Class<? extends DevScreenBase> devScreenClass : devScreenClasses ) {
            try {
                logger.finest( "... " + devScreenClass.getCanonicalName() );
                Constructor<? extends DevScreenBase> devConstructor = devScreenClass.getConstructor( AstraXGame.class );
                DevScreenBase devScreen = devConstructor.newInstance( this );

                devScreens.add( devScreen );
                addScreen( devScreen );
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Registers the JSON converter classes and instantiates them in a new SettingsLoader, which is
     * kept for later loads such as the core DataPack. It then parses the entire config.json, read
     * as a string from local storage, into ApplicationSettings.
     */
    public void loadApplicationSettings() {
        logger.log( Level.INFO, "Loading Application Settings..." );

        RepositoryLoaderSettings appSettingsLoaderSettings = new RepositoryLoaderSettings();

        appSettingsLoaderSettings.addConverter( JSONToKeyMappingSettings.class );
        appSettingsLoaderSettings.addConverter( JSONToButtonSounds.class );
        appSettingsLoaderSettings.addConverter( JSONToSoundSettings.class );
        appSettingsLoaderSettings.addConverter( JSONToRepositoryLoaderSettings.class );
        appSettingsLoaderSettings.addConverter( JSONToApplicationSettings.class );
        appSettingsLoaderSettings.addConverter( JSONToDataPackSettings.class );

        this.settingsLoader = new SettingsLoader();
        this.settingsLoader.setLoaderSettings( appSettingsLoaderSettings );
        this.settingsLoader.instantiateConverters();

        FileHandle configFile = Gdx.files.local( "config.json" );

        this.applicationSettings = this.settingsLoader.load( ApplicationSettings.class, configFile.readString() );
    }

    /**
     * Resolves the startup DataPack config file from the path and location held in
     * applicationSettings. It parses the file with the shared settingsLoader and has
     * DataPackFactory build coreDataPack from the result.
     */
    public void loadCoreDataPackSettings() {
        String dataPackPath = this.applicationSettings.startupDataPackPath;
        logger.log( Level.INFO, "Loading core DataPack Settings from path '" + dataPackPath + "'..." );

        DataPackFactory dataPackFactory = this.getFactoryByClass(DataPackFactory.class);

        FileHandle configFile = AstraXFiles.toGdxFileHandle( dataPackPath, this.applicationSettings.startupDataPackLocation );
        DataPackSettings packSettings = this.settingsLoader.load(DataPackSettings.class, configFile.readString() );

        this.coreDataPack = dataPackFactory.create( packSettings );
    }

    /**
     * Loads java.util.logging configuration from the internal logging.properties. An IOException
     * is logged as severe and the stream is closed if it was opened, so startup goes on with
     * default logging.
     */
    public void setupLogging() {
        InputStream configFile = null;

        try {
            LogManager logManager = LogManager.getLogManager();

            FileHandle loggingProperties = Gdx.files.internal("logging.properties");

            configFile = loggingProperties.read();

            logManager.readConfiguration( configFile );
            configFile.close();
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not initialize logging with default config (file: assets/logging.properties)", e);

            if (configFile != null) {
                try {
                    configFile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the file "version" relative to the working directory as UTF-8. Any trailing newline
     * stays part of VERSION, which reaches the version label. On failure VERSION keeps its prior
     * value.
     */
    public void readVersion() {
        logger.log( Level.INFO, "Reading Version..." );

        try {
            byte[] encoded = Files.readAllBytes(Paths.get("version"));
            AstraXGame.VERSION =  new String(encoded, Charset.forName("UTF-8"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes volume limits to the UI and sfx managers and refreshes their volumes, and sets the
     * music limit. It merges the given key mappings into the held settings' mappings rather than
     * replacing the held settings object. It then applies the label visibility flags and godmode,
     * and finally rebinds SpaceScreen's input processor to the merged mappings.
     */
    public void applyGameSettings(ApplicationSettings applicationSettings) {
        this.uiSoundManager.setMaxVolume(applicationSettings.uiVolume);
        this.uiSoundManager.updateVolume();

        this.sfxSoundManager.setMaxVolume(applicationSettings.sfxVolume);
        this.sfxSoundManager.updateVolume();

        this.musicPlayer.setMaxVolume(applicationSettings.musicVolume);

        this.applicationSettings.keyMappingSettings.merge(applicationSettings.keyMappingSettings);
        this.fpsLabel.setVisible(applicationSettings.showFPS);
        this.versionLabel.setVisible(applicationSettings.showVersion);

        SpaceScreen screen = this.getScreen( SpaceScreen.class );

        screen.updateGodmode(applicationSettings.godmode);

        this.applyKeyMappingsToScreen(screen);
    }

    /**
     * Screens without an input processor are left untouched; otherwise the processor is
     * reinitialised from the held key mappings.
     */
    public void applyKeyMappingsToScreen(AbstractSpaceGameScreen screen) {
        if (screen.getInputProcessor() != null) {
            screen.getInputProcessor().initializeMappings(this.applicationSettings.keyMappingSettings);
        }
    }

    public List<DevScreenBase> getDevScreens() {
        return this.devScreens;
    }

    public DataPack getCoreDataPack() {
        return this.coreDataPack;
    }

    public SettingsLoader getSettingsLoader() {
        return settingsLoader;
    }

    public Class<? extends AbstractScreen> getEntryScreen() {
        return entryScreen;
    }

    public void setEntryScreen(Class<? extends AbstractScreen> entryScreen) {
        this.entryScreen = entryScreen;
    }

    public SoundLoader getSoundLoader() {
        return this.soundLoader;
    }

    public MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    /**
     * Returns the same object as getApplicationSettings.
     */
    @Deprecated
    public ApplicationSettings getGameSettings() {
        return this.applicationSettings;
    }

    public SoundManager getSfxSoundManager() {
        return this.sfxSoundManager;
    }

    public SoundManager getUiSoundManager() {
        return this.uiSoundManager;
    }

    public ApplicationSettings getApplicationSettings() {
        return this.applicationSettings;
    }

    /**
     * Switches to the registered screen and installs the given input processor instead of the
     * screen's own. An unregistered class only logs a warning and leaves the current screen and
     * input unchanged.
     */
    public void setScreen( Class<? extends AbstractScreen> screenClass, InputProcessor activeInputProcessor ) {
        AbstractScreen screen = this.screens.get( screenClass );

        if ( screen == null ) {
            logger.warning( "Could not switch screens! Screen not found: " + screenClass.getCanonicalName() );
            return;
        }

        super.setScreen( screen );
        Gdx.input.setInputProcessor( activeInputProcessor );
    }

    /**
     * Same lookup as the two-argument form, but installs whatever the screen returns from
     * getActiveInputProcessor. For example, setScreen(MainMenuScreen.class) finds the instance
     * added in create() and routes input to it.
     */
    public void setScreen( Class<? extends AbstractScreen> screenClass ) {
        AbstractScreen screen = this.screens.get( screenClass );

        if ( screen == null ) {
            logger.warning( "Could not switch screens! Screen not found: " + screenClass.getCanonicalName() );
            return;
        }

        super.setScreen( screen );
        Gdx.input.setInputProcessor(screen.getActiveInputProcessor());
    }

    /**
     * Blocks the inherited instance-based switch, so every change goes through the class map and
     * also sets Gdx input. Inside this class, switching calls super.setScreen directly to reach
     * the base behaviour.
     */
    @Override
    public void setScreen(Screen screen) {
        throw new UnsupportedOperationException( "Use setScreen( screenClass ) or setScreen( screenClass, InputProcessor) instead!" );
    }



    /**
     * Unchecked cast of an exact-class lookup; returns null for a class never added.
     */
    public <T extends AbstractScreen> T getScreen( Class<T> screenClass ) {
        return (T) screens.get( screenClass );
    }

    /**
     * Keyed by runtime class, so the SpaceScreen held in an AbstractSpaceGameScreen variable is
     * still found by getScreen(SpaceScreen.class).
     */
    public void addScreen( AbstractScreen screen ) {
        screens.put( screen.getClass(), screen );
    }
}
