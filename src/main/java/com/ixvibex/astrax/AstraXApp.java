package com.ixvibex.astrax;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.AbstractApplicationFactory;
import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.Factory;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.RepositoryFactory;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.UserProfileFactory;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.DataPackFactory;
import com.ixvibex.astrax.app.datapack.UsageStatistics;
import com.ixvibex.astrax.app.datapack.game.GameFactory;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.NameSpace;
import com.ixvibex.astrax.app.repository.DataRepository;
import com.ixvibex.astrax.app.screen.AbstractScreen;
import com.ixvibex.astrax.app.screen.CreditsScreen;
import com.ixvibex.astrax.app.screen.IntroScreen;
import com.ixvibex.astrax.app.screen.LoadScreen;
import com.ixvibex.astrax.app.screen.MainMenuScreen;
import com.ixvibex.astrax.app.screen.ScreenFactory;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.app.screen.SpacecraftEditorScreen;
import com.ixvibex.astrax.app.screen.test.AsteroidGraphicsTest;
import com.ixvibex.astrax.app.screen.test.BackgroundPanelTest;
import com.ixvibex.astrax.app.screen.test.CentralHUDTest;
import com.ixvibex.astrax.app.screen.test.DevScreenBase;
import com.ixvibex.astrax.app.screen.test.DockingTest;
import com.ixvibex.astrax.app.screen.test.FileDialogTest;
import com.ixvibex.astrax.app.screen.test.FormContainerTest;
import com.ixvibex.astrax.app.screen.test.GalaxyBackgroundTest;
import com.ixvibex.astrax.app.screen.test.GalaxyRegionTest;
import com.ixvibex.astrax.app.screen.test.GaugeTest;
import com.ixvibex.astrax.app.screen.test.GraphicsContainerTest;
import com.ixvibex.astrax.app.screen.test.InteractiveGalaxyMapTest;
import com.ixvibex.astrax.app.screen.test.InventoryPanelTest;
import com.ixvibex.astrax.app.screen.test.MerchantTest;
import com.ixvibex.astrax.app.screen.test.ParticleTest;
import com.ixvibex.astrax.app.screen.test.PhysicsTest;
import com.ixvibex.astrax.app.screen.test.PlanetGeneratorTest;
import com.ixvibex.astrax.app.screen.test.PlanetGraphicsTest;
import com.ixvibex.astrax.app.screen.test.SavedSatelliteTest;
import com.ixvibex.astrax.app.screen.test.SavingTest;
import com.ixvibex.astrax.app.screen.test.SelectBoxTest;
import com.ixvibex.astrax.app.screen.test.SensorTest;
import com.ixvibex.astrax.app.screen.test.ShipEditorTest;
import com.ixvibex.astrax.app.screen.test.SpatialSoundTest;
import com.ixvibex.astrax.app.screen.test.StarMapTest;
import com.ixvibex.astrax.app.screen.test.UIComponentsTest;
import com.ixvibex.astrax.app.screen.test.UserAvatarTest;
import com.ixvibex.astrax.input.ReactiveCursor;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.JavaFileHandler;
import com.ixvibex.astrax.io.json.config.app.JSONToApplicationSettings;
import com.ixvibex.astrax.sfx.MusicPlayer;
import com.ixvibex.astrax.sfx.SoundLoader;
import com.ixvibex.astrax.sfx.SoundManager;
import com.ixvibex.astrax.sfx.SpatialSoundManager;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.widgets.AlertStack;
import com.ixvibex.astrax.ui.commons.widgets.MessageBox;
import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.commons.widgets.dialog.DialogBox;
import com.ixvibex.astrax.util.AstraXUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Primary application entry point.
 *
 * This class glues all features and terminology together. Instantiates resources and distributes their access. It should
 * hold the latest references of meaningful objects to be passed around where needed. It purpose is to make all
 * aggregate meaningful objects accessible to everyone while keeping them unified to the rest of the system, like
 * UI event scheme, componentFactory definitions, etc...
 */
