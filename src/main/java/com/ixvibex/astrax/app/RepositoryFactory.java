/*
 * Loads data repositories from JSON files through its own DataManager and writes objects back as
 * indented JSON. loadConfiguration drives a whole data pack in order: it registers the
 * configuration, instantiates converters, loads translations, loads and registers each repository
 * setting, and then instantiates factories. load reads a file, parses it with org.json and hands
 * it to the converter registered for the setting, and save reverses that. create,
 * loadConfiguration and save print IO failures and then return null, skip that repository, or
 * return FAILED instead of throwing.
 */
package com.ixvibex.astrax.app;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.DataRepositorySetting;
import com.ixvibex.astrax.app.datapack.RepositoryLoaderSettings;
import com.ixvibex.astrax.app.datapack.TranslationSettings;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.app.repository.DataRepository;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.json.JSONConverter;
import com.ixvibex.astrax.io.json.game.DataManager;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

import org.json.JSONObject;

public class RepositoryFactory extends AbstractApplicationFactory implements GenericFactory<DataRepository, DataRepositorySetting>
{

    protected FileHandler fileHandler;

    /**
     * Each factory owns one DataManager, and every converter, repository and lookup below goes
     * through it.
     */
    protected DataManager dataManager = new DataManager();


    public RepositoryFactory( AstraXApp game )
    {
        super(game);

        // game must be non-null here, because getAstraXFiles is called on it.
        fileHandler = game.getAstraXFiles();
    }

    public DataManager getDataManager()
    {
        return dataManager;
    }

    public FileHandler getFileHandler()
    {
        return fileHandler;
    }

    /**
     * Gets resources by IDs directly from the game DataManager
     * @param ids list of IDs
     * @return list of resources
     */
    public <T> List<T> findResourcesByIDs(List<String> ids)
    {
        return dataManager.findDataByIDs(ids);
    }

    /**
     * Gets a resource by ID directly from the game DataManager
     * @param id the resource ID
     * @return the requested resource
     */
    public <T> T findResourceByID(String id)
    {
        return dataManager.findDataByID(id);
    }

    /**
     * Looks up by the constant's name; a constant FOO searches for ID "FOO".
     */
    public Object findResourceByID(Enum<?> enumID)
    {
        return findResourceByID(enumID.name());
    }

    @Override
    public DataRepository create(DataRepositorySetting repositorySetting)
    {

        try
        {
            // A null root path means the setting's path is used as given.
            return load(null, repositorySetting);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Loads and enriches the application with data defined
     * by a DataPack object.
     * @param data a datapack definition object
     */
    public void loadConfiguration(RepositoryLoaderSettings data)
    {

        logger.info("Loading data from " + data.getRootPath());

        dataManager.addConfiguration(data);

        // Converters must exist before the repository loop, because load fetches each setting's
        // converter from dataManager.
        dataManager.instantiateConverters(data);

        /* data model translations */
        for (TranslationSettings translations : data.getTranslations().values())
        {
            // Translations are read from internal files in the skin's language, so
            // AstraXApp.astraX and its settings must already be set.
            dataManager.loadTranslations(translations, FileHandler.FileLocation.INTERNAL, data.getRootPath(), AstraXApp.astraX.getApplicationSettings().skinSettings.language);
        }

        for (DataRepositorySetting setting : data.getRepositorySettings())
        {
            try
            {
                // If reading fails, the IOException is printed, the repository is not registered,
                // and the loop continues with the next setting.
                DataRepository loadedRepository = load(data.getRootPath(), setting);

                dataManager.registerDataRepository(loadedRepository, setting);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        // instantiate factories after all repositories are loaded
        dataManager.instantiateFactories(data);
    }

    public DataRepository load(String rootPath, DataRepositorySetting repositorySetting) throws IOException
    {

        this.logger.fine("Loading " + repositorySetting.getPath() + " from file...");

        // Each setting loads only once; a second load throws E0001 with its path. The flag is set
        // only after conversion succeeds, so a failed load can be retried.
        if (repositorySetting.loaded)
        {
            throw new AstraXException(AstraXException.ErrorCode.E0001, repositorySetting.path);
        }

        // Joined by plain concatenation, so any separator must already be present: "packs/core/" +
        // "data/items.json" gives "packs/core/data/items.json".
        String path = rootPath != null ? rootPath + repositorySetting.getPath() : repositorySetting.getPath();

        JSONConverter converter = dataManager.getConverter(repositorySetting.repositoryConverterClass);

        StringBuilder builder = fileHandler.readFileContents(path, FileHandler.FileLocation.LOCAL);

        // Parsing first makes malformed JSON throw org.json's unchecked JSONException before the
        // converter runs; the converter then receives the parsed object's string form.
        JSONObject spacecraftFile = new JSONObject(builder.toString());

        DataRepository loadedObject = (DataRepository) converter.convert(spacecraftFile.toString());

        repositorySetting.loaded = true;

        return loadedObject;
    }

    public <T> T load(String rootPath, JSONConverter converter) throws IOException
    {

        this.logger.fine("Loading " + rootPath + " from file...");

        StringBuilder builder = fileHandler.readFileContents(rootPath, FileHandler.FileLocation.LOCAL);

        JSONObject spacecraftFile = new JSONObject(builder.toString());

        // This overload passes the JSONObject itself; the cast is unchecked, so a wrong T fails at
        // the caller's assignment.
        return (T) converter.convert(spacecraftFile);
    }

    public FileHandler.State save(DataRepository object, String filepath, String filename, boolean overwrite)
    {

        logger.log(Level.INFO, "Saving to {0}/{1}", new Object[]{filepath, filename});

        Message message = null;

        // The setting is found by the object's runtime class, so that class needs a registered
        // repository setting.
        DataRepositorySetting setting = dataManager.findRepositorySettingOf((Class) object.getClass());

        JSONConverter converter = dataManager.getConverter(setting.repositoryConverterClass);

        FileHandler.State result;

        try
        {
            // Example: "slot1" becomes "slot1.json", and with filepath "saves" the full path is
            // "saves/slot1.json".
            if (!filename.endsWith(".json"))
            {
                filename += ".json";
            }

            String fullPath = filepath + "/" + filename;

            JSONObject value = converter.convertToJSON(object);

            // toString(2) indents by two spaces; overwrite is passed to the file handler, which
            // reports the outcome as a State.
            result = fileHandler.saveFileContents(value.toString(2), fullPath, FileHandler.FileLocation.LOCAL, overwrite);
        }
        catch (IOException e)
        {
            e.printStackTrace();

            result = FileHandler.State.FAILED;
        }

        return result;
    }

    /**
     * Same steps as the repository save, but with the caller's converter and no repository setting
     * lookup.
     */
    public FileHandler.State save(Object object, JSONConverter converter, String filepath, String filename, boolean overwrite)
    {

        logger.log(Level.INFO, "Saving to {0}/{1}", new Object[]{filepath, filename});

        FileHandler.State result;

        try
        {
            if (!filename.endsWith(".json"))
            {
                filename += ".json";
            }

            String fullPath = filepath + "/" + filename;

            JSONObject value = converter.convertToJSON(object);

            result = fileHandler.saveFileContents(value.toString(2), fullPath, FileHandler.FileLocation.LOCAL, overwrite);
        }
        catch (IOException e)
        {
            e.printStackTrace();

            result = FileHandler.State.FAILED;
        }

        return result;
    }
}
