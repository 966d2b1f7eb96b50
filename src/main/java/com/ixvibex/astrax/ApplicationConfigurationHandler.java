package com.ixvibex.astrax;

import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.datapack.DataPackFactory;
import com.ixvibex.astrax.app.datapack.DataPackSettings;
import com.ixvibex.astrax.app.datapack.DataRepositorySetting;
import com.ixvibex.astrax.app.datapack.RepositoryLoaderSettings;
import com.ixvibex.astrax.app.repository.UserProfileRepository;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.json.config.JSONToGameSettings;
import com.ixvibex.astrax.io.json.config.JSONToSoundSettings;
import com.ixvibex.astrax.io.json.config.app.JSONToApplicationSettings;
import com.ixvibex.astrax.io.json.config.app.JSONToDataPackSettings;
import com.ixvibex.astrax.io.json.config.app.JSONToDressupLayer;
import com.ixvibex.astrax.io.json.config.app.JSONToDressupSettings;
import com.ixvibex.astrax.io.json.config.app.JSONToDressupSettingsRepository;
import com.ixvibex.astrax.io.json.config.app.JSONToGeneralSettings;
import com.ixvibex.astrax.io.json.config.app.JSONToKeyMappingSettings;
import com.ixvibex.astrax.io.json.config.app.JSONToRepositoryLoaderSettings;
import com.ixvibex.astrax.io.json.config.app.JSONToSavedGame;
import com.ixvibex.astrax.io.json.config.app.JSONToSkinSettings;
import com.ixvibex.astrax.io.json.config.app.JSONToUserProfile;
import com.ixvibex.astrax.io.json.config.app.JSONToUserProfileRepository;
import com.ixvibex.astrax.io.json.config.app.JSONToVideoSettings;
import com.ixvibex.astrax.io.json.game.DataManager;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Start-up configuration of an {@link AstraXApp}: the application settings from config.json, the
 * settings of the core data pack and the user profiles, then (once libGDX runs) the core data pack
 * itself. The first two steps run before libGDX is started, so they read files through java.io.
 */
public class ApplicationConfigurationHandler
{
    /**
     * Read from the LOCAL file location. A missing or unreadable config.json stops start-up with
     * E2000, and no default settings are used instead.
     */
    private static final String CONFIG_FILE = "config.json";
    /**
     * The existence check uses java.io.File, which resolves this path against the working
     * directory. The file is then read from the LOCAL file location, so both must name the same
     * file.
     */
    private static final String USERS_FILE  = "userdata/users.json";

    private Logger logger = Logger.getLogger( getClass().getCanonicalName() );

    private AstraXApp app;

    /**
     * Settings of the pack named by startupDatapack, kept for loadCoreDataPack.
     */
    private DataPackSettings coreDataPackSettings;

    public ApplicationConfigurationHandler( AstraXApp app )
    {
        this.app = app;
    }

    /**
     * Creates the converters of the application's own files and reads config.json into the app's
     * settings. Converters fetch others in their constructors or field initializers, so the order
     * below matters: the parts of a settings object come before the converter of the whole.
     */
    public void loadApplicationConfig()
    {
        DataManager dataManager = app.getRepositoryFactory().getDataManager();

        dataManager.newConverterInstance( JSONToKeyMappingSettings.class );
        dataManager.newConverterInstance( JSONToVideoSettings.class );
        dataManager.newConverterInstance( JSONToGeneralSettings.class );
        dataManager.newConverterInstance( JSONToSkinSettings.class );
        dataManager.newConverterInstance( JSONToApplicationSettings.class );
        dataManager.newConverterInstance( JSONToSoundSettings.class );
        dataManager.newConverterInstance( JSONToRepositoryLoaderSettings.class );
        dataManager.newConverterInstance( JSONToDataPackSettings.class );
        dataManager.newConverterInstance( JSONToSavedGame.class );
        dataManager.newConverterInstance( JSONToUserProfile.class );
        // This converter is created after the JSONToUserProfile converter, following the order
        // rule above.
        dataManager.newConverterInstance( JSONToUserProfileRepository.class );
        dataManager.newConverterInstance( JSONToDressupLayer.class );
        dataManager.newConverterInstance( JSONToDressupSettings.class );
        dataManager.newConverterInstance( JSONToDressupSettingsRepository.class );
        dataManager.newConverterInstance( JSONToGameSettings.class );

        logger.log( Level.INFO, "Reading " + CONFIG_FILE + "..." );
        String config = readFile( CONFIG_FILE, FileHandler.FileLocation.LOCAL );
        // Replaces the whole settings object, so anything set on the previous one before this call
        // is lost.
        app.applicationSettings = dataManager.load( ApplicationSettings.class, config );
    }