public class AstraXApp extends Game
{
    /**
     * Datapack used when nothing else is chosen. VERSION keeps "n.a." until readVersion succeeds,
     * and it is used as-is in the version label.
     */
    public static String    DEFAULT_DATAPACK    = "astrax-core";
    public static String    VERSION             = "n.a.";
    /**
     * Set in the constructor, so it points to the last AstraXApp built. Code can use it while
     * create() has not run yet, so fields set up in create() may still be null at that point.
     */
    public static AstraXApp astraX              = null;

    // Loggers
    protected Logger logger                         = Logger.getLogger( getClass().getCanonicalName() );

    /**
     * Filled while loadApplicationSettings runs, through ApplicationConfigurationHandler. create()
     * and applyGameSettings read it, so initJSONRepository must run before create().
     */
    protected ApplicationSettings applicationSettings;
    protected ApplicationConfigurationHandler applicationConfigurationHandler;
    protected UserProfile activeUserProfile;

    protected AstraXFiles astraXFiles                       = new AstraXFiles();
    protected JavaFileHandler javaFileHandler               = new JavaFileHandler();

    protected SoundLoader soundLoader; // the loader for our sound files
    protected SoundManager uiSoundManager; // the current state's sound manager associated with UI sound effects
    protected SpatialSoundManager sfxSoundManager; // the current state's sound manager associated with SFX
    protected MusicPlayer musicPlayer;

    protected DataPack coreDataPack                         = null;
    protected Class<? extends AbstractScreen> entryScreen;
    /**
     * A LinkedHashMap keeps the order screens were added, so dispose() goes through them in that
     * order. There is only one instance per concrete class, because the key is screen.getClass().
     */
    protected Map<Class<? extends AbstractScreen>, AbstractScreen>
                                                  screens   = new LinkedHashMap<>();
    /**
     * The shared gameStage is the first processor. Each screen's HUD stage is added after it, so
     * overlays such as modals and alerts get input before the active screen does.
     */
    public InputMultiplexer inputMultiplexer;

    protected List<DevScreenBase> devScreens                = new ArrayList<>();
    protected List<Class<? extends DevScreenBase>> devScreenClasses
                                                            = new ArrayList<>();
    /**
     * All hand-crafted factories to be loaded once the datapack is loaded, either core datapack or other datapacks.
     */
    protected ComponentFactory componentFactory;
    protected RepositoryFactory repositoryFactory;

    protected ReactiveCursor reactiveCursor;
    protected Label versionLabel, fpsLabel;
    /**
     * Each change in the game stage will immediately impact any active scene.
     */
    protected Stage gameStage;
    protected AlertStack alerts;
    // message box
    protected MessageBox messageBox;
    protected Modal<MessageBox> messageBoxModal;
    // Dialog box
    protected DialogBox dialogBox;
    protected Modal<DialogBox> dialogBoxModal;


    /**
     * Sound objects are built here, before create(). This way they exist for anything that runs
     * between construction and create().
     */
    public AstraXApp()
    {
        AstraXApp.astraX = this;

        this.soundLoader = new SoundLoader( this );
        this.sfxSoundManager = new SpatialSoundManager( "sfx" );
        this.uiSoundManager = new SoundManager( "ui" );
    }

    @Override
    public void create()
    {
        // The core datapack has to be loaded before any factory, skin or screen below asks for its
        // data.
        applicationConfigurationHandler.loadCoreDataPack();

        this.reactiveCursor = new ReactiveCursor();
        this.reactiveCursor.resetCursor();

        // developer test screens, instantiated later through reflection
        devScreenClasses.add( AsteroidGraphicsTest.class );
        devScreenClasses.add( CentralHUDTest.class );
        devScreenClasses.add( BackgroundPanelTest.class );
        devScreenClasses.add( DockingTest.class );
        devScreenClasses.add( FileDialogTest.class );
        devScreenClasses.add( FormContainerTest.class );
        devScreenClasses.add( GalaxyBackgroundTest.class );
        devScreenClasses.add( GalaxyRegionTest.class );
        devScreenClasses.add( GaugeTest.class );
        devScreenClasses.add( GraphicsContainerTest.class );
        devScreenClasses.add( InteractiveGalaxyMapTest.class );
        devScreenClasses.add( InventoryPanelTest.class );
        devScreenClasses.add( ParticleTest.class );
        devScreenClasses.add( PhysicsTest.class );
        devScreenClasses.add( PlanetGeneratorTest.class );
        devScreenClasses.add( PlanetGraphicsTest.class );
        devScreenClasses.add( UIComponentsTest.class );
        devScreenClasses.add( SavedSatelliteTest.class );
        devScreenClasses.add( SavingTest.class );
        devScreenClasses.add( ShipEditorTest.class );
        devScreenClasses.add( SpatialSoundTest.class );
        devScreenClasses.add( SensorTest.class );
        devScreenClasses.add( SelectBoxTest.class );
        devScreenClasses.add( StarMapTest.class );
        devScreenClasses.add( MerchantTest.class );
        devScreenClasses.add( UserAvatarTest.class );

        // arrange UI default theme
        componentFactory = getAppFactoryByClass( ComponentFactory.class);
        // The skin must be loaded before any Label, AlertStack or Modal below is built, because
        // they all style themselves from it.
        componentFactory.loadSkin( applicationSettings.skinSettings );
        componentFactory.loadTranslations( applicationSettings.skinSettings );


        String gameVersion = "AstraX " + VERSION;
        this.gameStage = new Stage();
        this.versionLabel = new Label( gameVersion, componentFactory.getSkin(), "small-no-bg" );
        // Places the label in the top-right corner with a 10px margin on the right and 5px at the
        // top. For example, a 1280x720 window and an 80x20 label put it at (1190, 695). This is
        // computed only once, so a later resize does not move it.
        this.versionLabel.setPosition( Gdx.graphics.getWidth() - versionLabel.getWidth() - 10, Gdx.graphics.getHeight() - versionLabel.getHeight() - 5 );
        this.versionLabel.setTouchable( Touchable.disabled );
        this.fpsLabel = new Label( "", componentFactory.getSkin(), "small-no-bg" );
        this.fpsLabel.setPosition( 20f, 20f );
        this.fpsLabel.setTouchable( Touchable.disabled );
        alerts = new AlertStack( componentFactory, "application", 5 );
        alerts.setShowDuration( 8f );
        alerts.setWidth( 250f );
        alerts.align( Align.center );
        alerts.pack();
        // message box
        messageBox = new MessageBox( componentFactory );
        messageBox.construct();
        this.messageBoxModal = new Modal<>( componentFactory, messageBox );
        messageBoxModal.setHeaderIcon( "icon_inline_info" );
        messageBoxModal.setHeaderText( "Info" );
        // Any change event from the modal closes it. The message box only has an OK action.
        messageBoxModal.addListener( new ChangeListener()
        {
            @Override
            public void changed( ChangeEvent event, Actor actor )
                {
                    messageBoxModal.hide();
                }
            }
        );
        // dialog box
        dialogBox = new DialogBox( componentFactory );
        dialogBox.construct();
        // This listener closes the modal whichever way the user answers. The callback passed to
        // showDialogBox is stored separately, through setCallback.
        dialogBox.addListener( new DialogBox.DialogBoxListener() {
            @Override
            public void onProceed()
            {
                dialogBoxModal.hide();
            }

            @Override
            public void onCancel()
            {
                dialogBoxModal.hide();
            }
        } );
        this.dialogBoxModal = new Modal<>( componentFactory, dialogBox );
        dialogBoxModal.setHeaderIcon( "icon_inline_questionmark" );
        dialogBoxModal.setHeaderText( "Warning" );

        // Actors are added in this order, so they draw in this order. The two modals come last and
        // so sit on top of the labels and alerts.
        gameStage.addActor( versionLabel );
        gameStage.addActor( fpsLabel );
        gameStage.addActor( alerts );
        gameStage.addActor( messageBoxModal );
        gameStage.addActor( dialogBoxModal );


        this.inputMultiplexer = new InputMultiplexer();
        this.inputMultiplexer.addProcessor( gameStage );
        // From here on, all input goes through the multiplexer. Screens add and remove their HUD
        // stages in setScreen instead of replacing the processor.
        Gdx.input.setInputProcessor( inputMultiplexer );

        musicPlayer = new MusicPlayer();

        // This is built before the dev screens but registered last. applyGameSettings looks it up
        // by class, so it must be in the screen map before that call.
        final SpaceScreen mainGame = new SpaceScreen( this );

        instantiateDevScreens();

        // Add here all the game's screens
        addScreen( new SpacecraftEditorScreen(this) );
        addScreen( new MainMenuScreen(this) );
        addScreen( new IntroScreen( this ) );
        addScreen( new LoadScreen( this ) );
        addScreen( new CreditsScreen( this ) );
        addScreen( mainGame );

        // Must come after musicPlayer, fpsLabel, versionLabel and the SpaceScreen exist, because
        // applyGameSettings uses all of them.
        applyGameSettings( applicationSettings );
        // entryScreen has to be set before this point. If no screen is registered for it,
        // setScreen only logs a warning and no screen becomes active.
        setScreen( entryScreen );

        // TODO - Make background music selectable vs. random all
        musicPlayer.play();
    }