    /**
     * Reads the settings of the core data pack (the file named by startupDatapack) and the user
     * profiles in userdata/users.json. The profiles are registered as a repository together with a
     * setting for it, so they can be saved back through RepositoryFactory.save. Without a users
     * file the repository starts empty.
     */
    public void loadCoreDataPackSettings()
    {
        DataManager dataManager = app.getRepositoryFactory().getDataManager();
        ApplicationSettings settings = app.applicationSettings;

        // Must run after loadApplicationConfig, which fills app.applicationSettings.
        String packSettings = readFile( settings.startupDataPackPath, settings.startupDataPackLocation );
        // Kept in a field because loadCoreDataPack, which runs later, builds the pack from it.
        // Calling that method before this one passes null to the factory.
        coreDataPackSettings = dataManager.load( DataPackSettings.class, packSettings );
        logger.log( Level.INFO, "Core DataPack is '" + coreDataPackSettings.name + "' version " + coreDataPackSettings.version );

        DataRepositorySetting usersSetting = new DataRepositorySetting( USERS_FILE, UserProfileRepository.class, JSONToUserProfileRepository.class );
        UserProfileRepository users;
        // Only a missing file gives an empty repository. A file that exists but cannot be read
        // still fails with E2000.
        if ( new File( USERS_FILE ).exists() )
        {
            JSONToUserProfileRepository usersConverter = dataManager.getConverter( JSONToUserProfileRepository.class );
            users = usersConverter.convert( readFile( USERS_FILE, FileHandler.FileLocation.LOCAL ) );
        }
        else
        {
            logger.log( Level.INFO, "No " + USERS_FILE + " yet, starting without user profiles" );
            users = new UserProfileRepository();
        }
        // Set in both branches, so by the loaded rule of DataRepositorySetting the users file is
        // not read again. An empty repository counts as loaded too.
        usersSetting.loaded = true;

        RepositoryLoaderSettings appRepositories = new RepositoryLoaderSettings();
        appRepositories.addRepositorySetting( usersSetting );
        dataManager.addConfiguration( appRepositories );
        // Registered under the same setting instance the configuration holds, which keeps the
        // repository linked to its file path.
        dataManager.registerDataRepository( users, usersSetting );
    }

    /**
     * Loads the core data pack (needs a running libGDX application) and hands it to the app.
     */
    public void loadCoreDataPack()
    {
        // Needs loadCoreDataPackSettings to have run first; otherwise coreDataPackSettings is
        // still null.
        DataPackFactory dataPackFactory = app.getAppFactoryByClass( DataPackFactory.class );
        app.coreDataPack = dataPackFactory.create( coreDataPackSettings );
    }

    /**
     * Wraps an IOException in E2000 and names the path and the location. For config.json the
     * message starts with "E2000: Required data not found (Could not read config.json".
     */
    private String readFile( String path, FileHandler.FileLocation location )
    {
        try
        {
            return app.getAstraXFiles().readFileContents( path, location ).toString();
        }
        catch ( IOException e )
        {
            throw new AstraXException( AstraXException.ErrorCode.E2000, "Could not read " + path + " (" + location + ")", e );
        }
    }
}