    /**
     * Builds the repository and registers the factories that can be used everywhere, then loads
     * the settings. It has to run before create(), which expects repositoryFactory,
     * componentFactory and applicationSettings to be set.
     */
    public void initJSONRepository()
    {
        // The repository comes first, because registerApplicationFactory goes through its data
        // manager.
        repositoryFactory = new RepositoryFactory( this );
        componentFactory = new ComponentFactory( this );
        GameFactory gameFactory = new GameFactory( this );
        ScreenFactory screenFactory = new ScreenFactory( this, gameFactory );
        DataPackFactory dataPackFactory = new DataPackFactory( this );
        UserProfileFactory userProfileFactory = new UserProfileFactory();

        registerApplicationFactory( componentFactory );
        registerApplicationFactory( gameFactory );
        registerApplicationFactory( screenFactory );
        registerApplicationFactory( dataPackFactory );
        registerApplicationFactory( userProfileFactory );

        loadApplicationSettings();
    }

    public void saveApplicationData( ApplicationSettings applicationSettings )
    {
        logger.info( "Saving ApplicationSettings..." );
        Message message = new Message();

        JSONToApplicationSettings applicationSettingsConverter = astraX.getRepositoryFactory().getDataManager().getConverter( JSONToApplicationSettings.class );
        JSONObject appSettingJson = applicationSettingsConverter.convertToJSON( applicationSettings );
        try
        {
            // The settings are written as JSON with an indent of 4 to local storage under
            // "config.json". The returned state gives the message key and type shown to the user.
            FileHandler.State state = astraX.getAstraXFiles().saveFileContents( appSettingJson.toString( 4 ), "config.json", FileHandler.FileLocation.LOCAL, true );
            String translate = componentFactory.translate( state.message, "config.json" );
            message.setType( state.messageType );
            message.setMessage( translate );
        }
        catch ( IOException e )
        {
            e.printStackTrace();
            // If the write fails, the message keeps its default type and gets a translated error
            // text.
            message.setMessage( componentFactory.translate( "menu_message_appsettings_error" ) + "\n" + componentFactory.translate
                    ( "app_check_log" ) );
        }

        // An alert is shown both on success and on failure.
        showMessageAlert( message );
    }

    /*************************************************************************
     * Getters/setters
     ***********************************************************************/

    public Stage getGameStage()
    {
        return gameStage;
    }

    public UserProfile getActiveUserProfile()
    {
        return activeUserProfile;
    }

    public void setActiveUserProfile( UserProfile activeUserProfile )
    {
        this.activeUserProfile = activeUserProfile;
    }

    /**
     *    ALERTS
     */

    /**
     * Opens a MessageBox with OK button for displaying information to the user.
     *
     * @param message Text of the message. Should be translatable through componentFactory.
     * @param icon {Optional} Icon style name, without extension or 'self_' prefix.
     */
    public void showMessageBox( final String message, final String icon )
    {
        // Text and icon are set before construct(), so the box is rebuilt with the new content.
        // pack() then resizes the modal to fit it.
        messageBox.setText( message );
        messageBox.setIcon( icon );
        messageBox.construct();

        messageBoxModal.pack();
        messageBoxModal.show();
    }

    public void showDialogBox( final String message, final DialogBox.DialogBoxListener callback )
    {
        dialogBox.setCallback( callback );
        dialogBox.setText( message );
        // The icon is cleared so that a previous call does not leave one behind.
        dialogBox.setIcon( null );
        dialogBox.construct();
        dialogBoxModal.show();
    }

    /**
     * This overload does not call construct() and does not reset the icon. It also changes the
     * modal's header icon, and that change stays in place for later dialogs.
     */
    public void showDialogBox( Message message, final DialogBox.DialogBoxListener callback )
    {
        dialogBox.setCallback( callback );
        dialogBox.setText( message.getMessage() );
        dialogBoxModal.setHeaderIcon( "icon_inline_" + message.getType().toIconLabelStyle() );
        dialogBoxModal.show();
    }

    /**
     * At least one message is required. The sound is taken only from the type of the first
     * message.
     */
    public void showMessageAlert( Message ... messages )
    {
        for ( Message msg : messages )
        {
            alerts.showMessage( msg );
        }
        uiSoundManager.playSoundOnce( messages[0].getType().getSound() );
    }

    /**
     * Every growl in a call shares one sound, played once.
     */
    public void showSuccessAlert( String ... message )
    {
        for ( String msg : message )
            alerts.showSuccessGrowl( msg );
        uiSoundManager.playSoundOnce( Message.MessageType.SUCCESS.getSound() );
    }

    public void showInfoAlert( String ... message )
    {
        for ( String msg : message )
            alerts.showInfoGrowl( msg );
        uiSoundManager.playSoundOnce( Message.MessageType.INFO.getSound() );
    }

    public void showInfoAlert( String customSound, String message )
    {
        alerts.showInfoGrowl( message );
        uiSoundManager.playSoundOnce( customSound );
    }

    public void showWarningAlert( String ... message )
    {
        for ( String msg : message )
            alerts.showWarningGrowl( msg );
        uiSoundManager.playSoundOnce( Message.MessageType.WARNING.getSound() );
    }

    public void showErrorAlert( String ... message )
    {
        for ( String msg : message )
            alerts.showErrorGrowl( msg );
        uiSoundManager.playSoundOnce( Message.MessageType.EXCEPTION.getSound() );
    }

    /**
     * Takes a list of ValidationMessages from a ValidationResult and shows an alert for each message. Does
     * not check the validation status from the parent result holder. It's up to the developer to check
     * if he should show or not warning and error messages or not.
     *
     * @param messages validation messages to show as error growls
     */
    public void showErrorAlert( List<ValidationResult.ValidationMessage> messages )
    {
        for ( ValidationResult.ValidationMessage msg : messages )
            alerts.showErrorGrowl( msg.message );
        uiSoundManager.playSoundOnce( Message.MessageType.EXCEPTION.getSound() );
    }

    /**
     * Shows growls for each message in the internal messages list. Plays the sound from MessageType.
     *
     * @param validationResult result whose status selects success or error growls
     */
    public void showValidationMessages( ValidationResult validationResult )
    {
        // Statuses other than VALID and INVALID show nothing and play no sound.
        switch ( validationResult.getStatus() )
        {
            case VALID:
                for ( ValidationResult.ValidationMessage msg : validationResult.getMessages() )
                {
                    alerts.showSuccessGrowl( msg.message );
                }
                uiSoundManager.playSoundOnce( Message.MessageType.SUCCESS.getSound() );
            break;
            case INVALID:
                for ( ValidationResult.ValidationMessage msg : validationResult.getMessages() )
                {
                    alerts.showErrorGrowl( msg.message );
                }
                uiSoundManager.playSoundOnce( Message.MessageType.EXCEPTION.getSound() );
            break;
        }
    }

    /**
     * Get the main ComponentFactory instance. This one is responsible for holding all reusable UI traits as initial
     * data used to instantiate new UI components. It also defines basic operations for mapping JSON data to
     * concrete UI object to-be-started by the standard UI Builder.
     */
    public ComponentFactory getComponentFactory()
    {
        return componentFactory;
    }

    public RepositoryFactory getRepositoryFactory()
    {
        return repositoryFactory;
    }

    /**
     * Get a (possibly passive) abstract factory by its class.
     */
    public <T extends AbstractFactory> T getFactoryByClass( Class<T> clazz )
    {
        return repositoryFactory.getDataManager().getFactory( clazz );
    }

    /**
     * Get a concrete ApplicationFactory by its class, for cases when retrieving specialized operations is needed.
     * Most Data Managers will only care about their name space or base class, usually calling some generic method
     * regardless of the final concrete ApplicationFactory class.
     */
    public <T extends AbstractApplicationFactory> T getAppFactoryByClass( Class<T> clazz )
    {
        return repositoryFactory.getDataManager().getFactory( clazz );
    }
    public Collection<Factory> getAllLoadedFactories()
    {
        return repositoryFactory.getDataManager().getAllLoadedFactories();
    }

    public Factory getFactoryByNameSpace( NameSpace nameSpace )
    {
        return repositoryFactory.getDataManager().getFactoryByNameSpace( nameSpace );
    }

    /**
     * Registers an AbstractApplicationFactory as a first class citizen of the JSON repository.
     * Not all Factories are registered this way. Only those universally accessible. There may be cases when a datapack
     * will need locally to use some factories, but those should not be used to generate content from outside said
     * datapack. As such, those should not be registered on the data manager.
     */
    public void registerApplicationFactory( AbstractApplicationFactory factory )
    {
        logger.info( "Registering app factory " + factory.getClass() );
        // Must be called after repositoryFactory is set, because its data manager holds the
        // registry.
        repositoryFactory.getDataManager().registerFactory( factory );
    }

    /**
     * Getter for DataRepository instances used collect freshly created objects for later reuse or access; They serve
     * as a source for searching prebuilt objects.
     */
    @SuppressWarnings( "unchecked" )
    public <T extends DataRepository> T getRepository( Class<T> clazz )
    {
        return getRepositoryFactory().getDataManager().getRepository( clazz );
    }

    /**
     * Retrieves any resource whose ID was previously cached by any of the DataRepositories. Activation process for new
     * objects should register the instance in a repository. While the resource search use depends on each context
     * usage, some anticipation is advised.
     */
    public <R> R findResource( String resourceID )
    {
        return getRepositoryFactory().findResourceByID( resourceID );
    }

    /**
     * Retrieves a snapshot of usage statistics.
     */
    public UsageStatistics getStatistics()
    {
        return repositoryFactory.getDataManager().getStatistics();
    }

    @Override
    public void render()
    {
        // TODO - controller events should go to UserProfile setup
        // screenshot key
        if ( Gdx.input.isKeyJustPressed( 142 ) )
        {
            logger.info( "Taking screenshot... " );
            if ( activeUserProfile != null )
            {
                FileHandle profileRoot = Gdx.files.local( activeUserProfile.resourcePath );
                AstraXUtil.takeScreenshot( profileRoot );
            }
            else
            {
                AstraXUtil.takeScreenshot();
            }
            // alert to UI as well
            showInfoAlert( "Screenshot taken!" );
        }

        // The active screen renders first. gameStage is drawn afterwards, so alerts, modals and
        // labels appear on top of every screen.
        super.render();

        // Recomputed every frame, so the alert stack stays centered horizontally and 70px below
        // the top edge after a resize. For example, with a width of 1280 and alerts 250 wide, x is
        // 515.
        alerts.setPosition( Gdx.graphics.getWidth()/2 - alerts.getWidth()/2,
                            Gdx.graphics.getHeight() - alerts.getHeight() - 70 );

        // Update and render game stage
        gameStage.act();
        gameStage.draw();
        if ( fpsLabel.isVisible() )
            fpsLabel.setText( Gdx.graphics.getFramesPerSecond() );
    }

    private void instantiateDevScreens()
    {
        logger.info( "Instantiate Developer screens..." );

        // Each dev screen needs a public constructor that takes AstraXApp. A class without one, or
        // one that fails to build, is printed and skipped, and the other classes are still
        // instantiated.
        for ( Class devScreenClass : devScreenClasses )
        {
            try
            {
                logger.finest( "... " + devScreenClass.getCanonicalName() );
                Constructor constructor = devScreenClass.getConstructor( AstraXApp.class );
                DevScreenBase devScreen = (DevScreenBase) constructor.newInstance( this );
                devScreens.add( devScreen );
                addScreen( devScreen );
            }
            catch ( NoSuchMethodException e ) { e.printStackTrace(); }
            catch ( InvocationTargetException e ) { e.printStackTrace(); }
            catch ( InstantiationException e ) { e.printStackTrace(); }
            catch ( IllegalAccessException e ) { e.printStackTrace(); }
        }
    }

    /**
     * Instantiates the game settings and sets default values.
     * First step is indicated by the 'config.json' file. Once it's in place, the data pack that will be loaded is
     * always the one mentioned in this file.
     */
    public void loadApplicationSettings()
    {
        logger.log( Level.INFO, "Loading Application Settings..." );
        // The handler is built here. create() uses it again later for loadCoreDataPack.
        applicationConfigurationHandler = new ApplicationConfigurationHandler( this );
        applicationConfigurationHandler.loadApplicationConfig();
        // applicationSettings must already be set by loadApplicationConfig at this point.
        logger.log( Level.INFO, "Loading core DataPackSettings from path '" + applicationSettings.startupDataPackPath + "'..." );
        applicationConfigurationHandler.loadCoreDataPackSettings();
    }

    /**
     * Instantiates the logging.properties that should be configured at the root of our working directory.
     */
    public void setupLogging()
    {
        FileInputStream fis = null;
        // The path is resolved against the working directory, not against libGDX file storage.
        File file = Paths.get( "logging.properties" ).toFile();

        try
        {
            LogManager logManager = LogManager.getLogManager();
            fis = new FileInputStream( file );
            // If the file is missing or cannot be read, the error is logged and logging keeps its
            // current configuration.
            logManager.readConfiguration( fis );
            fis.close();
            logger.log( Level.INFO, "Logging initialized!" );
        }
        catch ( IOException e )
        {
            logger.log( Level.SEVERE, "Could not initialize logging with default config file: " + file.toPath(), e );
            if ( fis != null )
            try
            {
                fis.close();
            }
            catch ( IOException ex )
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Read the version file and store its value in the VERSION static field.
     */
    public void readVersion()
    {
        logger.log( Level.INFO, "Reading Version..." );
        try
        {
            // The whole file becomes VERSION, including any trailing newline. On failure, VERSION
            // keeps its earlier value.
            byte[] encoded = Files.readAllBytes( Paths.get( "version" ) );
            VERSION = new String( encoded, Charset.forName( "UTF-8" ) );
        }
        catch ( FileNotFoundException e )
        {
            e.printStackTrace();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Setup game features based on ApplicationSettings
     */
    public void applyGameSettings( ApplicationSettings applicationSettings )
    {
        // UI SFX
        this.uiSoundManager.setMaxVolume( applicationSettings.generalSettings.uiVolume );
        // After the maximum is set, updateVolume applies it to the sounds already playing.
        this.uiSoundManager.updateVolume();
        // Scene SFX
        this.sfxSoundManager.setMaxVolume( applicationSettings.generalSettings.sfxVolume );
        this.sfxSoundManager.updateVolume();
        // Background music
        this.musicPlayer.setMaxVolume( applicationSettings.generalSettings.musicVolume );

        // when setting key mappings, we do a direct merge with the current settings
        this.applicationSettings.keyMappingSettings.merge( applicationSettings.keyMappingSettings );

        // alerts, etc
        fpsLabel.setVisible( applicationSettings.generalSettings.showFPS );

        versionLabel.setVisible( applicationSettings.generalSettings.showVersion );

        // apply merged key mapping settings to the game screen
        SpaceScreen screen = getScreen( SpaceScreen.class );

        applyKeyMappingsToScreen( screen );
    }

    /**
     * Applies the current key mappings to the given screen's input processor, if it has one.
     */
    public void applyKeyMappingsToScreen( SpaceScreen screen )
    {
        // A screen with no input processor yet is left alone.
        if ( screen.getInputProcessor() != null )
        screen.getInputProcessor().initializeMappings( applicationSettings.keyMappingSettings );
    }

    public AstraXFiles getAstraXFiles()
    {
        return astraXFiles;
    }

    public JavaFileHandler getJavaFileHandler()
    {
        return javaFileHandler;
    }

    public ReactiveCursor getReactiveCursor()
    {
        return reactiveCursor;
    }

    public List<DevScreenBase> getDevScreens()
    {
        return devScreens;
    }

    public DataPack getCoreDataPack()
    {
        return coreDataPack;
    }

    public Class<? extends AbstractScreen> getEntryScreen()
    {
        return entryScreen;
    }

    public void setEntryScreen( Class<? extends AbstractScreen> entryScreen )
    {
        this.entryScreen = entryScreen;
    }

    public SoundLoader getSoundLoader()
    {
        return soundLoader;
    }

    public MusicPlayer getMusicPlayer()
    {
        return musicPlayer;
    }

    /**
     * @deprecated Use getApplicationSettings
     */
    @Deprecated
    public ApplicationSettings getGameSettings()
    {
        return applicationSettings;
    }

    public SpatialSoundManager getSfxSoundManager()
    {
        return sfxSoundManager;
    }

    public SoundManager getUiSoundManager()
    {
        return uiSoundManager;
    }

    public ApplicationSettings getApplicationSettings()
    {
        return applicationSettings;
    }

    /*************************************************************************
     * libGDX Screen handling
     ***********************************************************************/

    public void setScreen( Class<? extends AbstractScreen> screenClass )
    {
        AbstractScreen screen = screens.get( screenClass );

        if ( screen == null )
        {
            logger.warning( "Could not switch screens! Screen not found: " + screenClass.getCanonicalName() );
            return;
        }

        // The cast assumes every active screen is an AbstractScreen. The overload that takes a
        // Screen throws, so only this method can set the screen.
        AbstractScreen oldScreen = (AbstractScreen) getScreen();
        // The previous HUD stage is removed so that input no longer reaches a screen that is
        // hidden.
        if ( oldScreen != null )
        inputMultiplexer.removeProcessor( oldScreen.getHudStage() );

        // Game.setScreen hides the old screen and shows the new one before the new HUD stage
        // starts getting input.
        super.setScreen( screen );

        inputMultiplexer.addProcessor( screen.getHudStage() );
    }

    @Override
    public void setScreen( Screen screen )
    {
        // Blocks the libGDX path that would switch screens without updating the input multiplexer.
        throw new UnsupportedOperationException( "Use setScreen( screenClass ) or setScreen( screenClass, InputProcessor) instead!" );
    }

    public <T extends AbstractScreen> T getScreen( Class<T> screenClass )
    {
        return (T)screens.get( screenClass );
    }

    public void addScreen( AbstractScreen screen )
    {
        // A second screen of the same class replaces the first one in the map.
        screens.put( screen.getClass(), screen );
    }

    public void removeScreen( Class<? extends AbstractScreen> screen )
    {
        // The class is removed as a key, so setScreen then reports that the screen was not found.
        screens.remove( screen );
    }

    public InputMultiplexer getInputMultiplexer()
    {
        return inputMultiplexer;
    }


    @Override
    public void dispose()
    {
        // Screens are disposed in the order they were added, and before the base class releases
        // the current screen.
        for( Screen screen : screens.values() )
        {
            screen.dispose();
        }

        super.dispose();
    }
}
